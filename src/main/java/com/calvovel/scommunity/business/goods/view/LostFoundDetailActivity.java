/*
 * Shows one lost or found notice passed in as a serialized extra and lets its publisher mark it
 * completed. onCreate binds the views, then loadData fills them and lays out the images in a
 * three-column grid whose taps open a zoom viewer. For the current user's own open notice,
 * loadData also prepares the target status, the dialog text and the button label. Clicking the
 * button asks for confirmation and sends the update through the presenter; onUpdated then hides
 * the button.
 */
package com.calvovel.scommunity.business.goods.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.adapter.BaseRecyclerAdapter;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.goods.contract.LostFoundDetailContract;
import com.calvovel.scommunity.business.goods.bean.LostFoundDetail;
import com.calvovel.scommunity.business.goods.bean.LostFoundUpdateReq;
import com.calvovel.scommunity.business.goods.presenter.LostFoundDetailPresenter;
import com.calvovel.scommunity.business.main.view.ImageZoomLookActivity;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.ImagePathUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;

/***
 *
 * Description:寻物启事详情
 *
 */
public class LostFoundDetailActivity extends BaseActivity<LostFoundDetailPresenter> implements View.OnClickListener, LostFoundDetailContract.View {
	private TextView communityName, goodsName, timeTitle, time, localTitle, goodsLocal,
					contactPerson, contactPhone, describeText, pictureTitle, completeButton;
	private BaseRecyclerAdapter imageAdapter;
	/**
	 * Shared with the image adapter and passed whole to the zoom viewer, so the viewer can page
	 * through every image.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();

	private LostFoundDetail lostFoundDetail;

	/**
	 * Set only for the owner of an open notice: "ToFind" leads to "Find" and "ToRestore" to
	 * "Restore"; it is read when the user confirms.
	 */
	private String targetStatus;
	private String dialogMessage;

	@Override
	protected void initView() {
		presenter = new LostFoundDetailPresenter();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_lost_found_detail;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews must run first, since loadData writes into these views and notifies
		// imageAdapter.
		initViews();
		loadData();
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_commtoolbar_name)).setText("详情");

		communityName = findViewById(R.id.tv_community_name);
		goodsName = findViewById(R.id.tv_goods_name);
		timeTitle = findViewById(R.id.tv_time_title);
		time = findViewById(R.id.tv_time);

		localTitle = findViewById(R.id.tv_goods_local_title);
		goodsLocal = findViewById(R.id.tv_goods_local);

		contactPerson = findViewById(R.id.tv_contact_person);
		contactPhone = findViewById(R.id.tv_contact_phone);
		describeText = findViewById(R.id.tv_detail_describe);
		pictureTitle = findViewById(R.id.tv_picture);

		RecyclerView imageList = findViewById(R.id.rv_image);
		imageList.setLayoutManager(new GridLayoutManager(this, 3));
		imageList.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 5.0F)));
		imageAdapter = new BaseRecyclerAdapter<String>(this, R.layout.adapter_lostfound_detail, imagePaths) {
			@Override
			public void bindItem(ViewHolder holder, final int position) {
				String path = imagePaths.get(position);

				ImageLoaderUtil.getInstance().loadImage(path, (ImageView) holder.getView(R.id.iv_repair));
				holder.setOnClickListener(R.id.iv_repair, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(LostFoundDetailActivity.this, ImageZoomLookActivity.class);
						intent.putStringArrayListExtra("imagePaths", imagePaths);
						intent.putExtra("position", position);
						LostFoundDetailActivity.this.startActivityWithAnim(intent);
					}
				});
			}
		};
		imageList.setAdapter(imageAdapter);

		completeButton = findViewById(R.id.tv_marked_completed);
		completeButton.setOnClickListener(this);
	}

	private void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The key matches the one both list screens use when opening this screen.
			lostFoundDetail = (LostFoundDetail) intent.getSerializableExtra("lostFoundDetail");
		}

		if (lostFoundDetail != null) {
			communityName.setText(lostFoundDetail.getCommunityName());
			goodsName.setText(lostFoundDetail.getItemName());
			// Only "Lost" swaps in the lost-time and lost-place titles; other types keep the
			// titles from the layout.
			if ("Lost".equals(lostFoundDetail.getType())) {
				timeTitle.setText(R.string.lost_time);
				localTitle.setText(R.string.lost_local);
			}

			time.setText(lostFoundDetail.getTime());
			goodsLocal.setText(lostFoundDetail.getSite());

			contactPerson.setText(lostFoundDetail.getLinkman());
			contactPhone.setText(lostFoundDetail.getMobilephone());
			describeText.setText(lostFoundDetail.getLostfoundDesc());

			String pathString = lostFoundDetail.getImages();
			// With no images the picture heading is hidden and the grid stays empty.
			if (TextUtils.isEmpty(pathString)) {
				pictureTitle.setVisibility(View.GONE);
			} else {
				imagePaths.addAll(ImagePathUtils.splitToList(pathString));
				imageAdapter.notifyDataSetChanged();
			}

			// 只有发布者本人可以标记完成
			if (AppSettings.getUserId() != lostFoundDetail.getAppUserId()) {
				completeButton.setVisibility(View.GONE);
			} else {
				// Finished notices hide the button; open ones set the target status, dialog text
				// and label, then show it.
				switch (lostFoundDetail.getLostfoundStatus()) {
					case "Find":
					case "Restore":
						completeButton.setVisibility(View.GONE);
						break;
					case "ToFind":
						targetStatus = "Find";
						dialogMessage = "确定已找回了么？";
						completeButton.setText("已找回");
						completeButton.setVisibility(View.VISIBLE);
						break;
					case "ToRestore":
						targetStatus = "Restore";
						dialogMessage = "确定已归还了么？";
						completeButton.setText("已归还");
						completeButton.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}

	@Override
	public void onUpdated(String status) {
		// The button is hidden once the presenter reports the update; the status argument is not
		// read.
		completeButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_marked_completed:
				ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
				ConfirmDialog dialog = builder.setMessage(dialogMessage)
								.setLeftText(getString(R.string.cancel))
								.setRightText(getString(R.string.sure))
								.build();
				dialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
					@Override
					public void onButtonClick(Boolean aBoolean) {
						// Only the confirm answer sends a request, carrying this notice's id and
						// the targetStatus chosen in loadData.
						if (aBoolean) {
							LostFoundUpdateReq req = new LostFoundUpdateReq();
							req.setId(lostFoundDetail.getId());
							req.setLostfoundStatus(targetStatus);
							presenter.updateLostFound(req);
						}
					}
				}).show(getSupportFragmentManager(), "LFDCompletedDialog");
				break;
		}
	}
}
