/*
 * Common base for fragments that wraps subclass content in a shared layout with no-data and
 * no-network panels and adds visibility-driven lazy loading. onCreate builds and attaches the
 * presenter before onCreateData runs, and onCreateView inflates the frame and inserts the content.
 * onViewCreated runs the one-time init hooks and then tryLazyLoad. onVisible fires only when the
 * view is initialised and the user-visible hint is true, whichever of the two arrives last.
 * onDestroyView calls cleanup, and onDestroy drops the host and view references and detaches the
 * presenter.
 */
package com.calvovel.scommunity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.mvp.IBaseView;

/**
 * description:Fragment基类
 */

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements IBaseView {

    /**
     * Last value passed to setUserVisibleHint; it stays false until that method is called with
     * true.
     */
    protected boolean isVisibleToUser;
    protected T presenter;
    private Activity activity;
    private LinearLayout noNetworkLayout;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    /**
     * Set true after the first onViewCreated and never reset, so the init hooks run only once per
     * fragment instance even if the view is recreated.
     */
    protected boolean isViewInitialized;

    protected View contentView;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        setActivity(context);
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This deprecated overload stores the host only below API 23; from API 23 on, the Context
        // overload does it.
        if (Build.VERSION.SDK_INT < 23) {
            setActivity(activity);
        }
    }

    public void setActivity(Context activity) {
        // The cast throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must assign the presenter here for attachView and setmContext to run, and
        // this ordering means the presenter is ready when onCreateData is called.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.setmContext(getContext());
        }
        onCreateData(savedInstanceState);
    }

    protected void onCreateData(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout contentContainer = (FrameLayout) view.findViewById(R.id.fl_content);
        // The content gets the fragment container's layout params but is not attached during
        // inflation; it is added to fl_content on the next line.
        contentView = createContentView(inflater, container);
        contentContainer.addView(contentView);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        noDataImage = (ImageView) view.findViewById(R.id.iv_nodata);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.ll_no_network);
        view.findViewById(R.id.tv_refresh).setOnClickListener(this::onRefreshClick);
        return view;
    }

    private void onRefreshClick(View view) {
        onRefresh();
    }

    protected void onRefresh() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewInitialized) {
            //init view, data
            initView();
            initHeader(view);
            initContent(view);

            //初始化
            initData();
        }

        isViewInitialized = true;
        // For example, if setUserVisibleHint(true) arrived before the view existed, that call did
        // nothing, and this call now sees both flags true and runs onVisible.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Each call with true after the view is initialised runs onVisible again, so onVisible can
        // fire on every return to the page.
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so subclasses receive the content view while it is
        // still in place.
        cleanup(contentView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the host and content references before the presenter is handed null and detached.
        activity = null;
        contentView = null;
        if (presenter != null) {
            presenter.setmContext(null);
            presenter.detachView();
        }
        super.onDestroy();
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Accepts either a ready View or an Integer layout id; any other value, including null,
        // throws IllegalArgumentException.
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

    // 可见且视图已初始化时才加载
    private void tryLazyLoad() {
        if (isVisibleToUser && isViewInitialized) {
            onVisible();
        }
    }

    /**
     * 布局
     *
     * @return 布局View或布局Id
     */
    protected abstract Object getContentLayout();

    protected void initHeader(View view) {
    }

    protected void initView() {
    }

    //初始化Presenter
    protected abstract void initPresenter();

    protected void initContent(View view) {

    }

    //初始化数据
    protected void initData() {

    }

    protected void cleanup(View view) {
    }

    protected void onVisible() {
    }

    //页面跳转
    public void startActivityWithAnim(Intent i) {
        startActivity(i);
        // getActivity must be non-null here, so these helpers need the fragment to be attached.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //从底部弹起
    public void startActivityFromBottom(Intent i) {
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.alpha_1_0);
    }

    public void setNoDataImage(int drawableId) {
        noDataImage.setImageResource(drawableId);
    }

    public void setNoDataText(String noDataString) {
        noDataText.setText(noDataString);
    }

    /**
     * Unlike BaseActivity, this method and showContent leave the content container's visibility
     * unchanged.
     */
    public void showNoData() {
        noNetworkLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        noNetworkLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

}
