/*
 * Wraps an AMap location client for one-shot positioning. The constructor configures the client
 * and registers this object as its listener; start and stop drive the client, and release destroys
 * it. Successful fixes go to an OnLocationListener, so call setListener before start, because a
 * result that arrives with no listener is dropped.
 */
package com.calvovel.scommunity.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * description:高德定位封装，单次定位，定位成功后回调监听
 */
public class LocationHelper implements AMapLocationListener {

    private AMapLocationClient locationClient;

    private OnLocationListener listener;

    public LocationHelper(Context context) {
        // Uses the application context, so the client does not keep the passed Activity alive.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //只定位一次
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    public void setListener(OnLocationListener listener) {
        this.listener = listener;
    }

    //开始定位
    public void start() {
        locationClient.startLocation();
    }

    //停止定位
    public void stop() {
        locationClient.stopLocation();
    }

    //销毁定位客户端
    public void release() {
        locationClient.onDestroy();
    }

    /**
     * 错误码为0表示定位成功，失败的结果不回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0 && listener != null) {
            listener.onLocation(location);
        }
    }

    /**
     * Called only on success, and location is never null here.
     */
    public interface OnLocationListener {
        void onLocation(AMapLocation location);
    }
}
