/*
 * Shows a paged, pull-to-refresh list of lost or found notices for the user's communities, with
 * the kind chosen by the "type" intent extra. onResume and pull-to-refresh call reload, which
 * resets to page one and asks loadList for 20 rows. When no community ids are known yet, loadList
 * fetches the communities first, and onCommunitiesLoaded stores their ids and reloads.
 * onListLoaded appends each page, keeps totalPage for load-more, switches the empty view and
 * closes whichever refresh or load-more gesture is running.
 */
package com.calvovel.scommunity.business.goods.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 寻物启事/失物招领列表
 */
public class LostFoundActivity extends BaseActivity<LostFoundListPresenter> implements View.OnClickListener, LostFoundListContract.View {
	private SmartRefreshLayout refreshLayout;
	private CommonAdapter<LostFoundDetail> adapter;
	/**
	 * Backing list shared with the adapter: reload clears it and onListLoaded appends to it in
	 * place, so the field is never reassigned.
	 */
	private List<LostFoundDetail> lostFoundList = new ArrayList<>();
	/**
	 * One-based page last requested; load-more raises it before the request, and a failed later
	 * page steps it back.
	 */
	private int pageNum = 1;
	/**
	 * Page count from the latest response; while it is 0, load-more ends at once with no more
	 * data, because 1 < 0 is false.
	 */
	private int totalPage = 0;

	private LinearLayout emptyLayout;
	private ImageView noDataImage;
	private TextView noDataText;

	private String type = "Lost";
	/**
	 * Empty until onCommunitiesLoaded fills it; while empty, loadList requests communities instead
	 * of notices.
	 */
	private List<Integer> communityIds = new ArrayList<>();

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
			// The extra replaces the "Lost" default, and getStringExtra returns null when it is
			// absent; any value other than "Found" gets the search title.
			type = intent.getStringExtra("type");
		}

		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView commName = findViewById(R.id.tv_commtoolbar_name);
		String searchTitle = getString(R.string.lost_search);
		commName.setText("Found".equals(type) ? getString(R.string.lost_found) : searchTitle);
		noDataImage = findViewById(R.id.iv_list_nodata);
		noDataText = findViewById(R.id.tv_list_nodata);
		emptyLayout = findViewById(R.id.rv_empty);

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
				final ConstraintLayout itemLayout = (ConstraintLayout) holder.getView(R.id.cl_item);

				final RecyclerView imageView = (RecyclerView) holder.getView(R.id.rv_image);
				// The nested grid is recycled with its row, so a zero decoration count marks a
				// grid not yet set up; adding the 9dp spacing on every bind would stack it.
				if (imageView.getItemDecorationCount() == 0) {
					imageView.setLayoutManager(new GridLayoutManager(LostFoundActivity.this, 3));
					imageView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(LostFoundActivity.this, 9.0F)));
				}
				String imagePathString = detail.getImages();
				// A fresh list and adapter on each bind keep images from the row's previous item
				// out of this one.
				List<String> imagePaths = new ArrayList<>();
				CommonAdapter imageAdapter = new CommonAdapter<String>(LostFoundActivity.this, R.layout.adapter_lostfound_image, imagePaths) {
					@Override
					public void convert(ViewHolder holder, String s) {
						ImageLoaderUtil.getInstance().loadImage(s, (ImageView) holder.getView(R.id.iv_photo));
					}
				};

				imageView.setAdapter(imageAdapter);
				// 图片列表的触摸事件交给整个条目处理
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						// Passing the grid's touches to the item layout lets a tap on the images
						// reach the click listener set on cl_item below.
						return itemLayout.onTouchEvent(motionEvent);
					}
				});

				// A null or empty images string leaves the grid with no items.
				if (!TextUtils.isEmpty(imagePathString)) {
					imagePaths.addAll(ImagePathUtils.splitToList(imagePathString));
					imageAdapter.notifyDataSetChanged();
				}
				holder.setOnClickListener(R.id.cl_item, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(LostFoundActivity.this, LostFoundDetailActivity.class);
						// The detail screen reads this object back with getSerializableExtra under
						// the same key.
						intent.putExtra("lostFoundDetail", detail);
						LostFoundActivity.this.startActivityWithAnim(intent);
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
				// Example: with totalPage 3 and pageNum 2 this requests page 3; at pageNum 3 the
				// footer shows no more data.
				if (pageNum < totalPage) {
					pageNum++;
					loadList(pageNum, 20);
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}
		});

		findViewById(R.id.iv_publish).setOnClickListener(this);
		findViewById(R.id.iv_my_publish).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each return to the front, including the first start, so the first fetch happens
		// here rather than in onCreate.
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
	 * 获取列表数据，没有小区时先获取用户的小区
	 */
	private void loadList(int pageNum, int pageSize) {
		// Without ids the communities are fetched; onCommunitiesLoaded then calls reload, which
		// comes back here with ids filled.
		if (communityIds != null && communityIds.size() > 0) {
			LostFoundListReq req = new LostFoundListReq();
			req.setType(type);
			req.setCommunityId(communityIds);
			req.setPageNum(pageNum);
			req.setPageSize(pageSize);
			presenter.loadLostFoundList(req);
		} else {
			presenter.loadUserCommunities();
		}
	}

	@Override
	public void onListLoaded(LostFoundListResp resp) {
		if (resp != null) {
			// On a reload the list was already cleared, so this holds page one; on load-more it
			// adds the next page after the rows already shown.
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
			hideEmpty();
			refreshLayout.setEnableLoadMore(true);
		} else {
			showEmpty();
			refreshLayout.setEnableLoadMore(false);
		}

		// pageNum tells which gesture to close; at 1 it is a refresh, which also resets the
		// no-more-data footer so load-more works after a reload.
		if (pageNum > 1) {
			refreshLayout.finishLoadMore();
		} else {
			refreshLayout.finishRefresh();
			refreshLayout.resetNoMoreData();
		}
	}

	@Override
	public void onCommunitiesLoaded(List<AppUserCommunitiesResp> resps) {
		// Clearing first keeps a repeated community load from duplicating ids.
		communityIds.clear();
		if (resps != null && resps.size() > 0) {
			for (AppUserCommunitiesResp communitiesResp : resps) {
				communityIds.add(communitiesResp.getId());
			}
			reload();
		} else {
			// With no communities the empty view shows the register-house prompt, because
			// showEmpty checks communityIds.
			showEmpty();
			refreshLayout.finishRefresh();
		}
	}

	public void hideEmpty() {
		emptyLayout.setVisibility(View.GONE);
	}

	public void showEmpty() {
		// With communities known, the no-data image and a text chosen by type are shown; "Found"
		// shows no_lost_tips, and other types show no_found_tips.
		if (communityIds != null && communityIds.size() > 0) {
			noDataImage.setImageResource(R.drawable.lost_found_no_date);
			if ("Found".equals(type)) {
				noDataText.setText(getString(R.string.no_lost_tips));
			} else {
				noDataText.setText(getString(R.string.no_found_tips));
			}
		} else {
			noDataImage.setImageResource(R.drawable.blank_page_authentication);
			noDataText.setText(getString(R.string.no_register_house_tips));
		}
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_publish:
				// Both screens receive the same type, so they work on the same kind of notice.
				Intent intent = new Intent(this, GoodsInfoPublishActivity.class);
				intent.putExtra("type", type);
				startActivityWithAnim(intent);
				break;
			case R.id.iv_my_publish:
				Intent myIntent = new Intent(this, MyLostFoundActivity.class);
				myIntent.putExtra("type", type);
				startActivityWithAnim(myIntent);
				break;
		}
	}
}
