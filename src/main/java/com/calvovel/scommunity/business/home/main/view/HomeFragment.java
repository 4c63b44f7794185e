/*
 * Drives the home tab: a rotating image banner, a three-column grid of tool tiles, three shortcut
 * links and a scrolling text line of property notices. Every tile, link or notice click that opens
 * a screen checks LoginChecker first and sends a logged-out user to the login page instead; the
 * flag-5 tile is the one exception. Notices are requested from HomePresenter whenever the fragment
 * resumes or becomes visible, and the presenter answers through showNotices. The visitor tile does
 * not open a screen itself: it asks the presenter for visitors, and showVisitors picks the screen
 * from the reply.
 */
package com.calvovel.scommunity.business.home.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvovel.banner.Banner;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.textbannerlibrary.ITextBannerItemClickListener;
import com.calvovel.sclib.textbannerlibrary.TextBannerView;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.common.BannerImageLoader;
import com.calvovel.scommunity.common.HttpConfig;
import com.calvovel.scommunity.base.BaseFragment;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.face.view.FaceCollectList;
import com.calvovel.scommunity.business.home.main.contract.HomeContract;
import com.calvovel.scommunity.business.home.main.bean.Tools;
import com.calvovel.scommunity.business.home.main.presenter.HomePresenter;
import com.calvovel.scommunity.business.house.view.MyHouse;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeResp;
import com.calvovel.scommunity.business.message.view.PropertyNoticeList;
import com.calvovel.scommunity.business.parkingpay.view.ParkingPay;
import com.calvovel.scommunity.business.parkingspace.view.MyParkingSpace;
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

public class HomeFragment extends BaseFragment<HomePresenter> implements View.OnClickListener, HomeContract.HomeView {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Filled by initTools and handed to the grid adapter as this same list, so its order sets the
     * tile order and each entry's flag selects the click branch.
     */
    private List<Tools> tools = new ArrayList<>();
    private Banner banner;
    private RecyclerView toolsView;
    private TextBannerView textBanner;

    /**
     * Replaced on each showNotices call; it is null when the response has a null data list.
     */
    private List<PropertyNoticeResp> notices = new ArrayList<>();


    @Override
    protected Object getContentLayout() { return R.layout.fragment_home; }

    @Override
    protected void onCreateData(Bundle bundle) {
        super.onCreateData(bundle);
        initTools();
    }

    @Override
    protected void initContent(View view) {
        super.initContent(view);
        banner = view.findViewById(R.id.banner);
        List<Object> imgs = new ArrayList<>();
        imgs.add(R.drawable.home_banner_1);
        imgs.add(R.drawable.home_banner_2);
        imgs.add(R.drawable.home_banner_3);
        // The images are drawable resource ids boxed in a List<Object>, and the autoplay delay is
        // taken from HttpConfig.readTimeout.
        banner.setImageLoader(new BannerImageLoader()).setImages(imgs).setDelayTime(HttpConfig.readTimeout).start();

        toolsView = view.findViewById(R.id.rv_tools);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        toolsView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the grid moves with its scrolling parent instead of scrolling
        // on its own.
        toolsView.setNestedScrollingEnabled(false);
        toolsView.setAdapter(new CommonAdapter<Tools>(getContext(), R.layout.adapter_home_tools, tools) {
            @Override
            public void convert(ViewHolder holder, final Tools tool) {
                holder.setText(R.id.tv_name, tool.getName());
                holder.setImageResource(R.id.iv_photo, tool.getPath());
                holder.setOnClickListener(R.id.ll_tool, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Branches on the flag set in initTools, 0 to 5; any other flag falls to
                        // default and only shows a toast.
                        switch (tool.getFlag()) {
                            case 0:
                                //人脸采集
                                if (!LoginChecker.isLoggedIn()) { goLogin(); } else {
                                    Intent intent = new Intent(getActivity(), FaceCollectList.class);
                                    startActivityWithAnim(intent);
                                }
                                break;
                            case 1:
                                //访客邀请
                                if (!LoginChecker.isLoggedIn()) { goLogin(); } else {
                                    // No screen opens here; the request goes out and showVisitors
                                    // opens one once the presenter replies.
                                    loadVisitors(1, 20);
                                }
                                break;
                            case 2:
                                //在线报修
                                if (!LoginChecker.isLoggedIn()) { goLogin(); } else {
                                    Intent intent = new Intent(getActivity(), Repair.class);
                                    startActivityWithAnim(intent);
                                }
                                break;
                            case 3:
                                //停车场缴费
                                if (!LoginChecker.isLoggedIn()) { goLogin(); } else {
                                    Intent intent = new Intent(getActivity(), ParkingPay.class);
                                    startActivityWithAnim(intent);
                                }
                                break;
                            case 4:
                                //扫码充电
                                if (!LoginChecker.isLoggedIn()) { goLogin(); } else {
                                    Intent intent = new Intent(getActivity(), ScanCharge.class);
                                    startActivityWithAnim(intent);
                                }
                                break;
                            case 5:
                                //更多
                                Intent intent = new Intent(getActivity(), More.class);
                                startActivityWithAnim(intent);
                                break;
                            default:
                                // getString needs the fragment attached to a context, so the toast
                                // is skipped when the fragment is not added.
                                if(HomeFragment.this.isAdded()) {
                                    ToastUtils.show(getString(R.string.no_use_tips));
                                }
                                break;
                        }
                    }
                });
            }
        });
        // The three links share this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_my_house).setOnClickListener(this);
        view.findViewById(R.id.tv_my_bill).setOnClickListener(this);
        view.findViewById(R.id.tv_park_charge).setOnClickListener(this);

        textBanner = view.findViewById(R.id.tv_text_banner);
        // Any notice title leads to the same notice list; the clicked text and position are not
        // used.
        textBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                openNoticeList();
            }
        });
    }

    /**
     * 获取邀请列表数据，决定跳转哪个界面
     */
    private void loadVisitors(int status, int pageSize) {
        // status is sent as the page number, so loadVisitors(1, 20) asks for page 1 with up to 20
        // rows for the stored user id.
        VisitorListReq req = new VisitorListReq();
        int userId = AppSettings.getUserId();
        req.setUserId(userId);
        req.setPageNum(status);
        req.setPageSize(pageSize);
        presenter.loadVisitors(req);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Notices are re-requested on every resume, and onVisible does the same, so returning to
        // this tab also refreshes the text banner.
        loadNotices();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        loadNotices();
    }

    private void loadNotices() {
        PropertyNoticeListReq req = new PropertyNoticeListReq();
        // Asks for the first page of up to 20 notices for the stored user id.
        req.setPageNo(1);
        req.setRows(20);
        req.setUserId(AppSettings.getUserId());
        req.setRead(-1);
        presenter.loadNotices(req);
    }

    @Override
    protected void onRefresh() {}

    private void goLogin() {
        Intent intent = new Intent(getActivity(), LoginHomePage.class);
        // Login opens with the bottom-entry transition, while feature screens use
        // startActivityWithAnim.
        startActivityFromBottom(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter created here is the one loadNotices and loadVisitors call, so it must
        // exist before either runs.
        presenter = new HomePresenter();
    }

    private void initTools() {
        // Each Tools holds a string resource for the label, a drawable for the icon and the flag
        // the tile click matches; flags run 0 to 5 in list order.
        tools.add(new Tools(R.string.face_collection, R.drawable.home_facecollection, 0));
        tools.add(new Tools(R.string.visit_invite, R.drawable.home_visitor, 1));
        tools.add(new Tools(R.string.online_modify, R.drawable.more_online_repair, 2));
        tools.add(new Tools(R.string.park_charge, R.drawable.more_parking_lot, 3));
        tools.add(new Tools(R.string.scan_charge, R.drawable.home_charge, 4));
        tools.add(new Tools(R.string.more, R.drawable.home_more, 5));
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner and textBanner are assigned in initContent, so that must have run before onStart
        // and onStop or these calls throw NullPointerException.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both animations stop here, but onStart restarts only the image banner; the text
        // animation starts again only when showNotices gets two or more titles.
        banner.stopAutoPlay();
        textBanner.stopViewAnimator();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each of the three links is login-gated the same way; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_my_house:
                if (!LoginChecker.isLoggedIn()) {
                    goLogin();
                } else {
                    intent = new Intent(getActivity(), MyHouse.class);
                    startActivityWithAnim(intent);
                }
                break;
            case R.id.tv_my_bill:
                if (!LoginChecker.isLoggedIn()) {
                    goLogin();
                } else {
                    intent = new Intent(getActivity(), MyBill.class);
                    startActivityWithAnim(intent);
                }
                break;
            case R.id.tv_park_charge:
                if (!LoginChecker.isLoggedIn()) {
                    goLogin();
                } else {
                    intent = new Intent(getActivity(), MyParkingSpace.class);
                    startActivityWithAnim(intent);
                }
                break;
                default:
                    break;
        }
    }

    private void openNoticeList() {
        if (!LoginChecker.isLoggedIn()) {
            goLogin();
        } else {
            // Uses getContext where the tile handlers use getActivity; both need the fragment
            // attached.
            Intent intent = new Intent(getContext(), PropertyNoticeList.class);
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void showNotices(PropertyNoticeListResp data, boolean success) {
        // notices is reset before the check, so a failed or null reply leaves it empty rather than
        // holding the previous page.
        List<String> datas = new ArrayList<>();
        notices = new ArrayList<>();
        if(success && data != null) {
            // Can be null when the reply carries no list; the null check below keeps the loop from
            // running on it.
            notices = data.getDataList();
            if(notices != null && notices.size() > 0) {
                for(PropertyNoticeResp resp : notices) {
                    datas.add(resp.getTitle());
                }
            }
        }
        // No titles shows one fallback line with the animation stopped; one title is shown still;
        // two or more rotate. For example, 3 notices give 3 titles and startViewAnimator.
        if(datas.size() < 1) {
            datas.add("您好！欢迎来到蓝湾家园");
            textBanner.stopViewAnimator();
        } else if(datas.size() == 1) {
            textBanner.stopViewAnimator();
        } else {
            textBanner.startViewAnimator();
        }
        // The data is set last, after the animation state, in all three cases.
        textBanner.setDatas(datas);
    }

    @Override
    public void showVisitors(VisitorListResp resp, boolean error) {
        // A null reply is dropped with no message, so the visitor tile then does nothing visible.
        if(resp == null) {
            return;
        }
        List<VisitorListDataResp> visitors = resp.getDataList();
        // A screen opens only when error is false; with error true nothing happens here.
        if(!error) {
            Intent intent;
            // At least one visitor opens the invite list; an empty or null list opens the add form
            // with the isFromOther extra set to true.
            if(null != visitors && visitors.size() > 0) {
                intent = new Intent(getActivity(), VisitInvite.class);
            } else {
                intent = new Intent(getActivity(), VisitInviteAdd.class);
                intent.putExtra("isFromOther", true);
            }
            startActivityWithAnim(intent);
        }
    }
}
