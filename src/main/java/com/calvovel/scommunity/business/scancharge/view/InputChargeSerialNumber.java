/*
 * Lets the user type a charging-pile serial number instead of scanning it, and looks up the
 * matching connector once the user has no open charge orders. onCreate builds the views and asks
 * the presenter for the user's orders. onChargeOrderPage then either shows a blocking dialog that
 * leads to the charge record screen or sets canConfirm. After that, the confirm button, which is
 * enabled only at 12 characters, sends a connector request, and onConnectorInfo opens StartCharge
 * or shows a toast depending on the status. A CaptureHelper runs the camera so the toolbar button
 * can switch the torch.
 */
package com.calvovel.scommunity.business.scancharge.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.king.zxing.ViewfinderView;
import com.king.zxing.CaptureHelper;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageRespList;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.business.scancharge.contract.ConnectorContract;
import com.calvovel.scommunity.business.scancharge.presenter.ConnectorPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;

import java.util.List;

public class InputChargeSerialNumber extends BaseActivity<ConnectorPresenter> implements View.OnClickListener, ConnectorContract.ConnectorView {

    private EditTextWithDel serialNumberInput;
    private TextView confirmButton;
    private CaptureHelper captureHelper;
    /**
     * Becomes true only in onChargeOrderPage when the order query returns no entries. Nothing in
     * this class sets it back to false, so once it is true every confirm press goes straight to
     * the connector lookup.
     */
    private boolean canConfirm = false;  // 每次都请求充电订单刷新状态

    @Override
    protected void initView() {
        // Supplies the presenter that both loadChargeOrders and the confirm handler call; its
        // answers come back through onChargeOrderPage and onConnectorInfo.
        presenter = new ConnectorPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Orders are requested at creation so that canConfirm can already be true by the time the
        // user first presses confirm.
        loadChargeOrders();
    }

    private void initViews() {
        // 返回
        findViewById(R.id.iv_back).setOnClickListener(this);
        // 标题
        TextView title = findViewById(R.id.tv_commtoolbar_name);
        title.setText(R.string.input_charge_serial_number);
        // 闪光灯
        TextView flashlight = findViewById(R.id.tv_operate_two);
        Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.nav_charging_flashlight);
        flashlight.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        flashlight.setOnClickListener(this);
        // 帮助
        TextView help = findViewById(R.id.tv_operate);
        Drawable leftHelp = ContextCompat.getDrawable(this, R.drawable.nav_charging_help);
        help.setCompoundDrawablesWithIntrinsicBounds(leftHelp, null, null, null);
        help.setOnClickListener(this);
        // 二维码
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        // The viewfinder is created here rather than taken from the layout, and no result callback
        // is set, so this class handles no scan results. The helper provides the preview and the
        // camera used by the flashlight methods.
        captureHelper = new CaptureHelper(this, surfaceView, new ViewfinderView(this));
        captureHelper.onCreate();
        // 确定
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // 输入框
        serialNumberInput = findViewById(R.id.et_input_serialnumber);
        serialNumberInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled at exactly 12 characters only: 11 or 13 characters disable
                // it, and deleting one character from a 12-character entry disables it again.
                if (12 == s.length()) {  // 可以点击
                    confirmButton.setEnabled(true);
                }else {  // 不能点击
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests the first page of up to 20 of the current user's orders, filtered by order status 2
     * and pay flag 0. onChargeOrderPage receives the answer and looks only at its first entry.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:  // 帮助
                Intent intent = new Intent(this, StaticH5.class);
                intent.putExtra("title", getString(R.string.help_center));
                intent.putExtra("url", "https://h5.example/help-center/index.html");
                startActivityWithAnim(intent);
                break;
            case R.id.tv_operate_two:  // 闪光灯
                toggleFlashlight();
                break;
            case R.id.tv_confirm:
                if(canConfirm){
                    // A 12-character entry such as 123456789012 becomes the 14-character id
                    // 12345678901201, the same id ScanCharge sends for a scanned
                    // 123456789012&gun=01.
                    String connectorId = serialNumberInput.getText().toString() + "01";  // 充电枪+01
                    ConnectorInfoReq req = new ConnectorInfoReq();
                    req.setConnectorId(connectorId);
                    presenter.loadConnectorInfo(req);
                }else{
                    // Until the order check has come back empty, a press only repeats the order
                    // request, so the user must press again after the response for the lookup to
                    // be sent.
                    loadChargeOrders();
                }
                break;
        }
    }

    private void toggleFlashlight() {
        // Compares against the literal off, the value of FLASH_MODE_OFF. Any other mode, including
        // a null result, takes the else branch, so the torch is switched off.
        if ("off".equals(getCameraManager().getOpenCamera().getCamera().getParameters().getFlashMode())) {
            turnOnFlashlight();
        } else {
            turnOffFlashlight();
        }
    }

    /**
     * Reads the current parameters, changes only the flash mode and writes them back, so the other
     * camera settings keep their values.
     */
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
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    public com.king.zxing.camera.CameraManager getCameraManager() {
        return captureHelper.getCameraManager();
    }

    /**
     * Each lifecycle callback is forwarded to the helper after the superclass call, keeping the
     * helper's camera work in step with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHelper.onDestroy();
    }

    @Override
    public void onConnectorInfo(ConnectorInfoResp response) {
        // A null response does nothing. A status other than 0 to 4 or 255 passes through the
        // switch without any message.
        if (response != null) {
            switch (response.getStatus()) {
                case 0:  // 离线
                    ToastUtils.show("此设备离线中");
                    break;
                case 1:  // 未连接
                    ToastUtils.show("设备没插入车辆，请检查插入");
                    break;
                case 2:  // 空闲中
                    // Only the idle status leaves this screen; the whole response travels to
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
        // A null response, a null list or an empty list all fall past this block and set
        // canConfirm to true.
        if (response != null) {
            List<ChargeOrderPageRespList> dataList = response.getDataList();
            if (dataList != null && dataList.size() > 0) {
                // 如果是未支付
                final boolean isNonPayment = dataList.get(0).getPayFlag() == 0;
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                ConfirmDialog confirmDialog;
                // Both dialogs are built non-cancelable, so the user has to choose one of the two
                // buttons.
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
                            Intent intent = new Intent(InputChargeSerialNumber.this, ChargeRecord.class);
                            intent.putExtra("isJumpHome",true);
                            // Confirm opens the charge record on page 2 for an unpaid order and
                            // page 1 otherwise. Cancel finishes this screen, so a user with an
                            // open order cannot stay on it.
                            intent.putExtra("selectPage",isNonPayment ? 2 : 1);
                            startActivityAndFinish(intent);
                        } else {
                            finish();
                        }
                    }
                }).show(getSupportFragmentManager(), "payChargeDialog");
                // Returning here leaves canConfirm false, so every later confirm press asks for
                // the orders again.
                return;
            }
        }
        // 如果没有记录
        canConfirm = true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_input_chargeserialnumber;
    }
}
