/*
 * Lists the current user's own lost or found posts of the type given by the "type" extra, reusing
 * the community list's layout with both publish buttons hidden. Paging works like the community
 * list: onResume and pull-to-refresh reset to page one through reload, and load-more advances
 * pageNum while it is below totalPage. onListLoaded appends each page, switches between the
 * content and no-data views, and closes the running gesture. Requests filter by the signed-in
 * user's id rather than by community ids, so each load is a single request.
 */
package com.calvovel.scommunity.business.goods.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.goods.contract.LostFoundListContract;
import com.calvovel.scommunity.business.goods.bean.LostFoundDetail;
import com.calvovel.scommunity.business.goods.bean.LostFoundListReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundListResp;
import com.calvovel.scommunity.business.goods.presenter.LostFoundListPresenter;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.ImagePathUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的
 */
public class MyLostFoundActivity extends BaseActivity<LostFoundListPresenter> implements View.OnClickListener, LostFoundListContract.View {
	private SmartRefreshLayout refreshLayout;
	private CommonAdapter<LostFoundDetail> adapter;
	/**
	 * Backing list shared with the adapter; reload clears it and onListLoaded appends to it in
	 * place.
	 */
	private List<LostFoundDetail> lostFoundList = new ArrayList<>();
	/**
	 * One-based page last requested; load-more raises it first, and a failed later page steps it
	 * back.
	 */
	private int pageNum = 1;
	/**
	 * Page count from the latest response; while it is 0, load-more ends at once with no more
	 * data.
	 */
	private int totalPage = 0;

	private LinearLayout emptyLayout;

	private String type = "Lost";

	@Override
	protected void initView() {
		presenter = new LostFoundListPresenter();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_lost_found;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			// The extra replaces the "Lost" default; it is sent on to each request and also picks
			// the no-data text below.
			type = intent.getStringExtra("type");
		}

		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView commName = findViewById(R.id.tv_commtoolbar_name);
		commName.setText(getString(R.string.my_publish));
		emptyLayout = findViewById(R.id.rv_empty);
		// Hidden until the first response; the no-data image and text are set once here because
		// they depend only on type.
		emptyLayout.setVisibility(View.GONE);
		setNoDataImage(R.drawable.lost_found_no_date);
		if ("Found".equals(type)) {
			setNoDataText(getString(R.string.no_lost_tips));
		} else {
			setNoDataText(getString(R.string.no_found_tips));
		}

		RecyclerView contentView = findViewById(R.id.rv_content);
		contentView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CommonAdapter<LostFoundDetail>(this, R.layout.adapter_lostfound, lostFoundList) {
			@Override
			public void convert(ViewHolder holder, final LostFoundDetail detail) {
				// Maps each of the four status strings to its badge icon.
				switch (detail.getLostfoundStatus()) {
					case "Find":
						holder.setImageResource(R.id.iv_type, R.drawable.lost_found_finish);
						break;
					case "Restore":
						holder.setImageResource(R.id.iv_type, R.drawable.lost_revert_finish);
						break;
					case "ToFind":
						holder.setImageResource(R.id.iv_type, R.drawable.lost_found_look);
						break;
					case "ToRestore":
						holder.setImageResource(R.id.iv_type, R.drawable.lost_found_get);
						break;
				}

				holder.setText(R.id.tv_title, detail.getTitle());
				holder.setText(R.id.tv_content, detail.getLostfoundDesc());

				final RecyclerView imageView = (RecyclerView) holder.getView(R.id.rv_image);
				// The nested grid is recycled with its row, so a zero decoration count marks a
				// grid not yet set up and keeps the 9dp spacing from stacking.
				if (imageView.getItemDecorationCount() == 0) {
					imageView.setLayoutManager(new GridLayoutManager(MyLostFoundActivity.this, 3));
					imageView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(MyLostFoundActivity.this, 9.0F)));
				}
				String imagePathString = detail.getImages();
				// A fresh list and adapter on each bind keep images from a previously bound item
				// out of this row.
				List<String> imagePaths = new ArrayList<>();
				CommonAdapter imageAdapter = new CommonAdapter<String>(MyLostFoundActivity.this, R.layout.adapter_lostfound_image, imagePaths) {
					@Override
					public void convert(ViewHolder holder, String s) {
						ImageLoaderUtil.getInstance().loadImage(s, (ImageView) holder.getView(R.id.iv_photo));
					}
				};

				imageView.setAdapter(imageAdapter);

				if (!TextUtils.isEmpty(imagePathString)) {
					imagePaths.addAll(ImagePathUtils.splitToList(imagePathString));
					imageAdapter.notifyDataSetChanged();
				}
				holder.setOnClickListener(R.id.cl_item, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MyLostFoundActivity.this, LostFoundDetailActivity.class);
						// The detail screen reads this object back by the same key, and shows the
						// mark-completed button there for the owner's open notices.
						intent.putExtra("lostFoundDetail", detail);
						MyLostFoundActivity.this.startActivityWithAnim(intent);
					}
				});
			}
		};
		contentView.setAdapter(adapter);

		refreshLayout = findViewById(R.id.smart_refresh_layout);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				reload();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Example: with totalPage 2 and pageNum 1 this loads page 2; a further swipe shows
				// no more data.
				if (pageNum < totalPage) {
					pageNum++;
					loadList(pageNum, 20);
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}
		});

		// The shared layout includes the publish buttons, so they are hidden here instead.
		findViewById(R.id.iv_publish).setVisibility(View.GONE);
		findViewById(R.id.iv_my_publish).setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each return to the front, including the first start, so the first fetch happens
		// here.
		reload();
	}

	/**
	 * 重新加载
	 */
	private void reload() {
		pageNum = 1;
		// Clearing and notifying before the request keeps old rows from mixing with the new page
		// one.
		lostFoundList.clear();
		adapter.notifyDataSetChanged();
		loadList(pageNum, 20);
	}

	/**
	 * 获取列表数据
	 */
	private void loadList(int pageNum, int pageSize) {
		LostFoundListReq req = new LostFoundListReq();
		req.setType(type);
		// Filtering by the user id limits the result to this user's own posts of the current type.
		req.setAppUserId(AppSettings.getUserId());
		req.setPageNum(pageNum);
		req.setPageSize(pageSize);
		presenter.loadLostFoundList(req);
	}

	@Override
	public void onListLoaded(LostFoundListResp resp) {
		if (resp != null) {
			lostFoundList.addAll(resp.getDataList());
			totalPage = resp.getTotalPage();
			adapter.notifyDataSetChanged();
		} else {
			// A failed load-more steps pageNum back so the next swipe asks for the same page
			// again; a failed first page leaves it at 1.
			if (pageNum > 1) {
				pageNum--;
				refreshLayout.finishLoadMore();
			}
		}
		if (lostFoundList != null && lostFoundList.size() > 0) {
			showContent();
			refreshLayout.setEnableLoadMore(true);
		} else {
			showNoData();
			refreshLayout.setEnableLoadMore(false);
		}

		// pageNum tells which gesture to close; at 1 it is a refresh, which also resets the
		// no-more-data footer for later load-more.
		if (pageNum > 1) {
			refreshLayout.finishLoadMore();
		} else {
			refreshLayout.finishRefresh();
			refreshLayout.resetNoMoreData();
		}
	}

	@Override
	public void onCommunitiesLoaded(List<AppUserCommunitiesResp> resps) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
