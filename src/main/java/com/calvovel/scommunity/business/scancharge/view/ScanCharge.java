/*
 * Runs a continuous QR scan for charging connectors and starts a charge only after the user's
 * order check comes back empty. onCreate sets up the toolbar, the CaptureHelper and the buttons,
 * then asks the presenter for the user's orders. onChargeOrderPage either shows a blocking dialog
 * leading to the charge record screen or sets canStartCharge. Each decoded result reaches
 * onResultCallback, which either repeats the order request or turns the text into a connector id
 * and asks for its status; onConnectorInfo handles that answer. The camera permission is requested
 * on every resume, and the torch label is reset on pause.
 */
package com.calvovel.scommunity.business.scancharge.view;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.king.zxing.ViewfinderView;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageRespList;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.business.scancharge.contract.ConnectorPageContract;
import com.calvovel.scommunity.business.scancharge.presenter.ConnectorOrderPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.StatusBarUtil;
import com.calvovel.scommunity.utils.ToastUtils;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;

import java.util.List;

public class ScanCharge extends BaseActivity<ConnectorOrderPresenter> implements View.OnClickListener, OnCaptureCallback, ConnectorPageContract.ConnectorPageView {

    private CaptureHelper captureHelper;
    private TextView flashlightView;
    private TextView inputSerialNumberView;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * One request object serves every scan; onResultCallback overwrites its connector id each time
     * before handing it to the presenter.
     */
    private ConnectorInfoReq connectorInfoReq = new ConnectorInfoReq();  // 要复用，缓存起来
    /**
     * Set to true only in onChargeOrderPage when no orders come back, and never reset in this
     * class. It gates both scan results and the manual input button.
     */
    private boolean canStartCharge = false;  // 每次都请求后才可以充电

    @Override
    protected void initView() {
        // This one presenter serves both the order and the connector requests; results return
        // through onChargeOrderPage and onConnectorInfo.
        presenter = new ConnectorOrderPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Orders are requested right away. Until the response sets canStartCharge, every scan only
        // repeats this request.
        loadChargeOrders();
    }

    public void initViews() {
        // The base title bar and its divider are hidden; the toolbar shown here is built from the
        // mytoolbar views looked up below.
        setTitleVisibility(View.GONE);
        setTitleLineVisibility(View.GONE);
        StatusBarUtil.setColor(ScanCharge.this, ContextCompat.getColor(this, R.color.black03));

        findViewById(R.id.iv_mytoolbar_back).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_mytoolbar_name);
        title.setText(R.string.scan_charge);
        //右上方标题
        TextView mChargeRecord = findViewById(R.id.tv_mytoolbar_operate);
        mChargeRecord.setText(R.string.charge_record);
        mChargeRecord.setOnClickListener(this);

        //相机预览层
        surfaceView = findViewById(getSurfaceViewId());
        //网格层
        viewfinderView = findViewById(getViewfinderViewId());

        captureHelper = new CaptureHelper(this, surfaceView, viewfinderView);
        // With continuous scanning on, the helper keeps handing decoded results to
        // onResultCallback rather than stopping after the first one.
        captureHelper.setOnCaptureCallback(this)//设置回调
                .playBeep(true)
                .vibrate(true)
                .supportZoom(false)
                .continuousScan(true)
        ;
        captureHelper.onCreate();

        flashlightView = findViewById(R.id.tv_flashlight);
        flashlightView.setOnClickListener(this);
        inputSerialNumberView = findViewById(R.id.tv_input_serial_number);
        inputSerialNumberView.setOnClickListener(this);
        //帮助
        findViewById(R.id.tv_help_center).setOnClickListener(this);
    }

    /**
     * The same query InputChargeSerialNumber sends: the first page of up to 20 of the current
     * user's orders, with order status 2 and pay flag 0.
     */
    private void loadChargeOrders() {
        ChargeOrderPageReq req = new ChargeOrderPageReq();
        req.setPageNum(1);
        req.setPageSize(20);
        req.setUserId(AppSettings.getUserId());
        req.setOrderStatus(2);
        req.setPayFlag(0);
        presenter.loadChargeOrderPage(req);
    }

    public com.king.zxing.camera.CameraManager getCameraManager() {
        return captureHelper.getCameraManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureHelper.onResume();
        // The permission is asked on every resume, so returning from the system settings page
        // checks it again; not while the denial dialog waits for an answer, since closing the
        // system prompt resumes the screen too.
        if (!permissionDialogShowing) {
            requestCameraPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.onPause();
        // Whatever the torch state, the label, color and icon are put back to the off look that
        // toggleFlashlight uses. The flash mode itself is not changed here.
        flashlightView.setText(R.string.turn_on_flashlight);
        flashlightView.setTextColor(ContextCompat.getColor(this, R.color.white));
        flashlightView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.charging_flight1), null, null);
    }

    /**
     * True from the moment the denial dialog is shown until either of its buttons is pressed;
     * onResume skips the permission request while it is set.
     */
    private boolean permissionDialogShowing;

    private void requestCameraPermission() {
        // RxPermissions emits whether the camera permission is granted, and that Boolean goes
        // straight to showCameraPermissionDialog, which acts only on a denial.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> showCameraPermissionDialog(granted));
    }

    /**
     * Declared to throw Exception so it fits the lambda passed to subscribe, since the RxJava 2
     * Consumer it implements may throw.
     */
    private void showCameraPermissionDialog(Boolean granted) throws Exception {
        // A grant needs nothing further. On a denial the flag is set before the dialog appears.
        if (!granted) {
            permissionDialogShowing = true;
            new ConfirmDialog.Builder()
                    .setTitle("温馨提示")
                    .setMessage("您的相机功能好像没有打开，去“设置→示例应用”设置一下吧！")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText("去设置")
                    .build()
                    .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                        @Override
                        public void onButtonClick(Boolean isConfirm) {
                            // The flag is cleared before either action, so the resume after the
                            // settings page requests the permission again. Cancel finishes the
                            // screen instead.
                            permissionDialogShowing = false;
                            if (isConfirm) {
                                AppSettingsHelper appSettingsHelper = new AppSettingsHelper(ScanCharge.this);
                                appSettingsHelper.openSettings();
                            } else {
                                finish();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "mSCCameraPermissionDialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHelper.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the helper first and are then handled as usual; the helper call's result
        // is not used.
        captureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 开关闪光灯
     */
    private void toggleFlashlight() {
        // The literal off matches FLASH_MODE_OFF, and any other mode, null included, switches the
        // torch off. The label, color and icon change with the mode: blue with charging_flight2
        // when the torch goes on, white with charging_flight1 when it goes off.
        if ("off".equals(getCameraManager().getOpenCamera().getCamera().getParameters().getFlashMode())) {
            turnOnFlashlight();
            flashlightView.setText(R.string.turn_off_flashlight);
            flashlightView.setTextColor(ContextCompat.getColor(this, R.color.blue));
            flashlightView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.charging_flight2), null, null);
        } else {
            turnOffFlashlight();
            flashlightView.setText(R.string.turn_on_flashlight);
            flashlightView.setTextColor(ContextCompat.getColor(this, R.color.white));
            flashlightView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.charging_flight1), null, null);
        }
    }

    private void turnOffFlashlight() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }


    /**
     * 开灯
     */
    public void turnOnFlashlight() {
        // The current parameters are read, only the flash mode is changed, and all of them are
        // written back.
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    @Override
    public boolean onResultCallback(String result) {  // 传入的是一串充电桩号
        // Until the order check has come back empty, a scan result only sends another order
        // request. With continuous scanning, each result seen in that window adds one more
        // request.
        if(!canStartCharge){
            loadChargeOrders();
            return true;
        }
        // String.replaceAll takes a regex, but & and = are literal there, so every occurrence of
        // &gun= is simply removed. For example, 123456789012&gun=01 becomes 12345678901201.
        result = result.replaceAll("&gun=", "");
        connectorInfoReq.setConnectorId(result);
        presenter.loadConnectorInfo(connectorInfoReq);
        // Both paths return true once their request is queued; the connector answer arrives later
        // in onConnectorInfo.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mytoolbar_back:
                finish();
                break;
            case R.id.tv_flashlight:  // 开灯/关灯
                toggleFlashlight();
                break;
            case R.id.tv_input_serial_number:  // 输入充电桩号
                // Before the order check has cleared, tapping manual input does nothing and shows
                // no message.
                if(canStartCharge){
                    startActivityWithAnim(new Intent(this, InputChargeSerialNumber.class));
                }
                break;
            case R.id.tv_mytoolbar_operate:  // 充电记录
                // Opens the charge record without a selectPage extra, unlike the order dialog,
                // which passes 1 or 2.
                Intent intent = new Intent(this, ChargeRecord.class);
                intent.putExtra("isJumpHome",true);
                startActivityWithAnim(intent);
                break;
            case R.id.tv_help_center:  // 帮助
                Intent helpIntent = new Intent(this, StaticH5.class);
                helpIntent.putExtra("title", getString(R.string.help_center));
                helpIntent.putExtra("url", "https://h5.example/help-center/index.html");
                startActivityWithAnim(helpIntent);
                break;
        }
    }

    @Override
    public void onConnectorInfo(ConnectorInfoResp response) {
        // A null response is ignored. Statuses 0, 1, 3, 4 and 255 only show a toast, and any other
        // value shows nothing.
        if (response != null) {
            switch (response.getStatus()) {
                case 0:  // 离线
                    ToastUtils.show("此设备离线中");
                    break;
                case 1:  // 未连接
                    ToastUtils.show("设备没插入车辆，请检查插入");
                    break;
                case 2:  // 空闲中
                    // The idle status is the only way forward: the whole response is handed to
                    // StartCharge under the connectorInfoResp key.
                    Intent intent = new Intent(this, StartCharge.class);
                    intent.putExtra("connectorInfoResp", response);
                    startActivityAndFinish(intent);
                    break;
                case 3:
                case 4:  // 使用中
                    ToastUtils.show("设备正在使用中，请换一个充电桩");
                    break;
                case 255:  // 故障
                    ToastUtils.show("设备故障，请换一个充电桩");
                    break;
            }
        }
    }

    @Override
    public void onChargeOrderPage(ChargeOrderPageResp response) {
        // A null response, a null list or an empty list skip the dialog and fall through to
        // setting canStartCharge.
        if (response != null) {
            List<ChargeOrderPageRespList> dataList = response.getDataList();
            if (dataList != null && dataList.size() > 0) {
                // 如果是未支付
                final boolean isNonPayment = dataList.get(0).getPayFlag() == 0;
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                ConfirmDialog confirmDialog;
                if (isNonPayment) {
                    confirmDialog = builder.setMessage("您有一笔历史充电订单未支付，支付后才能继续使用。")
                            .setLeftText(getString(R.string.cancel))
                            .setRightText("去支付")
                            .setCancelable(false).build();
                } else {
                    confirmDialog = builder.setMessage("正在充电中…")
                            .setLeftText(getString(R.string.cancel))
                            .setRightText("查看详情")
                            .setCancelable(false).build();
                }
                confirmDialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                    @Override
                    public void onButtonClick(Boolean isConfirm) {
                        if (isConfirm) {
                            Intent intent = new Intent(ScanCharge.this, ChargeRecord.class);
                            intent.putExtra("isJumpHome",true);
                            // Confirm opens the charge record on page 2 for an unpaid order and
                            // page 1 otherwise; cancel finishes the scanner.
                            intent.putExtra("selectPage",isNonPayment ? 2 : 1);
                            startActivityAndFinish(intent);
                        } else {
                            finish();
                        }
                    }
                }).show(getSupportFragmentManager(), "payChargeDialog");
                // Returning here keeps canStartCharge false, so later scans keep re-requesting the
                // orders instead of looking up connectors.
                return;
            }
        }
        // 如果没有记录
        canStartCharge = true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_scancharge;
    }

    /**
     * These ids are looked up in initViews, and CaptureHelper is built from the preview and
     * viewfinder views they name.
     */
    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    public int getSurfaceViewId() {
        return R.id.surfaceView;
    }
}
