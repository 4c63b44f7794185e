/*
 * Entry screen with two ways in: one button opens PhoneNumberValidate, and another, when WeChat is
 * installed, sends a WeChat authorization request through the shared MyApplication.wxApi. The
 * WeChat reply is not read here directly. The activity registers on the default EventBus in
 * onCreate, and when a WxLoginEvent arrives on the main thread it forwards the event's openid,
 * head image and nickname to WXNumberValidate. Registration lasts until onDestroy.
 */
package com.calvovel.scommunity.business.login.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.view.PhoneNumberValidate;
import com.calvovel.scommunity.business.login.weixinLogin.view.WXNumberValidate;
import com.calvovel.scommunity.event.WxLoginEvent;
import com.calvovel.scommunity.utils.StatusBarUtil;
import com.calvovel.scommunity.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginHomePage extends BaseActivity implements View.OnClickListener {


    /**
     * Left empty; this screen sets up its views in initViews, called from onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, false);
        initViews();
        // Must stay paired with the unregister in onDestroy; otherwise the default EventBus keeps
        // a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    private void initViews(){
        setTitleVisibility(View.GONE);

        // 是否已安装微信
        if (!MyApplication.wxApi.isWXAppInstalled()) {
            findViewById(R.id.ll_wx_login).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.ll_wx_login).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_login_or_register).setOnClickListener(this);
        findViewById(R.id.ll_wx_login).setOnClickListener(this);

        ImageView iv_bg = findViewById(R.id.iv_bg);
        // The background is decoded as an animated GIF, and only its source data is cached on
        // disk.
        Glide.with(this).load(R.drawable.login_background).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_bg);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_loginhomepage;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_login_or_register:
                startActivityWithAnim(new Intent(this, PhoneNumberValidate.class));
                break;
            case R.id.ll_wx_login:
                startWXLogin();
                break;

        }
    }

    public void startWXLogin() {
        // Checked again because this public method can be called without going through the button.
        if (!MyApplication.wxApi.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return ;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zkdn_wx_login";
        // No result comes back from sendReq; this screen learns of a login only through the
        // WxLoginEvent handler below.
        MyApplication.wxApi.sendReq(req);
    }
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.alpha_1_1, R.anim.push_down_out);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXAccessToken(WxLoginEvent wxLoginEvent) {
        Intent intent = new Intent(this, WXNumberValidate.class);
        intent.putExtra("openid", wxLoginEvent.getOpenid());
        intent.putExtra("headImage", wxLoginEvent.getHeadImage());
        intent.putExtra("nickname", wxLoginEvent.getNickname());
        startActivityWithAnim(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
