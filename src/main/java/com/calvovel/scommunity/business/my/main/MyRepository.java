/*
 * Sends the account screens' server calls: profile update, password change, SMS code request and
 * avatar upload, plus a compress-then-upload path. Each static method builds its own Retrofit from
 * RetrofitFactory and creates a MyService proxy. It passes the returned Observable through
 * RxLifecycleBinder.bindToLifecycle with the caller's context and subscribes the given
 * ResponseCallback, so results arrive only through that callback. compressAndUpload shows a
 * progress dialog that cannot be cancelled, compresses the image off the main thread with an
 * AsyncTask, then hands the resulting file to uploadPhoto. No state is kept between calls.
 */
package com.calvovel.scommunity.business.my.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calvovel.scommunity.business.face.view.BitmapFileUtils;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyPwdReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.request.RetrofitFactory;
import com.calvovel.scommunity.utils.AppSettings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class MyRepository {

    /**
     * Posts the profile DTO to user/modifyInfo. The factory is told to expect a String payload,
     * matching the BaseResponse<String> that MyService declares.
     */
    public static void modifyInfo(Context context, ModifyUserInfoReqDTO userInfoReqDTO, ResponseCallback<String> responseCallback){
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit();
        retrofit.create(MyService.class).
                modifyInfo(userInfoReqDTO).compose(RxLifecycleBinder.<BaseResponse<String>>bindToLifecycle(context)).subscribe(responseCallback);
    }

    /**
     * Uploads one image file as a multipart form with the user's id in a request header; the
     * callback receives the parsed UserUploadPhotoReq.
     */
    public static  void uploadPhoto(Context context, File file, ResponseCallback<UserUploadPhotoReq> callback){

        Map<String,String> headers = new HashMap<>();
        // The user id is sent as a decimal string, so 42 becomes "42".
        headers.put("userId", String.valueOf(AppSettings.getUserId()));

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),file);
        // The form field is named "file" and the server sees only the local file name, e.g.
        // "avatar_small.jpg" for /cache/avatar_small.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestFile);

        // The multipart content type is set only on this instance; the other methods build their
        // Retrofit without it.
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(UserUploadPhotoReq.class)
                .setContentType("multipart/form-data")
                .build()
                .createRetrofit();
        retrofit.create(MyService.class).uploadPhoto(headers,body)
                .compose(RxLifecycleBinder.<BaseResponse<UserUploadPhotoReq>>bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * Must be called on the main thread, since it shows a dialog and starts an AsyncTask. quality
     * is passed unchanged to BitmapFileUtils together with the JPEG format.
     */
    public static void compressAndUpload(Context context, File source, int quality, ResponseCallback<UserUploadPhotoReq> responseCallback){

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside closes the dialog; it is dismissed only in upload,
        // after the background step has returned.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The Integer parameter type goes unused: execute() passes no arguments and doInBackground
        // ignores params.
        new AsyncTask<Integer, Void, File>(){
            protected File doInBackground(Integer... params) {
                return BitmapFileUtils.decodeAndCompress(source, quality, Bitmap.CompressFormat.JPEG);
            }

            // Runs on the main thread, so dismissing the dialog and starting the request from here
            // is allowed.
            @Override
            protected void onPostExecute(File file) {
                upload(file);
            }

            protected void upload(File file) {
                super.onPostExecute(file);
                progressDialog.dismiss();
                // The compressed file is uploaded, not source, and responseCallback is handed on
                // unchanged.
                uploadPhoto(context,file,responseCallback);
            }
        }.execute();

    }

    /**
     * Posts the password-change DTO to user/modifyPwd, with the same String-payload setup as
     * modifyInfo.
     */
    public static void modifyPwd(Context context, ModifyPwdReqDTO modifyPwdReqDTO, ResponseCallback<String> callback) {

        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit();
        retrofit.create(MyService.class).
                modifyPwd(modifyPwdReqDTO).compose(RxLifecycleBinder.<BaseResponse<String>>bindToLifecycle(context)).subscribe(callback);

    }
    /**
     * Asks for an SMS verification code via user/sendVerificationCode, reusing the login module's
     * request DTO.
     */
    public static void sendSmsCode(Context context, SendSMSCodeReqDTO sendSMSCodeReqDTO,  ResponseCallback<String> callback) {

        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit();
        retrofit.create(MyService.class).
                sendVerificationCode(sendSMSCodeReqDTO).compose(RxLifecycleBinder.<BaseResponse<String>>bindToLifecycle(context)).subscribe(callback);

    }
}
