/*
 * Drives the phone and WeChat login screens end to end against the stub server. Each test opens a
 * screen, types into its fields, clicks, and picks up the next started activity with next. SMS
 * codes are read from the server's state only after the screen has asked for them. Results are
 * checked in three places: AppSettings, the local PersonalDataRepository record and the server's
 * users table. assertLoggedIn is the common final check for every successful path. wechatSignIn is
 * the shared opening of both WeChat tests.
 */
package com.calvovel.scommunity.business.login;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.ScreenTest;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.login.phoneLogin.view.ForgetPwdRegister;
import com.calvovel.scommunity.business.login.phoneLogin.view.ForgetPwdValidate;
import com.calvovel.scommunity.business.login.phoneLogin.view.PhoneLogin;
import com.calvovel.scommunity.business.login.phoneLogin.view.PhoneNumberValidate;
import com.calvovel.scommunity.business.login.phoneLogin.view.PhonePwdLogin;
import com.calvovel.scommunity.business.login.phoneLogin.view.PhoneRegister;
import com.calvovel.scommunity.business.login.weixinLogin.view.WXLogin;
import com.calvovel.scommunity.business.login.weixinLogin.view.WXNumberValidate;
import com.calvovel.scommunity.business.login.weixinLogin.view.WXRegister;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.wxapi.WXEntryActivity;
import com.calvovel.stubserver.WeChatApp;
import com.calvovel.stubserver.routes.LoginRoutes;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTest {

    /** Logged in as userId: stored id, local record, push flag reset, MainActivity over the login screens. */
    private static void assertLoggedIn(android.app.Activity last, int userId) {
        // Login must start MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finish the screen that
        // logged in, so no login screen stays above the main screen.
        Intent main = started(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(last.isFinishing());
        assertEquals(userId, AppSettings.getUserId());
        // The push flag is false right after login; registration happens later, as StartTest's
        // push test shows.
        assertFalse(AppSettings.isPushRegistered());
        // The server's user must also have been saved locally under the same id, not just stored
        // as the current user id.
        assertEquals(userId, (int) PersonalDataRepository.findPersonalData(userId).getId());
    }

    @Test
    public void smsCodeLoginFromLoginHomePage() {
        LoginHomePage home = open(LoginHomePage.class, intent(LoginHomePage.class));
        click(home, R.id.tv_login_or_register);
        PhoneNumberValidate validate = next(PhoneNumberValidate.class);
        // A ten-digit number leaves the confirm button disabled; the eleven-digit number typed
        // next enables it.
        type(validate, R.id.etwd_phone, "1380000000");
        assertFalse(validate.findViewById(R.id.tv_sure).isEnabled());
        type(validate, R.id.etwd_phone, "13800000001");
        click(validate, R.id.tv_sure);
        PhoneLogin login = next(PhoneLogin.class);
        // The code is read with the "login" purpose after the confirm click, which is what makes
        // the server send it.
        String code = smsCode("13800000001", "login");
        // The resend label shows a countdown as soon as the code screen opens.
        assertTrue(text(login, R.id.tv_resend).startsWith("重新发送"));
        type(login, R.id.etwd_validate, code);
        click(login, R.id.tv_login);
        // 13800000001 belongs to server user 1; its nickname and current house are checked next.
        assertLoggedIn(login, 1);
        MyPeronalDataDB data = PersonalDataRepository.findPersonalData(1);
        assertEquals("张三", data.getNickname());
        assertEquals(1L, (long) data.getCurrentHouseId());
        // LoginHomePage is still open under the flow, so its close button can still finish it.
        click(home, R.id.iv_close);
        assertTrue(home.isFinishing());
    }

    @Test
    public void mistakesAreRefusedWithTheirMessage() {
        PhoneLogin login = open(PhoneLogin.class, intent(PhoneLogin.class).putExtra("phoneNumber", "13800000001"));
        // Picks a code that can never match the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(smsCode("13800000001", "login")) ? "111111" : "000000";
        // Five digits keep the login button disabled, so only the six-digit wrong code reaches the
        // server.
        type(login, R.id.etwd_validate, "12345");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.etwd_validate, wrong);
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        // A refused login leaves the user id at 0 and starts no activity.
        assertEquals(0, AppSettings.getUserId());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A five-character password keeps the confirm button disabled in the same way.
        PhonePwdLogin pwdLogin = open(PhonePwdLogin.class, intent(PhonePwdLogin.class));
        type(pwdLogin, R.id.etwd_phone, "13800000001");
        type(pwdLogin, R.id.etwd_pwd, "12345");
        assertFalse(pwdLogin.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void passwordLoginAndItsErrors() {
        PhoneNumberValidate validate = open(PhoneNumberValidate.class, intent(PhoneNumberValidate.class));
        click(validate, R.id.tv_phone_pwd_login);
        PhonePwdLogin login = next(PhonePwdLogin.class);
        type(login, R.id.etwd_phone, "13800000002");
        type(login, R.id.etwd_pwd, "654321");
        click(login, R.id.tv_sure);
        waitForToast("密码错误");
        // The wrong password is counted on server user 2 before the correct one logs in.
        assertEquals(1, server.state().find("users", "id", 2).getIntValue("failedPasswordCount"));
        type(login, R.id.etwd_pwd, "123456");
        click(login, R.id.tv_sure);
        assertLoggedIn(login, 2);

        // A number with no account gets a register guide dialog instead of an error; confirming it
        // carries the number into PhoneRegister.
        PhonePwdLogin unknown = open(PhonePwdLogin.class, intent(PhonePwdLogin.class));
        type(unknown, R.id.etwd_phone, "13900000009");
        type(unknown, R.id.etwd_pwd, "123456");
        click(unknown, R.id.tv_sure);
        click(dialog(unknown, "PPLRegisterGuideDialog"), R.id.confirm_btn);
        PhoneRegister register = next(PhoneRegister.class);
        assertEquals("请输入13900000009收到的验证码", text(register, R.id.tv_from_phone));
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() {
        PhoneRegister register = open(PhoneRegister.class, intent(PhoneRegister.class).putExtra("phoneNumber", "13900000009"));
        // The protocol link opens StaticH5 with its title in the "title" extra, while
        // PhoneRegister stays open for the next steps.
        click(register, R.id.tv_register_protocol);
        StaticH5 protocol = next(StaticH5.class);
        assertEquals("用户协议", protocol.getIntent().getStringExtra("title"));
        // Registration codes use the "register" purpose.
        type(register, R.id.etwd_validate, smsCode("13900000009", "register"));
        type(register, R.id.etwd_pwd, "abcdef");
        click(register, R.id.tv_register);
        // The new user only shows up on the server once the register request has been handled, so
        // the test waits for it before reading it back.
        waitFor(() -> server.state().find("users", "phoneNum", "13900000009") != null);
        JSONObject user = server.state().find("users", "phoneNum", "13900000009");
        assertEquals("abcdef", user.getString("password"));
        // The id is assigned by the server, so it is read from the stored record rather than fixed
        // in the test.
        assertLoggedIn(register, user.getIntValue("id"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        PhonePwdLogin login = open(PhonePwdLogin.class, intent(PhonePwdLogin.class));
        click(login, R.id.tv_forget_pwd);
        ForgetPwdValidate validate = next(ForgetPwdValidate.class);
        type(validate, R.id.etwd_phone, "13800000003");
        click(validate, R.id.tv_sure);
        ForgetPwdRegister reset = next(ForgetPwdRegister.class);
        // This first code is requested and then dropped; only the code sent by the resend counts.
        smsCode("13800000003", "resetPassword");
        // Running 61 seconds of main-looper time lets the resend countdown finish, so the label
        // changes and resend is possible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(reset, R.id.tv_resend));
        // Removing the stored "sms:<purpose>:<phone>" entry ensures the next smsCode can only
        // return the code sent by the resend click.
        server.state().settings.remove("sms:resetPassword:13800000003");
        click(reset, R.id.tv_resend); // sends a new code
        String code = smsCode("13800000003", "resetPassword");
        type(reset, R.id.etwd_validate, code);
        type(reset, R.id.etwd_pwd, "newpass");
        click(reset, R.id.tv_register);
        // The reset screen finishes once the server has accepted the new password.
        waitFor(reset::isFinishing);
        assertEquals("newpass", server.state().find("users", "id", 3).getString("password"));

        // The PhonePwdLogin opened at the start is still open, so the new password is tried there.
        type(login, R.id.etwd_phone, "13800000003");
        type(login, R.id.etwd_pwd, "newpass");
        click(login, R.id.tv_sure);
        assertLoggedIn(login, 3);
    }

    /** WeChat hands back a sign-in for openid; LoginHomePage gets it and asks for the phone. */
    private WXNumberValidate wechatSignIn(String openid) throws Exception {
        // Installing the stubbed WeChat app makes the WeChat button start an intent to the
        // com.tencent.mm package.
        WeChatApp.install();
        LoginHomePage home = open(LoginHomePage.class, intent(LoginHomePage.class));
        click(home, R.id.ll_wx_login);
        Intent toWeChat = started();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        // The stub server issues a code for this openid, and WXEntryActivity receives it as
        // WeChat's reply. LoginHomePage then opens WXNumberValidate with the openid.
        open(WXEntryActivity.class, WeChatApp.authorized(LoginRoutes.wechatCode(server.state(), openid)));
        WXNumberValidate validate = next(WXNumberValidate.class);
        assertEquals(openid, validate.getIntent().getStringExtra("openid"));
        return validate;
    }

    @Test
    public void wechatSignInBindsAnExistingPhone() throws Exception {
        // 13800000003 already has an account, so confirming leads to WXLogin rather than
        // WXRegister; the code still uses the "register" purpose.
        WXNumberValidate validate = wechatSignIn("wx-openid-new");
        type(validate, R.id.etwd_phone, "13800000003");
        click(validate, R.id.tv_sure);
        WXLogin login = next(WXLogin.class);
        type(login, R.id.etwd_validate, smsCode("13800000003", "register"));
        click(login, R.id.tv_login);
        assertLoggedIn(login, 3);
        // Logging in this way binds the openid to the existing user 3.
        assertEquals("wx-openid-new", server.state().find("users", "id", 3).getString("wechatOpenid"));
    }

    @Test
    public void wechatSignInRegistersANewPhone() throws Exception {
        // 13900000008 has no account, so the flow goes through WXRegister and creates one.
        WXNumberValidate validate = wechatSignIn("wx-openid-new");
        type(validate, R.id.etwd_phone, "13900000008");
        click(validate, R.id.tv_sure);
        WXRegister register = next(WXRegister.class);
        type(register, R.id.etwd_validate, smsCode("13900000008", "register"));
        type(register, R.id.etwd_pwd, "abcdef");
        click(register, R.id.tv_register);
        waitFor(() -> server.state().find("users", "phoneNum", "13900000008") != null);
        JSONObject user = server.state().find("users", "phoneNum", "13900000008");
        // A user created through WeChat gets this default nickname along with the openid.
        assertEquals("微信新用户", user.getString("nickname"));
        assertEquals("wx-openid-new", user.getString("wechatOpenid"));
        assertLoggedIn(register, user.getIntValue("id"));
    }
}
