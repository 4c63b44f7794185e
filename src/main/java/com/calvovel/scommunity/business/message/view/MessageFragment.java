package com.calvovel.scommunity.business.message.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseFragment;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.message.MessageClient;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeResp;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：当前用户最新的物业通知，未读数显示在底部消息标签的角标上；点击通知打开通知列表
 */
public class MessageFragment extends BaseFragment<BasePresenter> {

    private List<PropertyNoticeResp> notices = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initContent(View view) {
        super.initContent(view);
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeAdapter(getContext(), notices) {
            @Override
            public void convert(ViewHolder holder, PropertyNoticeResp notice) {
                super.convert(holder, notice);
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityWithAnim(new Intent(getContext(), PropertyNoticeList.class));
                    }
                });
            }
        };
        rvContent.setAdapter(adapter);
        setNoDataText(getString(R.string.no_notice));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotices();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        loadNotices();
    }

    @Override
    protected void onRefresh() {
        loadNotices();
    }

    /**
     * 未登录时清空列表并隐藏角标；登录后取第一页通知，再取未读数
     */
    private void loadNotices() {
        if (!LoginChecker.isLoggedIn()) {
            notices.clear();
            adapter.notifyDataSetChanged();
            updateBadge(0);
            return;
        }
        MessageClient.loadPropertyNoticeList(getContext(), request(-1, 20), new ResponseCallback<PropertyNoticeListResp>(getContext(), false) {
            @Override
            public void onSuccess(PropertyNoticeListResp data) {
                notices.clear();
                if (data != null && data.getDataList() != null) {
                    notices.addAll(data.getDataList());
                }
                adapter.notifyDataSetChanged();
                if (notices.isEmpty()) {
                    showNoData();
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                showFailure(message);
            }

            @Override
            public void onError(Throwable e, String message) {
                showFailure(message);
            }
        });
        MessageClient.loadPropertyNoticeList(getContext(), request(0, 1), new ResponseCallback<PropertyNoticeListResp>(getContext(), false) {
            @Override
            public void onSuccess(PropertyNoticeListResp data) {
                updateBadge(data == null ? 0 : data.getTotal());
            }

            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onError(Throwable e, String message) {
            }
        });
    }

    /**
     * 只在消息页可见时提示失败
     */
    private void showFailure(String message) {
        if (isVisibleToUser) {
            ToastUtils.show(message);
        }
    }

    private PropertyNoticeListReq request(int read, int rows) {
        PropertyNoticeListReq req = new PropertyNoticeListReq();
        req.setPageNo(1);
        req.setRows(rows);
        req.setUserId(AppSettings.getUserId());
        req.setRead(read);
        return req;
    }

    private void updateBadge(int unReadCount) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateBadge(unReadCount);
        }
    }

    /**
     * 通知行：标题、发布时间、内容，未读时显示“未读”
     */
    static class NoticeAdapter extends CommonAdapter<PropertyNoticeResp> {

        NoticeAdapter(android.content.Context context, List<PropertyNoticeResp> datas) {
            super(context, R.layout.adapter_property_notice, datas);
        }

        @Override
        public void convert(ViewHolder holder, PropertyNoticeResp notice) {
            holder.setText(R.id.tv_title, notice.getTitle());
            holder.setText(R.id.tv_time, notice.getPublishTime());
            holder.setText(R.id.tv_content, notice.getContent());
            holder.setVisibility(R.id.tv_unread, notice.getRead() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
