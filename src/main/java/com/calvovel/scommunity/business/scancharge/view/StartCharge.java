/*
 * Starts a charge on the connector passed in the intent, then polls the order until charging is
 * running. Tapping start shows an animation, disables the button and sends a start request if no
 * charge sequence is stored; otherwise it resumes polling. onStartCharge stores the sequence and
 * posts pollRunnable, which reschedules itself every POLL_INTERVAL ms and queries the order, up to
 * MAX_RETRY times. onChargeOrderInfo opens ChargeStatus on status 2, keeps polling on 0 or 1, and
 * for 3 to 5 or a null order clears the sequence, stops polling and resets the screen. onDestroy
 * removes any pending poll.
 */
package com.calvovel.scommunity.business.scancharge.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeReq;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeResp;
import com.calvovel.scommunity.business.scancharge.contract.StartChargeContract;
import com.calvovel.scommunity.business.scancharge.presenter.StartChargePresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 扫码启动
 */
public class StartCharge extends BaseActivity<StartChargePresenter> implements View.OnClickListener, StartChargeContract.StartChargeView {

    private ConnectorInfoResp connectorInfo;
    private TextView statusText;
    private TextView chargePointText;
    private TextView pileNumberText;
    private TextView typeText;
    private TextView maxPowerText;
    private TextView outputSourceText;
    private TextView startButton;
    private ImageView startImage;

    private String startChargeSeq;
    /**
     * Number of polls in the current run. It is reset by resetChargeState and when the limit is
     * hit.
     */
    private int retryCount = 0;
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so
     * pollRunnable and its queries run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_startcharge;
    }

    @Override
    protected void initView() {
        presenter = new StartChargePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must be parsed and the views found before fillConnectorInfo reads
        // connectorInfo and writes into the views.
        parseIntent();
        initViews();
        fillConnectorInfo();
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            connectorInfo = (ConnectorInfoResp) intent.getSerializableExtra("connectorInfoResp");
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_commtoolbar_name)).setText(R.string.start_charge);

        TextView operate = ((TextView)findViewById(R.id.tv_operate));
        operate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.nav_charging_help), null, null, null);
        operate.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_status);

        chargePointText = (TextView) findViewById(R.id.tv_charge_point);
        pileNumberText = (TextView) findViewById(R.id.tv_electric_pile_number);
        typeText = (TextView) findViewById(R.id.tv_type);
        maxPowerText = (TextView) findViewById(R.id.tv_max_power);
        outputSourceText = (TextView) findViewById(R.id.tv_output_source);

        startButton = (TextView) findViewById(R.id.tv_start_charge);
        startButton.setOnClickListener(this);
        startImage = (ImageView) findViewById(R.id.iv_start_charge);
    }

    /**
     * 填充充电点信息
     */
    private void fillConnectorInfo() {
        // Without connector info the labels keep their layout defaults, and the start button does
        // nothing.
        if (connectorInfo == null) {
            return;
        }
        chargePointText.setText(connectorInfo.getCommunityName());
        pileNumberText.setText(connectorInfo.getConnectorId());
        typeText.setText(connectorInfo.getConnectorTypeDesc());
        // For example, a power of 7 is shown as "7Kw" and a current of 32 as "32A".
        maxPowerText.setText(connectorInfo.getPower() + "Kw");
        outputSourceText.setText(connectorInfo.getCurrent() + "A");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:
                Intent intent = new Intent(this, StaticH5.class);
                intent.putExtra("title", getString(R.string.help_center));
                intent.putExtra("url", "https://h5.example/help-center/index.html");
                startActivityWithAnim(intent);
                break;
            case R.id.tv_start_charge:
                if (connectorInfo == null) {
                    return;
                }
                Glide.with(this).load(R.drawable.start_charging_btn).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(startImage);
                startImage.setVisibility(View.VISIBLE);
                // Disabling the button keeps a second tap from sending another start request while
                // this one is in progress.
                startButton.setEnabled(false);
                startButton.setText("启动中");
                statusText.setText("启动中…");

                // An empty sequence means no start is pending, so a new start is requested.
                // Otherwise the earlier start is polled again.
                if (TextUtils.isEmpty(startChargeSeq)) {
                    StartChargeReq req = new StartChargeReq();
                    req.setUserId(AppSettings.getUserId());
                    req.setConnectorId(connectorInfo.getConnectorId());
                    // The connector id is sent both as the connector and as the QR code value.
                    req.setQrcode(connectorInfo.getConnectorId());
                    presenter.startCharge(req);
                } else {
                    handler.post(pollRunnable);
                }
                break;
        }
    }

    @Override
    public void onStartCharge(StartChargeResp resp) {
        if (resp != null) {
            startChargeSeq = resp.getStartChargeSeq();
            handler.post(pollRunnable);
        } else {
            // A null response means the start failed, so the screen returns to ready without
            // polling.
            resetChargeState();
        }
    }

    /**
     * 恢复初始状态
     */
    private void resetChargeState() {
        // Resetting retryCount gives the next polling run all MAX_RETRY attempts again.
        retryCount = 0;
        startImage.setVisibility(View.GONE);
        startButton.setEnabled(true);
        startButton.setText("启动充电桩");
        statusText.setText("准备就绪…");
    }

    /**
     * 查询充电订单
     */
    private void queryChargeOrder() {
        ChargeOrderInfoReq req = new ChargeOrderInfoReq();
        req.setUserId(AppSettings.getUserId());
        req.setStartChargeSeq(startChargeSeq);
        presenter.loadChargeOrderInfo(req);
    }

    @Override
    public void onChargeOrderInfo(ChargeOrderInfoResp orderInfo, boolean isError) {
        // On an error, nothing changes, and the poll already scheduled keeps running.
        if (!isError) {
            if (orderInfo != null) {
                switch (orderInfo.getStatus()) {
                    case 2:
                        Intent intent = new Intent(StartCharge.this, ChargeStatus.class);
                        intent.putExtra("startChargeSeq", startChargeSeq);
                        intent.putExtra("isJumpHome", true);
                        intent.putExtra("connectorId", orderInfo.getConnectorId());
                        // The activity finishes after opening ChargeStatus, and onDestroy then
                        // removes the pending poll.
                        startActivityAndFinish(intent);
                    break;
                    case 3:
                    case 4:
                    case 5:
                        // Clearing the sequence makes the next tap send a new start request
                        // instead of polling this order.
                        startChargeSeq = "";
                        handler.removeCallbacks(pollRunnable);
                        resetChargeState();
                        break;
                    case 0:
                    case 1:
                        break;
                }
            } else {
                startChargeSeq = "";
                handler.removeCallbacks(pollRunnable);
                resetChargeState();
            }
        }
    }

    // 最大重试次数
    private static final int MAX_RETRY = 6;
    // 查询间隔
    private static final int POLL_INTERVAL = 3000;
    /**
     * 轮询
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: runs 1 to 6 each schedule the next run and query the order. Run 7 finds the
            // count at 6, shows the failure toast and resets, but startChargeSeq is kept, so the
            // next tap polls the same sequence.
            if (retryCount >= MAX_RETRY) {
                retryCount = 0;
                ToastUtils.show("启动失败，请重新启动");
                resetChargeState();
                return;
            }
            retryCount++;
            // The next run is scheduled before the query, so polling continues even if a reply
            // never arrives.
            handler.postDelayed(this, POLL_INTERVAL);
            queryChargeOrder();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops pollRunnable from querying and touching views after the
        // activity is gone.
        handler.removeCallbacks(pollRunnable);
    }
}
