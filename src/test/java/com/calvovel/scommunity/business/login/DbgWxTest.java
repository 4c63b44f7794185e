package com.calvovel.scommunity.business.login;

import android.content.Intent;
import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.wxapi.WXEntryActivity;
import com.calvovel.stubserver.routes.LoginRoutes;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DbgWxTest extends ScreenTest {
    @Test
    public void dbg() throws Exception {
        ShadowLog.stream = System.out;
        WeChatApp.install();
        System.out.println("installed=" + MyApplication.wxApi.isWXAppInstalled());
        Intent i = WeChatApp.authorized(LoginRoutes.wechatCode(server.state(), "wx-openid-new"));
        System.out.println("intent=" + i + " extras=" + (i == null ? null : i.getExtras()));
        WXEntryActivity a = open(WXEntryActivity.class, i);
        try { waitFor(() -> false); } catch (AssertionError e) { }
        System.out.println("calls=" + server.calls() + " finishing=" + a.isFinishing());
    }
}
