/* Stand-in for ZXingLite 1.x (com.king.zxing), not served by a registry: opens the back camera
 * (android.hardware.Camera), turns its preview to the screen's orientation, starts and stops the
 * preview and releases it. */
package com.king.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.king.zxing.camera.open.OpenCamera;

import java.io.IOException;

public final class CameraManager {

    private final Context context;
    private OpenCamera openCamera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the first back-facing camera (the first camera if none faces back); false if none opens. */
    public synchronized boolean openDriver() {
        if (openCamera != null) {
            return true;
        }
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
        } catch (RuntimeException e) {
            info.orientation = 90;
        }
        Camera camera;
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            return false;
        }
        if (camera == null) {
            return false;
        }
        // Only the display orientation is set; the library also configures preview size, focus
        // mode and other camera parameters, which stay at the camera's defaults here.
        camera.setDisplayOrientation(displayOrientation(info.orientation));
        openCamera = new OpenCamera(camera);
        return true;
    }

    private int displayOrientation(int cameraOrientation) {
        int degrees = 0;
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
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
        return (cameraOrientation - degrees + 360) % 360;
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    public synchronized OpenCamera getOpenCamera() {
        return openCamera;
    }

    /** Shows the preview on the surface and starts it, delivering frames to the callback. */
    public synchronized void startPreview(SurfaceHolder holder, Camera.PreviewCallback callback) {
        if (openCamera == null) {
            return;
        }
        Camera camera = openCamera.getCamera();
        if (holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                return;
            }
        }
        camera.setPreviewCallback(callback);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (openCamera != null && previewing) {
            openCamera.getCamera().setPreviewCallback(null);
            openCamera.getCamera().stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
        }
    }
}
