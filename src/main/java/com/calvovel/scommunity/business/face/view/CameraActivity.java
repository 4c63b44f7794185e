/*
 * Full-screen custom camera that previews on a SurfaceView, takes one photo, and returns the saved
 * file path and pixel size to the caller. The camera is opened in onResume and released in onPause
 * or when the surface is destroyed. startPreview configures sizes and sets previewReady, which
 * gates the shutter. A shutter tap either captures at once or starts a background countdown that
 * posts ticks to countdownHandler, and the handler fires capturePhoto on the main thread at zero.
 * The square toggle animates two half-transparent covers to narrow the visible frame.
 */
package com.calvovel.scommunity.business.face.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.utils.DensityUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so the surface lifecycle drives preview and release, and
 * OnClickListener for every control button.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private ImageView captureButton;
    private ImageView closeButton;
    private ImageView frontBackButton;
    private ImageView delayButton;
    private ImageView squareButton;
    private ImageView flashButton;
    private RelativeLayout bottomLayout;
    private TextView delayText;

    /**
     * Half-transparent covers above and below the preview; their heights are animated between 0
     * and previewOffset by the square toggle.
     */
    private View topCoverView;
    private View bottomCoverView;
    private View previewTopCover;
    private View previewBottomCover;
    private LinearLayout topLayout;

    private int screenWidth;
    private int screenHeight;
    private int bottomBarHeight;
    /**
     * Height of each square-mode cover, computed once in initCameraParams from the screen size.
     */
    private int previewOffset;
    /**
     * Height of the cropped photo. It is set to the surface height minus the bottom bar each time
     * parameters are configured, and stays 0 until then.
     */
    private int pictureHeight;
    /**
     * 0 means full frame and 1 means square covers shown; expandPreview raises it and
     * collapsePreview resets it.
     */
    private int squareState;
    /**
     * Index handed to Camera.open. It starts at 1 and is stepped modulo the device's camera count
     * by switchCamera; flash taps are ignored while it is 1.
     */
    private int cameraIndex = 1;   //当前摄像头编号

    /**
     * Null after release (onPause, surface destroyed, before a switch) or when Camera.open threw.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /**
     * True only while a timed countdown runs; it blocks the close button and the delay selector.
     */
    private boolean capturing;            //是否正在拍照
    private int flashMode = 0;            //闪光灯模式：0关 1开 2自动
    /**
     * Selected timer in seconds. The countdown thread decrements this same field, so after a
     * delayed shot it is 0 again, and the next delay tap moves it to 3.
     */
    private int delaySeconds;
    private int lastDelaySeconds;
    private Context context;

    /**
     * Set true only by a successful startPreview, and cleared whenever the shutter is accepted.
     */
    private boolean previewReady = false;   //预览是否已准备好

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏系统标题
        setTitleVisibility(View.GONE);
        context = this;
        initViews();
        // Must run after initViews, because it sets layout params on bottomLayout, which initViews
        // binds.
        initCameraParams();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {

    }

    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // Registering this activity makes the surface call surfaceCreated, surfaceChanged and
        // surfaceDestroyed, which start or restart the preview and release the camera.
        surfaceHolder.addCallback(this);

        captureButton = (ImageView) findViewById(R.id.img_camera);
        captureButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.camera_close);
        closeButton.setOnClickListener(this);

        topLayout = (LinearLayout) findViewById(R.id.home_custom_top_relative);
        topLayout.setAlpha(0.5f);

        frontBackButton = (ImageView) findViewById(R.id.camera_frontback);
        frontBackButton.setOnClickListener(this);

        delayButton = (ImageView) findViewById(R.id.camera_delay_time);
        delayButton.setOnClickListener(this);

        squareButton = (ImageView) findViewById(R.id.camera_square);
        squareButton.setOnClickListener(this);

        topCoverView = findViewById(R.id.homeCustom_cover_top_view);
        bottomCoverView = findViewById(R.id.homeCustom_cover_bottom_view);

        // The square-mode covers are drawn at half opacity over the preview.
        topCoverView.setAlpha(0.5f);
        bottomCoverView.setAlpha(0.5f);

        previewTopCover = findViewById(R.id.home_camera_cover_top_view);
        previewBottomCover = findViewById(R.id.home_camera_cover_bottom_view);

        // These two covers stay fully opaque and are not changed anywhere else in this class.
        previewTopCover.setAlpha(1.0f);
        previewBottomCover.setAlpha(1.0f);

        flashButton = (ImageView) findViewById(R.id.flash_light);
        flashButton.setOnClickListener(this);

        delayText = (TextView) findViewById(R.id.camera_delay_time_text);
        bottomLayout = (RelativeLayout) findViewById(R.id.homecamera_bottom_relative);
    }

    private void initCameraParams() {
        // 屏幕宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Example: if dpToPx gives 378 px for 126 dp and 132 px for 44 dp on a 1080×1920 screen,
        // the leftover height is 1920 − 1080 − 378 = 462, and previewOffset = (462 − 132) / 2 =
        // 165.
        bottomBarHeight = DensityUtils.dpToPx(context, 126f);

        // 方形取景区以外的剩余高度
        int heightAreaHeight = screenHeight - screenWidth - bottomBarHeight;

        // 去掉顶部标题栏后平分，作为方形模式下上下遮罩的高度
        previewOffset = (heightAreaHeight - DensityUtils.dpToPx(context, 44f)) / 2;

        // Setting the bar height from code keeps it equal to bottomBarHeight, which both the cover
        // margins and pictureHeight subtract.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
        // The bar is pinned to the parent's bottom at bottomBarHeight.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomLayout.setLayoutParams(bottomParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 相机关闭按钮
            case R.id.camera_close:
                // Closing is refused only during a timed countdown. An immediate shot does not set
                // capturing, so the close button still works while it is in flight.
                if (capturing) {
                    Toast.makeText(CameraActivity.this, "正在拍照请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }

                break;
            // 拍照按钮
            case R.id.img_camera:
                // Taps are ignored until a preview has started. Both branches clear previewReady
                // at the end of this block, so a second tap does nothing until startPreview runs
                // again.
                if (previewReady) {
                    if (delaySeconds == 0) {
                        // The flash mode is applied only before an immediate shot; the delayed
                        // path goes straight to the countdown.
                        switch (flashMode) {
                            // 关
                            case 0:
                                ImagePicker.getInstance().turnLightOff(camera);
                                break;
                            // 开
                            case 1:
                                ImagePicker.getInstance().turnLightOn(camera);
                                break;
                            // 自动
                            case 2:
                                ImagePicker.getInstance().turnLightAuto(camera);
                                break;
                            default:
                        }
                        capturePhoto();
                    } else {
                        delayText.setVisibility(View.VISIBLE);
                        delayText.setText(String.valueOf(delaySeconds));
                        // capturing is set before the thread starts, so close and delay taps are
                        // blocked from the first second.
                        capturing = true;
                        // Each loop step sleeps one second, decrements delaySeconds and posts
                        // message 0; an interrupt posts message 2 and stops the loop. Example: a
                        // 3-second delay posts three ticks, and the third tick sees 0 and takes
                        // the picture.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (delaySeconds > 0) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        countdownHandler.sendEmptyMessage(2);
                                        break;
                                    }
                                    delaySeconds--;
                                    countdownHandler.sendEmptyMessage(0);
                                }
                            }
                        }).start();
                    }
                    previewReady = false;
                }
                break;
            // 前后摄像头切换按钮
            case R.id.camera_frontback:
                switchCamera();
                break;
            // 延时
            case R.id.camera_delay_time:
                // Cycles 0 → 3 → 5 → 10 → 0 seconds. Any other value is left unchanged. Ignored
                // while a countdown runs, since the countdown counts this same field down.
                if (capturing) {
                    break;
                }
                switch (delaySeconds) {
                    case 0:
                        delaySeconds = 3;
                        lastDelaySeconds = delaySeconds;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_3);
                        break;
                    case 3:
                        delaySeconds = 5;
                        lastDelaySeconds = delaySeconds;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_5);
                        break;
                    case 5:
                        delaySeconds = 10;
                        lastDelaySeconds = delaySeconds;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_10);
                        break;
                    case 10:
                        delaySeconds = 0;
                        lastDelaySeconds = delaySeconds;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_0);
                        break;
                }
                break;
            // 尺寸切换
            case R.id.camera_square:
                // squareState only takes the values 0 and 1, so each tap alternates between
                // expanding and collapsing the covers.
                if (squareState == 0) {
                    expandPreview();
                } else if (squareState == 1) {
                    collapsePreview();
                }
                break;
            // Flash taps step the mode 0 → 1 → 2 → 0. Each step writes torch, auto or off to the
            // open camera at once and swaps the icon to match.
            case R.id.flash_light:
                //1号摄像头或未打开的摄像头不处理闪光灯
                if(cameraIndex == 1 || camera == null){
                    return;
                }
                // 闪光灯
                Camera.Parameters params = camera.getParameters();
                switch (flashMode) {
                    case 0:
                        flashMode++;
                        flashButton.setImageResource(R.drawable.btn_camera_flash_on);
                        // Torch mode keeps the light lit continuously, including during preview,
                        // rather than firing only at capture.
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(params);
                        break;
                    case 1:
                        flashMode++;
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        camera.setParameters(params);
                        flashButton.setImageResource(R.drawable.btn_camera_flash_auto);
                        break;
                    case 2:
                        flashMode = 0;
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(params);
                        flashButton.setImageResource(R.drawable.btn_camera_flash_off);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases the held camera before opening the next index. Example: with two cameras, index 1
     * becomes (1 + 1) % 2 = 0 and 0 becomes 1. If opening fails, camera stays null and
     * startPreview only clears previewReady.
     */
    public void switchCamera() {
        // 释放资源
        releaseCamera();
        // 转换ID
        cameraIndex = (1 + cameraIndex) % Camera.getNumberOfCameras();
        camera = openCamera(cameraIndex);

        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    /**
     * Grows both covers from 0 to previewOffset over 300 ms. The top cover sits just below the 44
     * dp title bar. The bottom cover's top margin is screenHeight − bottomBarHeight − height, so
     * it grows upward from the bar. Example: at height 165, with a 1920 px screen and a 378 px
     * bar, it starts at 1377.
     */
    public void expandPreview() {
        squareButton.setImageResource(R.drawable.btn_camera_size1_n);
        ValueAnimator animator = ValueAnimator.ofInt(0, previewOffset);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度值，即遮罩高度
                int currentValue = Integer.parseInt(animation.getAnimatedValue().toString());
                // New LayoutParams are built on every frame, so position comes only from the
                // margins set here and no layout rules carry over.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, currentValue);
                params.setMargins(0, DensityUtils.dpToPx(context, 44f), 0, 0);
                topCoverView.setLayoutParams(params);
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(screenWidth, currentValue);
                coverParams.setMargins(0, screenHeight - bottomBarHeight - currentValue, 0, 0);
                bottomCoverView.setLayoutParams(coverParams);
            }

        });
        // 启动动画
        animator.start();
        // The order of these calls sets the stacking: the top bar ends up above the top cover, and
        // both covers end up above the preview.
        topCoverView.bringToFront();
        topLayout.bringToFront();
        bottomCoverView.bringToFront();

        squareState++;
    }

    /**
     * Runs the same per-frame layout in reverse, shrinking both covers from previewOffset to 0; no
     * restacking is done.
     */
    public void collapsePreview() {
        squareButton.setImageResource(R.drawable.btn_camera_size2_n);
        ValueAnimator animator = ValueAnimator.ofInt(previewOffset, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度值，即遮罩高度
                int currentValue = Integer.parseInt(animation.getAnimatedValue().toString());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, currentValue);
                params.setMargins(0, DensityUtils.dpToPx(context, 44f), 0, 0);
                topCoverView.setLayoutParams(params);
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(screenWidth, currentValue);
                coverParams.setMargins(0, screenHeight - bottomBarHeight - currentValue, 0, 0);
                bottomCoverView.setLayoutParams(coverParams);
            }
        });
        // 启动动画
        animator.start();
        squareState = 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A camera is opened only when none is held, so returning from a pause reopens the
        // last-used index. If opening fails, no preview starts and the shutter stays inactive.
        if (camera == null) {
            camera = openCamera(cameraIndex);
            if (surfaceHolder != null) {
                if (camera != null) {
                    startPreview(camera, surfaceHolder);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the camera hardware while the activity is hidden; onResume
        // reopens it.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release. The field is
            // then nulled so every null check treats the camera as gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Any exception from Camera.open is swallowed and null is returned; callers treat null as "no
     * camera".
     */
    private Camera openCamera(int cameraIndex) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraIndex);
        } catch (Exception e) {
        }
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With a null camera this only leaves previewReady false.
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // The preview is stopped before restarting, because configureParameters re-chooses the
        // sizes and recomputes pictureHeight from the new surface height.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releasing here as well frees the camera when the surface goes away; onResume reopens it
        // only while the field is null.
        releaseCamera();
    }

    private void startPreview(Camera camera, SurfaceHolder holder) {
        // No camera when opening failed: nothing to preview, and the shutter stays off.
        if (camera == null) {
            previewReady = false;
            return;
        }
        // Parameters are applied and the holder attached before startPreview. On IOException the
        // trace is printed and previewReady keeps its previous value.
        try {
            configureParameters(camera);
            camera.setPreviewDisplay(holder);
            ImagePicker.getInstance().setCameraDisplayOrientation(this, cameraIndex, camera);
            camera.startPreview();
            previewReady = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread with the no-argument Handler constructor, so
     * handleMessage runs on that thread and may touch views and the camera.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 倒计时每秒更新
                case 0:
                    // The number is updated only while above 0; at 0 the photo is taken instead.
                    if (delaySeconds > 0) {
                        delayText.setText(delaySeconds + "");
                    }
                    try {
                        // The delayed shot is taken here on the main thread. If capturePhoto
                        // throws (the camera was released meanwhile), no photo is taken but the
                        // screen is unblocked all the same.
                        if (delaySeconds == 0) {
                            capturePhoto();
                            capturing = false;
                            delayText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        capturing = false;
                        delayText.setVisibility(View.GONE);
                    }
                    break;
                // 倒计时中断
                case 2:
                    // An interrupted countdown only clears capturing, which unblocks the close and
                    // delay buttons.
                    capturing = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests only the JPEG callback, with no shutter or raw callback. The picture is decoded,
     * passed with cameraIndex through ImagePicker.rotateBitmap, and scaled to screenWidth ×
     * surface height. Only the top pictureHeight rows are kept, which drops the band behind the
     * bottom bar. Example: a 1080×1920 surface and a 378 px bar give a 1080×1542 file.
     */
    private void capturePhoto() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                previewReady = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //拉伸位图 盖满显示区域
                Bitmap zoomBm = Bitmap.createScaledBitmap(ImagePicker.getInstance().rotateBitmap(cameraIndex, bitmap), screenWidth, surfaceView.getHeight(), true);
                //截图从原点开始按宽高截图
                Bitmap tempBitmap = Bitmap.createBitmap(zoomBm, 0, 0, screenWidth, pictureHeight);

                // The file is named by the current time in milliseconds and placed in the
                // app-specific DCIM folder of external files storage.
                String savePath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpeg";
                BitmapFileUtils.saveBitmapToPath(context, tempBitmap, savePath, 100);
                //回收位图
                if (!bitmap.isRecycled()) {
                    // Bitmaps are recycled only after the file has been written from tempBitmap.
                    bitmap.recycle();
                }
                if (!tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }
                // The caller gets RESULT_OK with IMG_PATH, plus PIC_WIDTH and PIC_HEIGHT giving
                // the cropped size in pixels; the activity then finishes.
                Intent returnData = new Intent();
                //返回拍照保存的图片的路径
                returnData.putExtra("IMG_PATH", savePath);
                returnData.putExtra("PIC_WIDTH", screenWidth);
                returnData.putExtra("PIC_HEIGHT", pictureHeight);
                setResult(RESULT_OK, returnData);
                finish();
            }
        });
    }

    private void configureParameters(Camera camera) {
        // This depends on the current surface height, which is why surfaceChanged's call to
        // startPreview recomputes it whenever the surface size changes.
        pictureHeight = surfaceView.getHeight() - bottomBarHeight;

        Camera.Parameters params = camera.getParameters();
        //持续的自动对焦
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it as supported; otherwise
        // the default focus mode stays.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // Screen width and height are passed as they are; findOptimalSize compares them swapped
        // against the camera's landscape-ordered sizes.
        Camera.Size preSize = findOptimalSize(screenWidth, screenHeight, params.getSupportedPreviewSizes());
        params.setPreviewSize(preSize.width, preSize.height);

        Camera.Size picSize = findOptimalSize(screenWidth, screenHeight, params.getSupportedPictureSizes());
        params.setPictureSize(picSize.width, picSize.height);

        camera.setParameters(params);
    }


    /**
     * The first pass returns an exact swapped match, where size.width equals height and
     * size.height equals width. Otherwise it picks the size whose width/height ratio is closest to
     * height/width, and the strict comparison keeps the earliest size on ties. Example: on a
     * 1080×1920 screen the target is 1.778, so 1280×720 (1.778) beats 1440×1080 (1.333).
     */
    protected Camera.Size findOptimalSize(int width, int height, List<Camera.Size> sizes) {

        for (Camera.Size size : sizes) {
            if (size.width == height && size.height == width) {
                return size;
            }
        }
        // 没有完全匹配时，取宽高比最接近的尺寸
        float targetRatio = ((float) height) / width;
        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;

        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            float diff = Math.abs(targetRatio - ratio);
            if (diff < minDiff) {
                optimalSize = size;
                minDiff = diff;
            }
        }
        // Reached only when no difference falls below Float.MAX_VALUE; on an empty list,
        // sizes.get(0) throws IndexOutOfBoundsException.
        if (null == optimalSize) {
            optimalSize = sizes.get(0);
        }
        return optimalSize;
    }

}
