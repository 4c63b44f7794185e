/*
 * Shows a live charging session and lets the user end it. onCreate reads the sequence number,
 * connector id and jumpHome flag, then posts refreshRunnable, which asks the presenter for order
 * info and charge status right away and again every minute. onChargeStatus redraws the live
 * readings, while onChargeOrderInfo moves on to the charge record list or the payment page once
 * the order reaches status 4. Ending the charge locks the button and, on success, starts
 * pollRunnable, which requests order info once a second and falls back to the record list after
 * six tries. Both runnables share one Handler and are removed in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusResp;
import com.calvovel.scommunity.business.scancharge.bean.StopChargeReq;
import com.calvovel.scommunity.business.scancharge.contract.ChargeStatusContract;
import com.calvovel.scommunity.business.scancharge.presenter.ChargePresenter;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 描述 充电状态
 */
public class ChargeStatus extends BaseActivity<ChargePresenter>
        implements View.OnClickListener, ChargeStatusContract.ChargeStatusView {

    private LinearLayout percentageLayout;
    private TextView percentageText;
    private TextView percentageMarkText;
    private TextView statusText;
    private TextView electricQuantityText;
    private TextView chargeTimeText;
    private TextView voltageText;
    private TextView currentText;
    private TextView powerText;
    private TextView chargeMoneyText;
    private TextView serviceMoneyText;
    private TextView totalMoneyText;
    private TextView endChargeButton;
    private String startChargeSeq;
    private String connectorId;
    /**
     * Elapsed charging time, set by onChargeStatus and read by buildDurationText.
     */
    private int hours;
    private int minutes;
    private int seconds;
    private boolean jumpHome;
    private ImageView percentageImage;
    private ImageView endChargeImage;

    /**
     * Counts the order-info requests made by pollRunnable; it starts at 0, which allows six
     * requests before giving up.
     */
    private int pollCount = 0;

    /**
     * Started only after a successful stop. The first run happens at once and later runs come one
     * second apart, so requests go out for pollCount 1 to 6. The seventh run, about six seconds
     * in, opens the charge record list if onChargeOrderInfo has not already left the screen.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (pollCount >= 6) {
                // 跳转到充电记录
                Intent intent = new Intent(ChargeStatus.this, ChargeRecord.class);
                intent.putExtra("isJumpHome", jumpHome);
                startActivityAndFinish(intent);
            } else {
                pollCount++;

                requestOrderInfo();

                handler.postDelayed(pollRunnable, 1000);
            }
        }
    };
    /**
     * Created with the activity on the main thread, so both runnables run there and may touch
     * views; they share this one queue, which onDestroy clears.
     */
    private Handler handler = new Handler();

    /**
     * Asking for order info on each refresh lets onChargeOrderInfo leave this screen once the
     * order reaches status 4, even when the stop button was never pressed.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // 刷新订单状态
            requestOrderInfo();

            // 刷新充电状态
            requestChargeStatus();

            // 60s刷新一次
            handler.postDelayed(refreshRunnable, 60000);
        }
    };

    @Override
    protected void initView() {
        // Used by every request method, so it must be set before refreshRunnable first runs.
        presenter = new ChargePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();

        // Views are looked up before the first refresh is posted, since its callbacks write into
        // them.
        initViews();

        // 刷新
        handler.post(refreshRunnable);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            startChargeSeq = intent.getStringExtra("startChargeSeq");
            jumpHome = intent.getBooleanExtra("isJumpHome", false);
            // Used only when building the stop request.
            connectorId = intent.getStringExtra("connectorId");
        }
    }

    private void initViews() {
        // 设置title
        setTitleBackground(ContextCompat.getDrawable(ChargeStatus.this, R.color.blue01));
        setTitleLineVisibility(View.GONE);
        StatusBarUtil.setColor(ChargeStatus.this, ContextCompat.getColor(ChargeStatus.this, R.color.blue01));

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.back);
        ivBack.setOnClickListener(this);

        TextView tvCommtoolbarName = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tvCommtoolbarName.setText(R.string.charging);
        tvCommtoolbarName.setTextColor(ContextCompat.getColor(ChargeStatus.this, R.color.white));

        TextView operate = (TextView) findViewById(R.id.tv_operate);
        operate.setText(R.string.charge_record);
        operate.setTextColor(ContextCompat.getColor(ChargeStatus.this, R.color.white));
        operate.setOnClickListener(this);

        percentageLayout = (LinearLayout) findViewById(R.id.ll_percentage);
        percentageText = (TextView) findViewById(R.id.tv_percentage);
        percentageMarkText = (TextView) findViewById(R.id.tv_percentage_mark);
        statusText = (TextView) findViewById(R.id.tv_status);
        electricQuantityText = (TextView) findViewById(R.id.tv_charge_electric_quantity);
        chargeTimeText = (TextView) findViewById(R.id.tv_charge_time);
        voltageText = (TextView) findViewById(R.id.tv_voltage);
        currentText = (TextView) findViewById(R.id.tv_current);
        powerText = (TextView) findViewById(R.id.tv_power);
        chargeMoneyText = (TextView) findViewById(R.id.tv_charge_money);
        serviceMoneyText = (TextView) findViewById(R.id.tv_service_money);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);

        endChargeButton = (TextView) findViewById(R.id.tv_end_charge);
        endChargeButton.setOnClickListener(this);

        endChargeImage = (ImageView) findViewById(R.id.iv_end_charge);

        ImageView top = (ImageView) findViewById(R.id.iv_top);
        // Both header animations are drawable resources loaded as GIFs through Glide, with
        // DiskCacheStrategy.SOURCE caching the source data.
        Glide.with(ChargeStatus.this)
                .load(Integer.valueOf(R.drawable.charging_status_bg))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(top);

        // This animation is replaced by a still finished image when the charge status reports 100.
        percentageImage = (ImageView) findViewById(R.id.iv_percentage);
        Glide.with(ChargeStatus.this)
                .load(Integer.valueOf(R.drawable.charging_round))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(percentageImage);
    }

    /**
     * Only the sequence number is sent here, with no user id; the answer comes back through
     * onChargeStatus.
     */
    private void requestChargeStatus() {
        ChargeStatusReq chargeStatusReq = new ChargeStatusReq();
        chargeStatusReq.setStartChargeSeq(startChargeSeq);

        presenter.loadChargeStatus(chargeStatusReq);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:
                // 跳转到充电记录
                Intent intent = new Intent(ChargeStatus.this, ChargeRecord.class);
                intent.putExtra("isJumpHome", jumpHome);
                startActivityAndFinish(intent);
                break;
            case R.id.tv_end_charge:
                // 结束充电
                stopCharge();
                break;
            default:
                break;
        }
    }

    /**
     * The button is disabled and shows 结束中… before the request goes out, so repeated taps cannot
     * send a second stop while the first is pending; onStopCharge restores it on failure.
     */
    private void stopCharge() {
        Glide.with(ChargeStatus.this)
                .load(Integer.valueOf(R.drawable.charging_ending_btn))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(endChargeImage);
        endChargeImage.setVisibility(View.VISIBLE);
        endChargeButton.setEnabled(false);
        endChargeButton.setText("结束中…");

        StopChargeReq stopChargeReq = new StopChargeReq();
        stopChargeReq.setConnectorId(connectorId);
        stopChargeReq.setUserId(AppSettings.getUserId());
        stopChargeReq.setStartChargeSeq(startChargeSeq);

        presenter.stopCharge(stopChargeReq);
    }

    /**
     * Success does not leave at once: it starts pollRunnable to wait for the order to change. A
     * failure puts the button and its animation back as they were.
     */
    @Override
    public void onStopCharge(boolean isSuccess) {
        if (isSuccess) {
            // 刷新订单状态
            handler.post(pollRunnable);
        } else {
            endChargeButton.setEnabled(true);
            endChargeButton.setText("结束充电");
            endChargeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the live readings; a null response leaves the previous values on screen.
     */
    @Override
    public void onChargeStatus(ChargeStatusResp info) {
        if (null == info) {
            return;
        }

        // 充电电量百分比，soc充电没有百分比
        String soc = info.getSoc();
        // An empty soc is handled like a 0 reading, with the status text shown and the percentage
        // hidden.
        if (TextUtils.isEmpty(soc)) {
            // 充电
            statusText.setText("充电中");

            percentageLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            // Compared as a double, so 0 and 0.0 both count as charging and 100 or 100.0 as full.
            // A value such as 56.5 is shown as the string received, with the percentage layout in
            // place of the status text.
            double socDouble = Double.valueOf(soc);
            if (0 == socDouble) {
                // 充电中
                statusText.setText("充电中");

                percentageLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
            } else if (100 == socDouble) {
                // 已充满
                statusText.setText("已充满");

                percentageLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);

                // Replaces the running animation in percentageImage with a still finished image.
                Glide.with(ChargeStatus.this)
                        .load(Integer.valueOf(R.drawable.charging_round_finish))
                        .into(percentageImage);
            } else {
                percentageText.setText(soc);
                percentageMarkText.setText("已充电量");

                percentageLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
            }
        }

        // 充电电量
        String totalPower = info.getTotalPower();
        // A missing reading shows 0 rather than an empty field.
        if (TextUtils.isEmpty(totalPower)) {
            electricQuantityText.setText("0");
        } else {
            electricQuantityText.setText(totalPower);
        }

        // 充电时长
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());

        // Elapsed time runs from the order's start time to the current time. The current time is
        // formatted with sdf as year-month-day and 24-hour time before DateUtils compares the two
        // strings.
        HashMap<String, Integer> map =
                DateUtils.getTimeDifference(info.getStartTime(), sdf.format(curDate));
        hours = map.get("hour");
        minutes = map.get("minute");
        seconds = map.get("seconds");

        // Under the rules in buildDurationText, 0 hours 30 minutes reads 30分钟, and a start less
        // than a minute ago reads 1分钟.
        chargeTimeText.setText(buildDurationText());

        // 电压
        String voltageA = info.getVoltageA();
        StringBuilder vBuilder = new StringBuilder();
        vBuilder.append("电压：");
        // A missing reading shows 0.0, so the line never has a bare unit; the current line below
        // follows the same pattern.
        if (TextUtils.isEmpty(voltageA)) {
            vBuilder.append("0.0");
        } else {
            vBuilder.append(voltageA);
        }
        vBuilder.append("V");
        voltageText.setText(vBuilder.toString());

        // 电流
        String currentA = info.getCurrentA();
        StringBuilder cBuilder = new StringBuilder();
        cBuilder.append("电流：");
        if (TextUtils.isEmpty(currentA)) {
            cBuilder.append("0.0");
        } else {
            cBuilder.append(currentA);
        }
        cBuilder.append("A");
        currentText.setText(cBuilder.toString());

        // 功率
        Double power = (double) 0;
        // Power stays 0 unless both readings are present. Otherwise it is the voltage times the
        // current in kW, shown with one decimal place. For example, 220 and 10 display as "2.2".
        if (!TextUtils.isEmpty(voltageA) && !TextUtils.isEmpty(currentA)) {
            power = Double.valueOf(voltageA) * Double.valueOf(currentA) / 1000;
        }
        String powerStr = "功率：";
        powerStr = powerStr + String.format("%.1f", power) + "Kw";
        powerText.setText(powerStr);

        // 充电费用
        String elecMoney = info.getElecMoney();
        // Each amount is passed through FormatUtils.formatAmount and prefixed with ¥.
        String elecMoneyStr = FormatUtils.formatAmount(elecMoney);
        chargeMoneyText.setText("¥" + elecMoneyStr);

        // 服务费用
        String serviceMoney = info.getServiceMoney();
        String serviceMoneyStr = FormatUtils.formatAmount(serviceMoney);
        serviceMoneyText.setText("¥" + serviceMoneyStr);

        // 总费用
        String totalMoney = info.getTotalMoney();
        String totalMoneyStr = FormatUtils.formatAmount(totalMoney);
        totalMoneyText.setText("¥" + totalMoneyStr);
    }

    /**
     * Serves both the minute refresh and the stop poll. A failed or null response is ignored, so
     * polling simply carries on with its next request.
     */
    @Override
    public void onChargeOrderInfo(ChargeOrderInfoResp info, boolean isFailed) {
        if (isFailed) {
            return;
        }

        if (null == info) {
            return;
        }

        int status = info.getStatus();
        int payFlag = info.getPayFlag();

        // Only status 4 moves on; any other status keeps the screen open and the timers running.
        switch (status) {
            case 4:
                switch (payFlag) {
                    // payFlag -1 and 1 go to the charge record list, payFlag 0 goes to the payment
                    // page with the raw total and pay order number, and any other value stays
                    // here.
                    case -1:
                    case 1:
                        // 跳转到充电记录
                        Intent recordIntent = new Intent(ChargeStatus.this, ChargeRecord.class);
                        recordIntent.putExtra("isJumpHome", jumpHome);
                        startActivityAndFinish(recordIntent);
                        break;
                    case 0: // 待付款
                        // 跳转到H5页面
                        Intent h5Intent = new Intent(ChargeStatus.this, PayH5.class);
                        h5Intent.putExtra("amount", info.getTotalMoney());
                        h5Intent.putExtra("order", info.getPayOrderNo());
                        h5Intent.putExtra("isJumpHome", jumpHome);
                        startActivityAndFinish(h5Intent);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void requestOrderInfo() {
        ChargeOrderInfoReq chargeOrderInfoReq = new ChargeOrderInfoReq();
        chargeOrderInfoReq.setUserId(AppSettings.getUserId());
        chargeOrderInfoReq.setStartChargeSeq(startChargeSeq);

        presenter.loadChargeOrderInfo(chargeOrderInfoReq);
    }

    /**
     * Builds the text from hours and minutes and skips zero parts: 2 hours 0 minutes gives 2小时,
     * and 0 hours 0 minutes gives 1分钟, so the result is never empty.
     */
    private StringBuilder buildDurationText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (hours > 0) {
            stringBuilder.append(hours).append("小时");
        }

        if (minutes > 0) {
            stringBuilder.append(minutes).append("分钟");
        } else if (hours <= 0) {
            stringBuilder.append(1).append("分钟");
        }

        return stringBuilder;
    }

    /**
     * Removes both runnables so neither the minute refresh nor the stop poll runs after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * The layout must hold every id looked up in initViews.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_chargestatus;
    }
}
