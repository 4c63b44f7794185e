/*
 * Shows one repair request passed in the launching Intent and lets the user mark it completed.
 * onCreate reads the serialized RepairPageRespList, binds the views, then fills them in this
 * order: the house, a type label, the description, the visit window, the creation time, an image
 * grid and a three-step progress strip (submitted, processing, finished) driven by the handle
 * records. Tapping an image opens ImageZoomLookActivity with every image path. Tapping the
 * complete button sends a RepairHandleReq through RepairHandlePresenter, whose onHandleLoaded
 * callback shows a toast and closes the screen.
 */
package com.calvovel.scommunity.business.repair.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.main.view.ImageZoomLookActivity;
import com.calvovel.scommunity.business.repair.bean.RepairHandleRecord;
import com.calvovel.scommunity.business.repair.bean.RepairHandleReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.business.repair.presenter.RepairHandlePresenter;
import com.calvovel.scommunity.business.repair.contract.RepairHandleViews;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RepairDetail extends BaseActivity<RepairHandlePresenter>
        implements View.OnClickListener, RepairHandleViews.RepairHandleView {


    private TextView submitDateText;
    private ImageView arrowOneImage;
    private LinearLayout processingLayout;
    private TextView processingText;
    private TextView processingDateText;
    private ImageView arrowTwoImage;
    private TextView finishedText;
    private TextView finishedDateText;

    private TextView houseText;
    private TextView repairTypeText;
    private TextView issueDetailText;
    private TextView exceptRepairTimeText;
    private TextView repairTimeText;
    private TextView imageFlagText;
    private TextView markCompletedButton;

    /**
     * The request being shown; it stays null if the Intent carried no "repairPageRespList" extra,
     * and then showRepairInfo leaves every view as laid out.
     */
    private RepairPageRespList repairPage;
    private CommonAdapter imageAdapter;
    /**
     * Backing list of the image grid adapter; the adapter keeps this same instance, so its
     * contents are replaced with clear and addAll, never by assigning a new list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * -1 means no request was loaded; onClick sends nothing while it holds that value.
     */
    private int repairId = -1;

    @Override
    protected void initView() {
        // Supplies the presenter that onClick uses for handleRepair.
        presenter = new RepairHandlePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_repair_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of the three calls matters: showRepairInfo needs repairPage from
        // readIntentData and the views bound by initViews.
        super.onCreate(savedInstanceState);
        readIntentData();
        initViews();
        showRepairInfo();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            repairPage = (RepairPageRespList) intent.getSerializableExtra("repairPageRespList");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_commtoolbar_name);
        title.setText(R.string.repair_detail);
        submitDateText = findViewById(R.id.tv_submit_apply_date);
        arrowOneImage = findViewById(R.id.iv_one_arrow);
        processingLayout = findViewById(R.id.ll_processing);
        processingText = findViewById(R.id.tv_processing);
        processingDateText = findViewById(R.id.tv_processing_date);
        arrowTwoImage = findViewById(R.id.iv_two_arrow);
        finishedText = findViewById(R.id.tv_finished);
        finishedDateText = findViewById(R.id.tv_finished_date);

        houseText = findViewById(R.id.tv_repair_house);
        repairTypeText = findViewById(R.id.tv_repair_type);
        issueDetailText = findViewById(R.id.tv_issue_detail);
        exceptRepairTimeText = findViewById(R.id.tv_except_repair_time);
        repairTimeText = findViewById(R.id.tv_repair_time);
        markCompletedButton = findViewById(R.id.tv_marked_completed);
        markCompletedButton.setOnClickListener(this);

        imageFlagText = findViewById(R.id.tv_image_flag);

        RecyclerView imageRecyclerView = findViewById(R.id.rv_image);
        // Thumbnails are laid out three to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageRecyclerView.setLayoutManager(layoutManager);
        // Replaces the list from the field initializer before the adapter is built; from here on
        // the adapter and the zoom click handler share this instance.
        imagePaths = new ArrayList<>();
        imageAdapter = new CommonAdapter<String>(this, R.layout.adapter_repair_detail, imagePaths) {
            @Override
            public void convert(ViewHolder holder, String path) {
                // Each cell loads only its own path, but a tap passes the whole list to the zoom
                // screen, not the index of the tapped image.
                ImageLoaderUtil.getInstance().loadImage(path, (ImageView) holder.getView(R.id.iv_repair));
                holder.setOnClickListener(R.id.iv_repair, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RepairDetail.this, ImageZoomLookActivity.class);
                        intent.putStringArrayListExtra("imagePaths", imagePaths);
                        startActivityWithAnim(intent);
                    }
                });
            }
        };
        imageRecyclerView.setAdapter(imageAdapter);
    }

    private void showRepairInfo() {
        if (null != repairPage) {
            repairId = repairPage.getId();
            // Community and house names are joined with no separator; either may be missing, and
            // the label is empty when both are.
            StringBuilder communitySb = new StringBuilder();
            String communityName = repairPage.getCommunityName();
            if (!TextUtils.isEmpty(communityName)) {
                communitySb.append(communityName);
            }
            String houseName = repairPage.getHouseName();
            if (!TextUtils.isEmpty(houseName)) {
                communitySb.append(houseName);
            }
            houseText.setText(communitySb.toString());

            String repairType = repairPage.getRepairType();
            String repairTypeString = "";
            // Maps the server's type code to a Chinese display label; any code not listed leaves
            // the label empty. RepairRecord's adapter holds the same mapping, so new types must be
            // added in both places.
            switch (repairType) {
                case "WATER_ELECTRIC_GAS":
                    repairTypeString = "水电煤气";
                    break;
                case "HOME_ELECTRICAL_EQUIPMENT":
                    repairTypeString = "家电家具";
                    break;
                case "ELEVATOR":
                    repairTypeString = "电梯";
                    break;
                case "ENTRANCE_GUARD":
                    repairTypeString = "门禁";
                    break;
                case "COMMON_DEVICE":
                    repairTypeString = "公共设施";
                    break;
                case "ESATE_DEVICE":
                    repairTypeString = "物业设备";
                    break;
                case "OTHERS":
                    repairTypeString = "其他报修";
                    break;
            }
            repairTypeText.setText(repairTypeString);
            issueDetailText.setText(repairPage.getContent());
            // The visit window shows the start as full date and time and the end as time only,
            // joined by a hyphen.
            exceptRepairTimeText.setText(DateUtils.formatDateTime(repairPage.getVisitStartTime())
                    + "-" + DateUtils.formatTime(repairPage.getVisitEndTime()));
            repairTimeText.setText(DateUtils.formatDateTime(repairPage.getCreateTime()));

            // The grid is cleared before it is filled, and the caption above it is shown only when
            // at least one image exists.
            imagePaths.clear();
            List<String> images = repairPage.getImages();
            if (null != images && images.size() > 0) {
                imagePaths.addAll(images);
                imageFlagText.setVisibility(View.VISIBLE);
            } else {
                imageFlagText.setVisibility(View.GONE);
            }
            // The adapter must be told about the change because the list was edited in place.
            imageAdapter.notifyDataSetChanged();


            // Without handle records, the progress strip keeps its layout defaults and the
            // complete button keeps its layout visibility.
            List<RepairHandleRecord> repairHandleRecords = repairPage.getRepairHandleRecords();
            if (null != repairHandleRecords) {
                showHandleRecords(repairHandleRecords.size(), repairHandleRecords);
            }
        }
    }

    /**
     * Writes each record's formatted time under the matching step, then styles the strip by the
     * record count. If a status appears twice, the later record's time wins, because each status
     * writes to its own view.
     */
    private void showHandleRecords(int repairHandleRecordSize,List<RepairHandleRecord> repairHandleRecords) {
        boolean isFinished = false;
        for (RepairHandleRecord repairHandleRecord : repairHandleRecords) {
            String repairTime = DateUtils.formatHandleTime(repairHandleRecord.getHandleTime());
            String repairStatus = repairHandleRecord.getRepairStatus();
            // Statuses other than the three listed set no date.
            switch (repairStatus) {
                //待报修
                case "COMMITED":
                    submitDateText.setText(repairTime);
                    break;
                //正在处理中
                case "HANDLING":
                    processingDateText.setText(repairTime);
                    break;
                //已完成
                case "COMPLICATE":
                    finishedDateText.setText(repairTime);
                    // Remembered for the two-record case, where it tells a jump straight to
                    // finished apart from a move into processing.
                    isFinished = true;
                    break;
            }
        }

                // Visible by default; only the branches drawn as finished hide it again.
                markCompletedButton.setVisibility(View.VISIBLE);
                // One record means only submitted, so the processing and finished steps are
                // greyed.
                if(1==repairHandleRecordSize){
                    processingText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.gray00));
                    finishedText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.gray00));
                }
                else if(2==repairHandleRecordSize){
                    if (isFinished) {
                        arrowOneImage.setVisibility(View.GONE);
                        processingLayout.setVisibility(View.GONE);
                        arrowTwoImage.setImageResource(R.drawable.repair_arrow1);

                        finishedText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(RepairDetail.this, R.drawable.repair_ok2), null, null);
                        finishedText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.black00));
                        markCompletedButton.setVisibility(View.GONE);
                    } else {
                        processingText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(RepairDetail.this, R.drawable.repair_processing2), null, null);
                        processingText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.black00));

                        arrowTwoImage.setImageResource(R.drawable.repair_arrow2);
                        finishedText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(RepairDetail.this, R.drawable.repair_ok1), null, null);
                        finishedText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.gray00));
                    }
                }
                else {
                    arrowTwoImage.setImageResource(R.drawable.repair_arrow1);

                    processingText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(RepairDetail.this, R.drawable.repair_processing2), null, null);
                    processingText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.black00));

                    finishedText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(RepairDetail.this, R.drawable.repair_ok2), null, null);
                    finishedText.setTextColor(ContextCompat.getColor(RepairDetail.this, R.color.black00));
                    markCompletedButton.setVisibility(View.GONE);
                }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_marked_completed:
                // Skipped when no request was loaded from the Intent.
                if (-1 != repairId) {
                    RepairHandleReq repairHandleReq = new RepairHandleReq();
                    // The request carries the current user and this repair's id; the reply arrives
                    // in onHandleLoaded.
                    repairHandleReq.setUserId(AppSettings.getUserId());
                    repairHandleReq.setRepairId(repairId);
                    presenter.handleRepair(repairHandleReq);
                }
                break;
        }
    }

    @Override
    public void onHandleLoaded(RepairPageRespList resp) {
        ToastUtils.show("报修已完成");
        finish();
    }
}
