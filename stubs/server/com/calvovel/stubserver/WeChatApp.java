/* Stand-in for the WeChat app (the sign-in service) on the Robolectric device, beside the stand-in server. */
package com.calvovel.stubserver;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the WeChat app on the test device: installed under WeChat's package with the
 * certificate the SDK checks, and answering a sign-in as WeChat does, with a SendAuth.Resp sent
 * to the app's WXEntryActivity.
 */
public final class WeChatApp {

    private WeChatApp() {
    }

    public static void install() throws Exception {
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The intent WeChat sends back once its user agrees to sign in: a SendAuth.Resp with code. */
    public static Intent authorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The state is fixed here, whereas WeChat sends back the state that the app put in its
        // SendAuth.Req.
        resp.state = "zkdn_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // WeChat marks its own messages with this key; the SDK drops intents without it
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
    }
}
