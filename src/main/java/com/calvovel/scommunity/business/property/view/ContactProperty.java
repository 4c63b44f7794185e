/*
 * Lists the communities the signed-in user is linked to, each with its property telephone, and
 * lets the user call that number. initViews wires the toolbar and empty-state text, binds an
 * adapter to the communities list and asks the presenter for data keyed by the stored user id. The
 * presenter answers through showCommunities, which refills that same list or switches to the empty
 * state. Tapping a row's call button opens a confirm dialog, then requests the CALL_PHONE
 * permission, and either places the call or offers a dialog leading to the app settings.
 */
package com.calvovel.scommunity.business.property.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.contract.CommunitiesContract;
import com.calvovel.scommunity.business.property.presenter.CommunitiesPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.AppSettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactProperty extends BaseActivity<CommunitiesPresenter> implements View.OnClickListener,
        CommunitiesContract.CommunitiesView {

    /**
     * Created in initViews; showCommunities calls notifyDataSetChanged on it, so initViews must
     * run first.
     */
    private CommonAdapter<AppUserCommunitiesResp> adapter;
    /**
     * Shared with the adapter by reference, so it is changed in place rather than replaced.
     */
    private List<AppUserCommunitiesResp> communities = new ArrayList<>();

    @Override
    protected void initView() {
        // The presenter must be set before requestUserCommunities, which calls it from initViews.
        presenter = new CommunitiesPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.contact_property);

        setNoDataImage(R.drawable.blank_page_authentication);
        // Shown by showNoData when the presenter delivers null or an empty list.
        setNoDataText("请前往物业管理处登记您的房屋~");

        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<AppUserCommunitiesResp>(this, R.layout.adapter_contactproperty, communities) {
            @Override
            public void convert(ViewHolder holder, AppUserCommunitiesResp data) {
                // Captured as final for the click listener created below for this row.
                final String tel = data.getEstateTel();
                holder.setText(R.id.tv_village, data.getCommunityName());
                // Null and empty both count as no number: a placeholder text is shown, and the
                // call button and divider are hidden.
                if (TextUtils.isEmpty(tel)) {
                    holder.setText(R.id.tv_contact_number, "暂无");
                    holder.setVisibility(R.id.fl_quick_call, View.GONE);
                    holder.setVisibility(R.id.iv_div, View.GONE);
                } else {
                    holder.setText(R.id.tv_contact_number, tel);
                    // Visibility is set in both branches because rows are reused and could
                    // otherwise keep the previous row's state.
                    holder.setVisibility(R.id.fl_quick_call, View.VISIBLE);
                    holder.setVisibility(R.id.iv_div, View.VISIBLE);
                }

                holder.setOnClickListener(R.id.tv_quick_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the emptiness check, since the listener is attached even when
                        // the button is hidden.
                        if (!TextUtils.isEmpty(tel)) {
                            dialPhone(tel);
                        }
                    }
                });
            }
        };
        rvContent.setAdapter(adapter);
        // Called after the adapter is attached, so any result has an adapter to refresh.
        requestUserCommunities();
    }

    private void requestUserCommunities() {
        AppUserCommunitiesReq appUserCommunitiesReq = new AppUserCommunitiesReq();
        // The request carries only the user id stored in AppSettings.
        int userId = AppSettings.getUserId();
        appUserCommunitiesReq.setUserId(userId);
        presenter.requestCommunities(appUserCommunitiesReq);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void showCommunities(List<AppUserCommunitiesResp> list) {
        // Cleared first so rows from an earlier load do not survive; for null or an empty list
        // only the empty state is shown.
        communities.clear();
        if (list != null && list.size() > 0) {
            showContent();
            communities.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    /**
     * Flow: a confirm dialog titled with the number, then the runtime permission, then either the
     * call or a settings prompt.
     */
    public void dialPhone(final String phone) {
        new ConfirmDialog.Builder()
                .setTitle(phone)
                .setMessage("工作日 9:00-18:00")
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.call))
                .build()
                .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                    @Override
                    public void onButtonClick(Boolean result) {
                        // Continues only when the dialog reports true; otherwise nothing happens.
                        if (result) {
                            // RxPermissions emits one Boolean for the single permission requested;
                            // the raw Consumer receives it as Object, hence the cast below.
                            new RxPermissions(ContactProperty.this).request(Manifest.permission.CALL_PHONE).subscribe(new io.reactivex.functions.Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    handlePermissionResult((Boolean) o);
                                }

                                public void handlePermissionResult(Boolean granted) {
                                    if (granted) {
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, which is why the permission is required.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + phone));
                                        startActivity(intent);
                                    } else {
                                        // On denial, a second dialog offers to open the app
                                        // settings page.
                                        new ConfirmDialog.Builder()
                                                .setTitle("温馨提示")
                                                .setMessage("您的拨打电话功能好像没有打开，去“设置→示例应用”设置一下吧！")
                                                .setLeftText(getString(R.string.cancel))
                                                .setRightText("去设置")
                                                .build()
                                                .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                                                    @Override
                                                    public void onButtonClick(Boolean result) {
                                                        if (result) {
                                                            // openSettings is reached only when this dialog
                                                            // reports true.
                                                            new AppSettingsHelper(ContactProperty.this).openSettings();
                                                        }
                                                    }
                                                })
                                                .show(getSupportFragmentManager(), "phonePermissionDialog");
                                    }
                                }
                            });
                        }
                    }
                })
                .show(getSupportFragmentManager(), "contactpropertyConfirmDialog");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_contactproperty;
    }
}
