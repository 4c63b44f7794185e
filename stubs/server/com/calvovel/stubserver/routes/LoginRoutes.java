/* Part of the stand-in server for the app's backend (test scope): login and registration routes.
 * It also plays two outside services: the SMS gateway (a 6-digit code per phone and code type, kept
 * in the state until used) and WeChat sign-in (sns/oauth2/access_token and sns/userinfo, plain JSON,
 * for accounts in the wechatUsers collection). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.Raw;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class LoginRoutes implements RouteSet {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The code the SMS gateway last sent to phone for codeType and that is not used yet, or null. */
    public static String smsCode(State state, String phone, String codeType) {
        return (String) state.settings.get("sms:" + codeType + ":" + phone);
    }

    /** What the WeChat app hands back once the WeChat user openid agrees to sign in: a one-time code. */
    public static String wechatCode(State state, String openid) {
        String code = "wxcode" + state.next("wxcode");
        state.settings.put("wxcode:" + code, openid);
        return code;
    }

    /** Checks and uses up the code sent to phone for codeType. */
    static void useCode(State state, String phone, String codeType, String code) {
        String key = "sms:" + codeType + ":" + phone;
        if (code == null || !code.equals(state.settings.get(key))) {
            throw new ApiError("CODE_ERROR", "验证码错误");
        }
        state.settings.remove(key);
    }

    /** The user as AppUserDTO: the row without its password, plus the current house. */
    static JSONObject userDto(State state, JSONObject user) {
        JSONObject dto = new JSONObject(true);
        dto.putAll(user);
        dto.remove("password");
        JSONObject house = state.find("houses", "id", user.get("currentHouseId"));
        if (house != null) {
            JSONObject current = new JSONObject(true);
            current.put("id", house.get("id"));
            current.put("houseNo", house.get("houseNo"));
            current.put("communityId", house.get("communityId"));
            JSONObject community = state.find("communities", "id", house.get("communityId"));
            current.put("communityName", community == null ? null : community.get("communityName"));
            current.put("houseNoDesc", house.get("houseNoDesc"));
            dto.put("currentHouse", current);
        }
        return dto;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // user/checkIfExist {phoneNum} -> {existFlag: 1 or 0}
        server.route("user/checkIfExist", call -> {
            JSONObject reply = new JSONObject(true);
            reply.put("existFlag", state.find("users", "phoneNum", call.body().getString("phoneNum")) == null ? 0 : 1);
            return reply;
        });
        // user/sendVerificationCode {phoneNum, codeType, userId?}: the SMS gateway keeps the new code
        server.route("user/sendVerificationCode", call -> {
            String phone = call.body().getString("phoneNum");
            String codeType = call.body().getString("codeType");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw new ApiError("PHONE_FORMAT_ERROR", "手机号格式错误");
            }
            if (!Arrays.asList("login", "register", "resetPassword", "modifyPassword").contains(codeType)) {
                throw new ApiError("CODE_TYPE_ERROR", "验证码类型错误");
            }
            JSONObject user = state.find("users", "phoneNum", phone);
            if (("login".equals(codeType) || "resetPassword".equals(codeType)) && user == null) {
                throw new ApiError("ACCOUNT_NOT_EXIST", "该手机尚未注册");
            }
            if ("modifyPassword".equals(codeType) && (user == null || !State.same(user.get("id"), call.userId()))) {
                throw new ApiError("PHONE_NOT_BOUND", "该手机号未绑定此账号");
            }
            state.settings.put("sms:" + codeType + ":" + phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return "发送成功";
        });
        // user/login {phoneNum, code or pwd, ip, deviceType, ...} -> AppUserDTO
        server.route("user/login", call -> {
            JSONObject body = call.body();
            JSONObject user = state.find("users", "phoneNum", body.getString("phoneNum"));
            if (user == null) {
                throw new ApiError("ACCOUNT_NOT_EXIST", "该账号不存在");
            }
            if (body.getString("code") != null) {
                useCode(state, user.getString("phoneNum"), "login", body.getString("code"));
            } else if (!State.same(user.get("password"), body.getString("pwd"))) {
                user.put("failedPasswordCount", user.getIntValue("failedPasswordCount") + 1);
                user.put("failedPasswordDateStr", now());
                throw new ApiError("PASSWORD_ERROR", "密码错误");
            }
            user.put("failedPasswordCount", 0);
            user.put("lastLoginDateStr", now());
            return userDto(state, user);
        });
        // user/registerByPhone {phoneNum, code, loginPwd?, openID?, headImage?, nickname?}: a new account,
        // or, with an openID for a registered phone, WeChat bound to that account (no password then)
        server.route("user/registerByPhone", call -> {
            JSONObject body = call.body();
            String phone = body.getString("phoneNum");
            useCode(state, phone, "register", body.getString("code"));
            JSONObject user = state.find("users", "phoneNum", phone);
            if (user != null) {
                if (body.getString("openID") == null) {
                    throw new ApiError("ACCOUNT_EXIST", "该手机号已注册");
                }
                user.put("wechatOpenid", body.getString("openID"));
                return userDto(state, user);
            }
            if (body.getString("loginPwd") == null) {
                throw new ApiError("PASSWORD_EMPTY", "请设置密码");
            }
            user = new JSONObject(true);
            user.put("loginAccount", phone);
            user.put("phoneNum", phone);
            user.put("password", body.getString("loginPwd"));
            user.put("nickname", body.getString("nickname"));
            user.put("headImage", body.getString("headImage"));
            user.put("wechatOpenid", body.getString("openID"));
            user.put("failedPasswordCount", 0);
            user.put("createTimeStr", now());
            return userDto(state, state.insert("users", user));
        });
        // user/resetPwd {phoneNum, code, pwd}
        server.route("user/resetPwd", call -> {
            JSONObject body = call.body();
            JSONObject user = state.find("users", "phoneNum", body.getString("phoneNum"));
            if (user == null) {
                throw new ApiError("ACCOUNT_NOT_EXIST", "该账号不存在");
            }
            useCode(state, user.getString("phoneNum"), "resetPassword", body.getString("code"));
            user.put("password", body.getString("pwd"));
            return "修改成功";
        });
        // WeChat: code -> access token (one use) -> user info of the token's openid
        server.route("sns/oauth2/access_token", call -> {
            // WeChat's access_token endpoint also checks appid and secret, but this stub ignores
            // both. It only needs a code made by wechatCode and a grant_type of
            // authorization_code. The code is removed on first use, as WeChat does, but nothing
            // here gives it a time limit, while a WeChat code expires a few minutes after it is
            // issued.
            Object openid = state.settings.remove("wxcode:" + call.query("code"));
            if (openid == null || !"authorization_code".equals(call.query("grant_type"))) {
                return Raw.json(wechatError(40029, "invalid code"));
            }
            String token = "wxtoken" + state.next("wxtoken");
            state.settings.put("wxtoken:" + token, openid);
            JSONObject reply = new JSONObject(true);
            reply.put("access_token", token);
            // WeChat's token lapses after the reported 7200 seconds. This stub reports the same
            // lifetime, but nothing here expires the token or removes it from settings, so
            // sns/userinfo keeps accepting it.
            reply.put("expires_in", 7200);
            reply.put("refresh_token", "wxrefresh" + state.next("wxrefresh"));
            reply.put("openid", openid);
            reply.put("scope", "snsapi_userinfo");
            return Raw.json(reply);
        });
        server.route("sns/userinfo", call -> {
            String openid = call.query("openid");
            JSONObject account = state.find("wechatUsers", "openid", openid);
            if (account == null || !State.same(state.settings.get("wxtoken:" + call.query("access_token")), openid)) {
                return Raw.json(wechatError(40001, "invalid credential, access_token is invalid"));
            }
            return Raw.json(account);
        });
    }

    private static JSONObject wechatError(int code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("errcode", code);
        error.put("errmsg", message);
        return error;
    }
}
