/*
 * Shows one community activity: its title and dates, avatars of registered users, a count, an HTML
 * body in a WebView, and an enroll button whose state follows two status codes in the response.
 * The activity id comes from the launching Intent. On every onResume the screen builds a request
 * with page 1, page size 10, that id and the stored user id, and passes it to the presenter, which
 * reports back through showDetail. showDetail also stores communityId and valveStatus, and the
 * click handler later forwards them to the personnel and enrollment screens.
 */
package com.calvovel.scommunity.business.property.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.ActivityDetailReq;
import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.business.property.bean.CommunityActivityUser;
import com.calvovel.scommunity.business.property.bean.CommunityActivityUserList;
import com.calvovel.scommunity.business.property.contract.DetailView.ActivityDetailView;
import com.calvovel.scommunity.business.property.presenter.ActivityDetailPresenter;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.ListUtils;
import com.calvovel.scommunity.utils.PraiseLayout;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetail extends BaseActivity<ActivityDetailPresenter> implements View.OnClickListener,
        ActivityDetailView {
    private TextView titleView;
    private TextView publishTimeView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView valveTimeView;
    private PraiseLayout praiseLayout;
    private TextView numberView;
    private WebView contentWebView;
    private TextView enrollButton;
    private ImageView finishImage;

    /**
     * Read from the "activityId" extra: -1 when the extra is absent, and 0 if there is no Intent
     * at all.
     */
    private int activityId;
    /**
     * Copied from each response and forwarded to the personnel screen, which offers enrollment
     * only when it is 0; it stays -1 until the first showDetail.
     */
    private int valveStatus = -1;
    /**
     * Set in showDetail; a tap that comes before the first result forwards -1.
     */
    private int communityId = -1;

    @Override
    protected void initView() {
        // The presenter is assigned to the inherited field that loadDetail calls.
        presenter = new ActivityDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent is read here, before onResume first calls loadDetail, so the request carries
        // the real activityId.
        loadIntent();
        initViews();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityId", -1);
        }
    }

    private void initViews() {
        TextView topTexttView = findViewById(R.id.tv_commtoolbar_name);
        topTexttView.setText(R.string.activity_detail);

        findViewById(R.id.iv_back).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        publishTimeView = findViewById(R.id.tv_publish_time);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        valveTimeView = findViewById(R.id.tv_valve_time);

        praiseLayout = findViewById(R.id.pl_head_photo);
        numberView = findViewById(R.id.tv_number);
        findViewById(R.id.ll_personnel_detail).setOnClickListener(this);

        contentWebView = findViewById(R.id.wv_content);
        initWebSettings();

        enrollButton = findViewById(R.id.tv_enroll);
        enrollButton.setOnClickListener(this);

        finishImage = findViewById(R.id.iv_finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the enrollment or personnel screen
        // refreshes the count, the avatars and the button state.
        loadDetail();
    }

    private void loadDetail() {
        ActivityDetailReq req = new ActivityDetailReq();
        // Paging is fixed at the first page of ten; this screen never requests later pages.
        req.setPageNum(1);
        req.setPageSize(10);
        req.setActivityId(activityId);
        req.setUserId(AppSettings.getUserId());

        presenter.getActivityDetail(req);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_activity_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_personnel_detail:
                Intent intent = new Intent(this, ActivityPersonnel.class);
                intent.putExtra("activityId", activityId);
                // The personnel screen uses this value to decide whether its empty view shows an
                // enroll button.
                intent.putExtra("valveStatus", valveStatus);
                intent.putExtra("communityId", communityId);
                startActivityWithAnim(intent);
                break;

            case R.id.tv_enroll:
                Intent enrolIntent = new Intent(this, IWantEnroll.class);
                enrolIntent.putExtra("activityId", activityId);
                enrolIntent.putExtra("communityId", communityId);
                startActivityWithAnim(enrolIntent);
                break;
        }
    }

    @Override
    public void showDetail(ActivityDetailResp detailResp) {
        // A null response leaves the screen unchanged, and communityId and valveStatus keep their
        // previous values.
        if (detailResp == null)
            return;

        communityId = detailResp.getCommunityId();
        titleView.setText(detailResp.getTitle());
        publishTimeView.setText(DateUtils.formatDate(detailResp.getPublishTime()));
        startTimeView.setText("开始时间：" + DateUtils.formatDate(detailResp.getStartTime()));
        endTimeView.setText("结束时间：" + DateUtils.formatDate(detailResp.getEndTime()));
        valveTimeView.setText("报名截止：" + DateUtils.formatDate(detailResp.getValveTime()));
        List<String> praiseImageUrls = new ArrayList<>();
        CommunityActivityUserList activityUserList = detailResp.getUser();
        // A missing user list and an empty one both end in the else branch, which hides the avatar
        // row.
        List<CommunityActivityUser> users = activityUserList == null ? null : activityUserList.getDataList();
        if (ListUtils.isNotEmpty(users)) {
            for (int i = 0; i < users.size(); i++) {
                // Each user contributes one image URL, in response order, to the avatar strip.
                praiseImageUrls.add(users.get(i).getImages());
            }
            praiseLayout.setUrls(praiseImageUrls);
            praiseLayout.setVisibility(View.VISIBLE);
        } else
            praiseLayout.setVisibility(View.GONE);
        // The number shown is the count field of the response, not the number of avatars.
        numberView.setText(String.valueOf(detailResp.getCount()));

        // The body is wrapped with a viewport tag and CSS, then loaded with a null base URL.
        String content = wrapHtml(detailResp.getContent());
        contentWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
                null);

        valveStatus = detailResp.getValveStatus();
        int endStatus = detailResp.getEndStatus();

        // The finish image is hidden first, so across repeated reloads it appears only when the
        // branch below turns it on.
        finishImage.setVisibility(View.GONE);
        // valveStatus 0 with endStatus 0 gives the enabled blue "立即报名" button. valveStatus 0 with
        // any other endStatus gives a disabled "已报名". Any other valveStatus disables the button
        // and shows "活动已结束" plus the finish image when endStatus is 2, otherwise "报名已结束". Example:
        // valveStatus 1 and endStatus 2 give a grey disabled button with the finish image visible.
        if (valveStatus == 0) {
            if (endStatus == 0) {
                enrollButton.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
                enrollButton.setText("立即报名");
                enrollButton.setEnabled(true);
            } else {
                enrollButton.setEnabled(false);
                enrollButton.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                enrollButton.setText("已报名");
            }
        } else {
            enrollButton.setEnabled(false);
            enrollButton.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
            if (2 == endStatus) {
                finishImage.setVisibility(View.VISIBLE);
                enrollButton.setText("活动已结束");
            } else {
                enrollButton.setText("报名已结束");
            }
        }
    }

    /**
     * webview 根 html标签
     */
    public static String wrapHtml(String body) {
        // Builds a complete HTML document around the body. The viewport meta turns off user
        // scaling, images are capped at the screen width, tables get 1px grey borders and a
        // heavier header rule, and paragraphs break long unbroken strings. The body is inserted
        // as-is, so it must already be HTML. A null body becomes the text "null" through string
        // concatenation.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>\n" +
                "  table {\n" +
                "    border-top: 1px solid #ccc;\n" +
                "    border-left: 1px solid #ccc;\n" +
                "  }\n" +
                "  table td,\n" +
                "  table th {\n" +
                "    border-bottom: 1px solid #ccc;\n" +
                "    border-right: 1px solid #ccc;\n" +
                "    padding: 3px 5px;\n" +
                "  }\n" +
                "  table th {\n" +
                "    border-bottom: 2px solid #ccc;\n" +
                "    text-align: center;\n" +
                "  }\n" +
                "</style><style>p{word-break:break-all;}</style></head><body>" + body + "</body></html>";
    }

    private void initWebSettings() {
        // The three named JavaScript interface objects are removed before any content is loaded.
        contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        contentWebView.removeJavascriptInterface("accessibility");
        contentWebView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = contentWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        //不支持javascript
        settings.setJavaScriptEnabled(false);
        // 不支持缩放
        settings.setSupportZoom(false);
        //不保存密码
        settings.setSavePassword(false);
        // With file access and JavaScript both off, the wrapped HTML renders as static markup.
        settings.setAllowFileAccess(false);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //设置内容自适应屏幕大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置是否开启缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //自适应屏幕
        if (Build.VERSION.SDK_INT >= 19)
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        else
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
