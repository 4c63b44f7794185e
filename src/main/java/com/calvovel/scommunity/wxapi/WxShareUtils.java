package com.calvovel.scommunity.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.calvovel.scommunity.MyApplication;

/**
 * description:微信分享，通过MyApplication.wxApi发送
 */
public class WxShareUtils {

    //缩略图边长
    private static final int THUMB_SIZE = 150;

    /**
     * 分享网页
     *
     * @param scene 0 微信好友（WXSceneSession），1 朋友圈（WXSceneTimeline）
     */
    public static void share(Context context, String url, String title, String desc, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        send("webpage", msg, scene);
    }

    /**
     * 分享图片
     *
     * @param toFriend true 微信好友，false 朋友圈
     */
    public static void shareImage(boolean toFriend, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true));
        send("img", msg, toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        MyApplication.wxApi.sendReq(req);
    }
}
