/*
 * Common base for screens that wraps each subclass layout in a shared frame and switches between
 * it and its placeholders. The frame holds a title bar, a content container, a no-data panel and a
 * no-network panel. onCreate inflates the frame, inserts the subclass content and wires the retry
 * button. It then calls initView, attaches the presenter, styles the status bar and registers the
 * activity with MyApplication; onDestroy reverses the presenter and registration steps. onResume
 * and onPause report page lifecycle to Umeng analytics, and the navigation helpers pair each start
 * or finish with a slide or fade transition.
 */
package com.calvovel.scommunity.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.mvp.IBaseView;
import com.calvovel.scommunity.utils.StatusBarUtil;

/**
 * description:Activity基类
 */

public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements IBaseView {

    /**
     * Never assigned in this class: a subclass must set it no later than initView, because
     * attachView runs right after initView and is skipped while the presenter is null.
     */
    protected T presenter;

    private RelativeLayout titleLayout;

    private ImageView titleLine;
    //内容
    private FrameLayout contentContainer;
    //空数据
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    //网络不可用
    private LinearLayout noNetworkLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_base must contain every id looked up below, otherwise findViewById returns null
        // and the calls on those views fail.
        setContentView(R.layout.activity_base);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleLine = (ImageView) findViewById(R.id.iv_toolbar_line);
        contentContainer = (FrameLayout) findViewById(R.id.fl_content);

        // The content gets fl_content's layout params during inflation but is attached explicitly
        // on the next line, so it is added exactly once.
        View contentView = createContentView(getLayoutInflater(), contentContainer);
        contentContainer.addView(contentView);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataImage = (ImageView) findViewById(R.id.iv_nodata);
        noDataText = (TextView) findViewById(R.id.tv_nodata);

        noNetworkLayout = (LinearLayout) findViewById(R.id.ll_no_network);
        // The retry button in the no-network layout calls onRefresh, which does nothing unless a
        // subclass overrides it.
        findViewById(R.id.tv_refresh).setOnClickListener(this::onRefreshClick);
        //初始化
        initView();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.setmContext(this);
        }
        StatusBarUtil.setStatusBarMode(this, true);
        StatusBarUtil.setTranslucentStatusBar(this);
        // If StatusBarUtil reports the requested mode is not in effect, the translucent dark color
        // is applied instead.
        if (!StatusBarUtil.isStatusBarMode(this, true)) {
            StatusBarUtil.setColor(this, 0x55000000);//设置状态栏颜色 0x55000000
        }
        // Requires MyApplication.onCreate to have run, since getInstance returns null before that.
        MyApplication.getInstance().addActivity(this);
    }

    private void onRefreshClick(View view) {
        onRefresh();
    }

    protected void onRefresh() {
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The int from getContentLayout is boxed to Integer here, so the Integer branch inflates
        // it as a layout id.
        Object layout = getContentLayout();
        View rootView = null;
        if (layout instanceof View) {
            rootView = (View) layout;
        } else if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        }
        if (rootView == null)
            throw new IllegalArgumentException("getContentLayout must View or LayoutId");
        return rootView;
    }

    protected abstract int getContentLayout();

    //初始化View
    protected abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is handed null in place of this activity before it is detached.
            presenter.setmContext(null);
            presenter.detachView();
        }
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Requested after super.finish, so every close, including the one inside
        // startActivityAndFinish, asks for the right-slide pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    //页面跳转
    public void startActivityWithAnim(Intent i) {
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //页面跳转,同时关闭当前页面
    public void startActivityAndFinish(Intent i) {
        startActivity(i);
        finish();
        // Requested after finish, so the left-slide pair comes after the right-slide pair that
        // finish has just requested.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //从底部弹起
    public void startActivityFromBottom(Intent i) {
        startActivity(i);
        overridePendingTransition(R.anim.push_down_in, R.anim.alpha_1_0);
    }

    public void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        // Only the no-network panel and the content are toggled; the no-data panel keeps whatever
        // visibility it had.
        contentContainer.setVisibility(View.GONE);
    }

    public void startActivityForResultWithAnim(Intent i, int requestCode) {
        startActivityForResult(i, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void showNoData() {
        noNetworkLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    public void setNoDataImage(int drawableId) {
        noDataImage.setImageResource(drawableId);
    }

    public void setNoDataText(String noDataString) {
        noDataText.setText(noDataString);
    }

    /**
     * Hides both placeholder panels and shows the content container again.
     */
    public void showContent() {
        noNetworkLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    public void setTitleLineVisibility(int visibility){
        titleLine.setVisibility(visibility);
    }

    public void setTitleBackground(Drawable drawable) {
        titleLayout.setBackground(drawable);
    }

}
