/*
 * OkHttp interceptor that makes a fresh 16-character key for each call and uses it with AesCipher
 * to encrypt either the whole JSON body or only the userId header, depending on the configured
 * content type. The key itself is sent, encrypted by TripleDesEncryptor, in a randomKey header.
 * The same key then decrypts the data field of a successful response, which is parsed into
 * dataClass and written back into a replacement body, so later consumers see plain JSON.
 * encryptEnabled gates the body and response steps but not the userId path.
 */
package com.calvovel.scommunity.network.interceptor;

import android.text.TextUtils;

import com.calvovel.sclib.log.Logger;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.crypto.AesCipher;
import com.calvovel.scommunity.network.request.JsonUtils;
import com.calvovel.scommunity.network.request.TripleDesEncryptor;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 *
 * 加密/解密拦截器
 *
 */
public class EncryptionInterceptor implements Interceptor {

    private String tag = "okhttp";
    /**
     * 随机密钥的字符
     */
    private static final String KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * 请求头的content-type,用于判断什么类型进行加密
     */
    private String contentType;
    /**
     * json转换成这个类型
     */
    private Class dataClass;
    /**
     * 是否开启加密解密功能
     */
    private boolean encryptEnabled = true;
    /**
     * 是否返回list,若false则返回对象
     */
    private boolean isList = false;

    public EncryptionInterceptor(String contentType, Class cls, boolean encryptEnabled, boolean isList) {
        this.contentType = contentType;
        this.dataClass = cls;
        this.encryptEnabled = encryptEnabled;
        this.isList = isList;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A single key is shared by the request and its response, so it is generated once per call
        // and lives only in this stack frame.
        String randomKey = randomString(16);
        Request request = chain.request();
        //请求
        if ("application/json".equals(this.contentType)) {
            request = encryptRequest(request, randomKey);
        } else if ("multipart/form-data".equals(this.contentType)) {
            //encrypt header
            request = encryptUserIdHeader(request, randomKey);
        }
        // For any other content type the request passes unchanged, but the response still goes
        // through decryptResponse with this key.
        Response response = chain.proceed(request);
        //响应
        return decryptResponse(response, randomKey);
    }

    /**
     * 对请求报文进行加密
     */
    private Request encryptRequest(Request request, String randomKey) throws IOException {
        //不加密则直接返回不做处理
        if (!encryptEnabled) {
            return request;
        }
        //获取请求body
        RequestBody originRequestBody = request.body();
        //请求body转换成json
        Buffer sink = new Buffer();
        // Writing the body into a Buffer and reading it as UTF-8 gives the plaintext JSON; the
        // media type is kept so the replacement body advertises the same type.
        originRequestBody.writeTo(sink);
        String originBody = sink.readUtf8();
        MediaType mediaType = originRequestBody.contentType();
        sink.close();
        //报文加密
        String content = "";
        try {
            //body加密
            content = AesCipher.encrypt(originBody, randomKey, "88XDSQ8888XDSQ88");
        } catch (Exception e) {
        }
        RequestBody encryptBody = RequestBody.create(mediaType, content);
        // The rebuilt request is always a POST with the configured Content-Type and a
        // Content-Length taken from the encrypted body, whose length differs from the original.
        request = request.newBuilder()
                .header("Content-Type", this.contentType)
                .header("Content-Length", String.valueOf(encryptBody.contentLength()))
                .post(encryptBody)
                //携带加密后的本次对称密钥
                .addHeader("randomKey", TripleDesEncryptor.encrypt(randomKey))
                .build();
        return request;
    }

    /**
     * 对请求中的userId进行加密
     */
    private Request encryptUserIdHeader(Request request, String randomKey) throws IOException {
        // An absent or empty userId header is sent as an empty string, so the userId header is
        // always present on the outgoing request.
        String userId = request.header("userId");
        if (!TextUtils.isEmpty(userId)) {
            try {
                userId = AesCipher.encrypt(userId, randomKey, "88XDSQ8888XDSQ88");
            } catch (Exception e) {
                userId = "";
            }
        } else {
            userId = "";
        }
        request = request.newBuilder()
                .header("userId", userId)
                .header("Content-Type", this.contentType)
                //携带加密后的本次对称密钥
                .addHeader("randomKey", TripleDesEncryptor.encrypt(randomKey))
                .build();
        return request;
    }

    /**
     * 对返回报文进行解密
     */
    private Response decryptResponse(Response response, String randomKey) throws IOException {
        //不加密或请求失败（非 2xx，如 HTML 错误页）则直接返回不做处理
        if (!encryptEnabled || !response.isSuccessful()) {
            return response;
        }
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody.contentType();

        //原始响应内容
        String newContent = responseBody.string();
        //json转换对象
        BaseResponse baseResponse = (BaseResponse) JsonUtils.parseObject(newContent, BaseResponse.class);
        //获取data字段
        Object objectData = baseResponse.getData();
        Logger.log(tag, "data=" + objectData + "  isList" + isList);
        String bodyString = null;
        if (objectData != null) {
            //解密
            bodyString = AesCipher.decrypt(objectData.toString(), randomKey, "88XDSQ8888XDSQ88");

            Logger.log(tag, "bodyString=" + bodyString);
        }
        // isList selects parseList for a JSON array or parseObject for a single object; either way
        // data is replaced by the typed value before the whole envelope is serialized back.
        if (isList) {
            //目标为List
            List list = JsonUtils.parseList(bodyString, dataClass);
            baseResponse.setData(list);
        } else {
            //目标为实体对象
            Object obj = JsonUtils.parseObject(bodyString, dataClass);
            baseResponse.setData(obj);
        }
        newContent = JsonUtils.toJson(baseResponse);
        Logger.log(tag, "newContent=" + newContent);

        //data解密替换
        ResponseBody newBody = ResponseBody.create(contentType, newContent);
        responseBody.close();
        Response newResponse = response.newBuilder()
                .body(newBody)
                .build();
        newResponse.close();
        return newResponse;
    }

    /**
     * 随机密钥
     *
     * @param length 生成密钥的长度
     */
    private String randomString(int length) {
        // Each character is drawn from the 62 in KEY_CHARS using SecureRandom; 16 such ASCII
        // characters give the 16 key bytes that AES-128 needs.
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            stringBuffer.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return stringBuffer.toString();
    }
}
