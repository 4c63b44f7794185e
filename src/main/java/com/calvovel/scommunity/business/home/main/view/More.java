/*
 * Shows a two-column grid of feature tiles built from a fixed list and routes each tap by the
 * tile's flag number. Most tiles open their screen only when the user is logged in and open the
 * login screen otherwise. The help tile opens the web page screen without a login check. The
 * visitor tile first fetches the visitor list through VisitPresenter, and showVisitors then
 * chooses between the invitation list and the add-invitation screen.
 */
package com.calvovel.scommunity.business.home.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.advice.view.Advice;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.face.view.FaceCollectList;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.home.main.bean.Tools;
import com.calvovel.scommunity.business.home.main.contract.VisitContract;
import com.calvovel.scommunity.business.home.main.presenter.VisitPresenter;
import com.calvovel.scommunity.business.house.view.MyHouse;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.parkingpay.view.ParkingPay;
import com.calvovel.scommunity.business.parkingspace.view.MyParkingSpace;
import com.calvovel.scommunity.business.property.view.ContactProperty;
import com.calvovel.scommunity.business.repair.view.Repair;
import com.calvovel.scommunity.business.scancharge.view.ScanCharge;
import com.calvovel.scommunity.business.visit.bean.VisitorListDataResp;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.business.visit.view.VisitInvite;
import com.calvovel.scommunity.business.visit.view.VisitInviteAdd;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class More extends BaseActivity<VisitPresenter> implements View.OnClickListener, VisitContract.VisitView {

	/**
	 * The list is filled once by initTools during onCreate, before the grid adapter is created
	 * around it.
	 */
	private List<Tools> tools = new ArrayList<>();

	@Override
	protected void initView() {
		// requestVisitors calls presenter.loadVisitors, so the presenter must be set before any
		// visitor tile tap.
		presenter = new VisitPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
	}

	private void initData() {
		initTools();
	}

	/**
	 * Flags run from 0 to 10, and each one must match a case in the click switch. A flag with no
	 * matching case falls to the default branch and shows a not-available toast.
	 */
	private void initTools() {
		tools.add(new Tools(R.string.my_house, R.drawable.more_my_house, 0));
		tools.add(new Tools(R.string.my_bill, R.drawable.me_my_list, 1));
		tools.add(new Tools(R.string.my_car_space, R.drawable.more_parking, 2));
		tools.add(new Tools(R.string.face_collection, R.drawable.more_face_collection, 3));
		tools.add(new Tools(R.string.visit_invite, R.drawable.more_visitor, 4));
		tools.add(new Tools(R.string.online_modify, R.drawable.more_online_repair, 5));
		tools.add(new Tools(R.string.park_charge, R.drawable.more_parking_lot, 6));
		tools.add(new Tools(R.string.scan_charge, R.drawable.more_charging, 7));
		tools.add(new Tools(R.string.contact_property, R.drawable.more_contact_property, 8));
		tools.add(new Tools(R.string.help_center, R.drawable.more_help, 9));
		tools.add(new Tools(R.string.complaint_suggestion, R.drawable.more_complaint_suggestion, 10));
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
		textView.setText(R.string.more);
		RecyclerView rv_tools = (RecyclerView) findViewById(R.id.rv_tools);
		// The grid shows two tiles per row, so the eleven tiles fill five rows and leave one tile
		// in the sixth row.
		rv_tools.setLayoutManager(new GridLayoutManager(this, 2));
		rv_tools.setAdapter(new CommonAdapter<Tools>(this, R.layout.adapter_more, tools) {
			@Override
			public void convert(ViewHolder holder, final Tools tool) {
				holder.setText(R.id.tv_name, tool.getName());
				holder.setImageResource(R.id.iv_photo, tool.getPath());
				holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Login is checked at tap time, not when the grid is built, so a change in
						// login state applies on the next tap.
						switch (tool.getFlag()) {
							case 0:		// 我的房屋
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, MyHouse.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 1:		// 我的账单
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, MyBill.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 2:		// 我的车位
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, MyParkingSpace.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 3:		// 人脸采集
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, FaceCollectList.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 4:		// 访客邀请
								if (LoginChecker.isLoggedIn()) {
									// Requests page 1 with 20 entries. No screen opens here; the
									// target is chosen only when the response reaches
									// showVisitors.
									requestVisitors(1, 20);
								} else {
									gotoLogin();
								}
								break;
							case 5:		// 线上保修
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, Repair.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 6:		// 停车缴费
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, ParkingPay.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 7:		// 扫码缴费
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, ScanCharge.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							case 8:		// 联系物业
								if (LoginChecker.isLoggedIn()) {
									Intent intent = new Intent(More.this, ContactProperty.class);
									startActivityWithAnim(intent);
								} else {
									gotoLogin();
								}
								break;
							// The help center needs no login. The title and address are passed as
							// the two extras that StaticH5 reads.
							case 9:
								Intent intent = new Intent(More.this, StaticH5.class);
								intent.putExtra("title", getString(R.string.help_center));
								intent.putExtra("url", "https://h5.example/help-center/index.html");
								startActivityWithAnim(intent);
								break;
							case 10:		// 投诉与建议
								if (LoginChecker.isLoggedIn()) {
									Intent adviceIntent = new Intent(More.this, Advice.class);
									startActivityWithAnim(adviceIntent);
								} else {
									gotoLogin();
								}
								break;
							default:
								ToastUtils.showToast(getString(R.string.no_use_tips));
								break;
						}
					}
				});
			}
		});
	}

	/**
	 * Opens the login screen with startActivityFromBottom, a different call from the
	 * startActivityWithAnim used for the feature screens.
	 */
	private void gotoLogin() {
		Intent intent = new Intent(More.this, LoginHomePage.class);
		startActivityFromBottom(intent);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_more;
	}

	@Override
	protected void onRefresh() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			finish();
		}
	}

	/**
	 * Builds a paged request for the user id held by AppSettings and hands it to the presenter.
	 * The result comes back through showVisitors.
	 */
	private void requestVisitors(int pageNum, int pageSize) {
		VisitorListReq req = new VisitorListReq();
		// 用户id
		req.setUserId(AppSettings.getUserId());
		// 当前页
		req.setPageNum(pageNum);
		// 每页查询数量
		req.setPageSize(pageSize);
		presenter.loadVisitors(req);
	}

	@Override
	public void showVisitors(VisitorListResp resp, boolean isError) {
		List<VisitorListDataResp> data = resp != null ? resp.getDataList() : null;
		if (!isError) {
			Intent intent;
			if (data != null && data.size() > 0) {
				intent = new Intent(More.this, VisitInvite.class);
			} else {
				intent = new Intent(More.this, VisitInviteAdd.class);
				intent.putExtra("isFromOther", true);
			}
			startActivityWithAnim(intent);
		}
	}
}
