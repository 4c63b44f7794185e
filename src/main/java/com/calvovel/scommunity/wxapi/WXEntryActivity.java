package com.calvovel.scommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.weixinLogin.bean.WXAccessTokenBean;
import com.calvovel.scommunity.business.login.weixinLogin.bean.WXUserInfoBean;
import com.calvovel.scommunity.event.WxLoginEvent;
import com.calvovel.scommunity.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 微信回调页（微信 SDK 约定的 <包名>.wxapi.WXEntryActivity）。授权登录的结果 SendAuth.Resp 带回
 * code，这里用它换取 access_token，再取用户信息，最后以 WxLoginEvent 交给 LoginHomePage。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents that are not from WeChat are ignored by the SDK; nothing is left to wait for.
        if (!MyApplication.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * Only a successful authorization goes on; a refused or cancelled one just closes this screen.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void requestAccessToken(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        LoginApiClient.requestAccessToken(this, params, new WxObserver<WXAccessTokenBean>() {
            @Override
            public void onNext(WXAccessTokenBean token) {
                // WeChat answers a bad code with an errcode body and no token.
                if (token.getAccess_token() == null) {
                    onError(null);
                    return;
                }
                requestUserInfo(token);
            }
        });
    }

    private void requestUserInfo(WXAccessTokenBean token) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token.getAccess_token());
        params.put("openid", token.getOpenid());
        LoginApiClient.requestUserInfo(this, params, new WxObserver<WXUserInfoBean>() {
            @Override
            public void onNext(WXUserInfoBean userInfo) {
                EventBus.getDefault().post(new WxLoginEvent(userInfo.getOpenid(), userInfo.getHeadimgurl(), userInfo.getNickname()));
                finish();
            }
        });
    }

    /**
     * Failure handling shared by both WeChat calls.
     */
    private abstract class WxObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.show(getString(R.string.net_req_error_tips));
            finish();
        }

        @Override
        public void onComplete() {
        }
    }
}
