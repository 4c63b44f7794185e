/* Stand-in for ZXingLite 1.x (com.king.zxing), not served by a registry: the scanner behind a scan
 * screen. onResume opens the back camera and previews it on the SurfaceView (once the surface
 * exists); every preview frame is decoded with ZXing core (whole frame, all formats) and the text
 * goes to the OnCaptureCallback. Without continuous scanning decoding stops after a code, and a code
 * the callback does not take (no callback, or it returns false) becomes the activity's result
 * (extra "SCAN_RESULT") and closes it. Beep and vibration are not played. Under Robolectric a frame
 * is delivered with shadowOf(camera).invokePreviewCallback(nv21Bytes). */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.CameraManager;

public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Result extra of the scan screen (Intents.Scan.RESULT). */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraManager cameraManager;
    private OnCaptureCallback onCaptureCallback;
    private boolean playBeep;
    private boolean vibrate;
    private boolean supportZoom = true;
    private boolean continuousScan;
    private boolean hasSurface;
    private boolean decoding;
    private float lastPointerSpacing;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Whether a two-finger pinch zooms the camera. */
    public CaptureHelper supportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
        return this;
    }

    /** Whether decoding goes on after a code was found. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public void onCreate() {
        cameraManager = new CameraManager(activity);
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        if (cameraManager.openDriver()) {
            decoding = true;
            cameraManager.startPreview(hasSurface ? surfaceView.getHolder() : null, this);
        }
    }

    public void onPause() {
        decoding = false;
        cameraManager.closeDriver();
    }

    public void onDestroy() {
        surfaceView.getHolder().removeCallback(this);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** Pinch zoom when supportZoom is on; true when the event was used. */
    public boolean onTouchEvent(MotionEvent event) {
        if (!supportZoom || event.getPointerCount() < 2 || !cameraManager.isOpen()) {
            return false;
        }
        float spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastPointerSpacing > 0) {
            Camera camera = cameraManager.getOpenCamera().getCamera();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported() && Math.abs(spacing - lastPointerSpacing) > 6) {
                int zoom = parameters.getZoom() + (spacing > lastPointerSpacing ? 1 : -1);
                parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
                camera.setParameters(parameters);
            }
        }
        lastPointerSpacing = spacing;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (decoding) {
            cameraManager.startPreview(holder, this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Decoding runs here inside the preview callback, on whatever thread the camera delivers
        // frames on, whereas the library passes frames to a separate decode thread.
        String text = decode(data, size.width, size.height);
        if (text == null) {
            return;
        }
        if (continuousScan) {
            if (onCaptureCallback != null) {
                onCaptureCallback.onResultCallback(text);
            }
            return;
        }
        decoding = false;
        if (onCaptureCallback != null && onCaptureCallback.onResultCallback(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /** Decodes an NV21 frame (its luminance plane); null when it holds no code. */
    private String decode(byte[] data, int width, int height) {
        if (data.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
