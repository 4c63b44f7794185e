/*
 * Singleton helper for the camera: takePhoto opens CameraActivity, and the other methods act on a
 * Camera or camera id passed in to set the flash, turn the preview and straighten the captured
 * bitmap. Besides the single instance no state is kept, so each method works only from its
 * arguments and Camera.getCameraInfo.
 */
package com.calvovel.scommunity.business.face.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * 拍照：打开 CameraActivity，并提供相机的闪光灯、预览方向和照片旋转
 */
public class ImagePicker {

    /**
     * Created lazily by getInstance, whose synchronized keyword stops two threads from building
     * two instances.
     */
    private static ImagePicker instance;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * 打开相机，结果在 onActivityResult 的请求码 0 中返回
     */
    public void takePhoto(Activity activity) {
        // Request code 0 is fixed, so an activity that also uses 0 for another request can't tell
        // the two results apart in onActivityResult.
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), 0);
    }

    public void turnLightOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    public void turnLightOn(Camera camera) {
        // FLASH_MODE_TORCH keeps the light on steadily instead of firing only at capture.
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnLightAuto(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_AUTO);
    }

    /**
     * 摄像头没有闪光灯（如前置）时不设置
     */
    private void setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Checking the supported modes first skips a mode the camera can't take, so setParameters
        // is never given one; a camera with no flash reports null here.
        if (flashModes == null || !flashModes.contains(mode)) {
            return;
        }
        parameters.setFlashMode(mode);
        // getParameters returns a copy, so the new mode only takes effect once it is written back
        // here.
        camera.setParameters(parameters);
    }

    /**
     * 按屏幕方向和摄像头安装方向设置预览方向
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Stays 0 for ROTATION_0, which the default branch covers.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example front camera mounted at 270 with the screen at ROTATION_90: (270 + 90) % 360
            // = 0, then (360 - 0) % 360 = 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // 前置摄像头为镜像
        } else {
            // Example back camera mounted at 90 with the screen at ROTATION_270: (90 - 270 + 360)
            // % 360 = 180; the + 360 keeps the value from going negative.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 把拍到的照片转正：按摄像头安装方向旋转，前置摄像头再左右镜像
     */
    public Bitmap rotateBitmap(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Only the mounting angle is used here, not the screen rotation that
        // setCameraDisplayOrientation also adds.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Applied after the rotation, so the image is mirrored left to right after it is
            // turned.
            matrix.postScale(-1, 1);
        }
        // The final true turns on filtering for a smoother rotated image; the input bitmap is not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
