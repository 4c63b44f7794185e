/*
 * Lists the houses linked to the signed-in user under two headers, lets the user delete one, and
 * picks the follow-up by which house it was. Each onResume asks the presenter for the user's audit
 * records. onHousesLoaded splits them into one current-house entry and other-house entries in
 * houseList, which the adapter renders. The toolbar button toggles delete icons, a row icon
 * reveals that row's delete button, and that button opens a confirm dialog that sets
 * pendingAction. Deleting an other house or the only house goes through the presenter and
 * onHouseDeleted, while deleting the current house when others exist hands off to
 * SelectOtherHouse.
 */
package com.calvovel.scommunity.business.house.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.HeaderAdapter;
import com.calvovel.sclib.adapter.HeaderProvider;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.base.OnItemClickListener;
import com.calvovel.sclib.dialog.preset.SelectDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.house.bean.AuditRecordDTO;
import com.calvovel.scommunity.business.house.bean.AuditRecordsRespDTO;
import com.calvovel.scommunity.business.house.bean.DeleteHouseRelationShipReqDTO;
import com.calvovel.scommunity.business.house.bean.ManagerHouseData;
import com.calvovel.scommunity.business.house.bean.UserIdReqDTO;
import com.calvovel.scommunity.business.house.contract.ManagerHouseContract.ManagerHouseView;
import com.calvovel.scommunity.business.house.presenter.ManagerHousePresenter;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagerHouse extends BaseActivity<ManagerHousePresenter> implements View.OnClickListener, ManagerHouseView {

    /**
     * Backing list handed to the adapter by reference, so every change here needs
     * houseAdapter.notifyDataSetChanged before it shows on screen.
     */
    private List<ManagerHouseData> houseList = new ArrayList<>();
    private HeaderAdapter houseAdapter;
    /**
     * Row whose delete button was tapped last. The dialog's action 1 passes it to
     * SelectOtherHouse, and onHouseDeleted removes it from the list.
     */
    private ManagerHouseData selectedHouse;
    /**
     * True while delete icons are hidden and the toolbar reads delete. The toolbar tap flips it,
     * and onHousesLoaded sets it back to true on every load.
     */
    private boolean inEditMode = true;
    private TextView operateView;
    // 0 删除其他房屋  1 删除并重新设置当前房屋  2 删除并添加新的房屋
    private int pendingAction = -1;

    @Override
    protected void initView() {
        presenter = new ManagerHousePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_managerhouse;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_commtoolbar_name)).setText(R.string.manager_house);
        operateView = ((TextView)findViewById(R.id.tv_operate));
        operateView.setText(R.string.delete);
        operateView.setOnClickListener(this);

        // 列表
        RecyclerView rv_content = (RecyclerView) findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Header text is the entry's houseType, so rows fall under the current-house or
        // other-house label set in onHousesLoaded.
        HeaderProvider<ManagerHouseData> provider = new HeaderProvider<ManagerHouseData>() {
            @Override
            public String getHeaderText(ManagerHouseData housedata) {
                return housedata.getHouseType();
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.adapter_managerhouse_header;
            }

            @Override
            public int getHeaderTextViewId() {
                return R.id.tv_header;
            }
        };
        houseAdapter = new HeaderAdapter<ManagerHouseData>
                (this, R.layout.adapter_managerhouse_item, houseList, provider) {
            @Override
            public void convert(ViewHolder holder, final ManagerHouseData data) {
                final AuditRecordDTO record = data.getAuditRecordDTO();
                holder.setText(R.id.tv_community_name, record.getCommunityName());
                holder.setText(R.id.tv_building_house_id, record.getHouseNoDesc());

                boolean isShowDelIcon = data.isShowDelIcon();
                boolean isShowDelBtn = data.isShowDelBtn();
                // Each row deletes in two steps: the icon is visible in delete mode, and tapping
                // it swaps the icon for that row's delete button only.
                if (isShowDelIcon){
                    holder.setVisibility(R.id.iv_delete, View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.iv_delete, View.GONE);
                }
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this row's flags change, but the whole list is rebound so the icon
                        // and button swap takes effect.
                        data.setShowDelIcon(false);
                        data.setShowDelBtn(true);
                        notifyDataSetChanged();
                    }
                });
                if (isShowDelBtn){
                    holder.setVisibility(R.id.tv_delete, View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.tv_delete, View.GONE);
                }
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is stored before the dialog opens, because the dialog callback
                        // and onHouseDeleted read selectedHouse rather than the row itself.
                        selectedHouse = data;
                        showDeleteDialog(record.getCommunityName(), record.getId(), data.getHouseType());
                    }
                });
            }
        };
        rv_content.setAdapter(houseAdapter);

        findViewById(R.id.ll_add_house).setOnClickListener(this);
    }

    private void showDeleteDialog(String communityName, final int recordId, final String houseType){
        ArrayList<String> items = new ArrayList<>();
        items.add("是否删除“" + communityName + "”，删除后可重新验证添加此房屋");
        String title = "";
        // The branch picks the follow-up. An other house is plainly deleted (0). The current house
        // is replaced when the list holds more than one entry (1), or deleted with a prompt to add
        // a new one when it is alone (2). For example, two rows give 2 - 1 = 1 > 0, so action 1,
        // while one row gives 0, so action 2.
        switch (houseType){
            case "当前房屋":
                if (houseList != null && houseList.size() - 1 > 0){
                    pendingAction = 1;
                    title = "确认删除,并重新设置当前房屋";
                }else {
                    pendingAction = 2;
                    title = "确认删除,并添加新的房屋";
                }
                break;
            case "其他房屋":
                pendingAction = 0;
                title = "确认删除";
                break;
        }
        new SelectDialog.Builder()
                .setGravity(Gravity.BOTTOM)
                .setItems(items)
                .setCancelText(getString(R.string.cancel))
                .setTitle(title)
                .build()
                .setItemListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        // Only a tap on the question item acts. Cancel does nothing.
                        if (item != null){
                            switch (pendingAction){
                                case 0:
                                // Actions 0 and 2 send the same delete request and differ only in
                                // what onHouseDeleted does afterwards.
                                case 2:
                                    DeleteHouseRelationShipReqDTO deleteHouseRelationShipReqDTO = new DeleteHouseRelationShipReqDTO();
                                    deleteHouseRelationShipReqDTO.setCurrentUserId(AppSettings.getUserId());
                                    deleteHouseRelationShipReqDTO.setRecordId(recordId);
                                    presenter.deleteHouseRelation(deleteHouseRelationShipReqDTO);
                                    break;
                                case 1:
                                    // Action 1 deletes nothing here: SelectOtherHouse first sets a
                                    // new current house and then deletes this record itself. The
                                    // whole list is passed, and that screen drops the deleted
                                    // entry from it.
                                    Intent intent = new Intent(ManagerHouse.this, SelectOtherHouse.class);
                                    intent.putExtra("delHouse", selectedHouse);
                                    intent.putExtra("otherHouseList", (Serializable) houseList);
                                    startActivityWithAnim(intent);
                                    break;
                            }
                        }
                    }
                })
                .show(getSupportFragmentManager(), "delHouseSelectDialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from HouseCertified or
        // SelectOtherHouse.
        loadHouseList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_house:
                Intent intent = new Intent(this, HouseCertified.class);
                startActivityWithAnim(intent);
                break;
            case R.id.tv_operate:
                // Entering delete mode shows every row's icon and hides any open delete button,
                // while leaving it hides both.
                if (inEditMode){
                    for (ManagerHouseData data : houseList){
                        data.setShowDelIcon(true);
                        data.setShowDelBtn(false);
                    }
                    operateView.setText(R.string.finish);
                    inEditMode = false;
                }else {
                    for (ManagerHouseData data : houseList){
                        data.setShowDelIcon(false);
                        data.setShowDelBtn(false);
                    }
                    operateView.setText(R.string.delete);
                    inEditMode = true;
                }
                houseAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 当前用户所在的房屋归为当前房屋，其余归为其他房屋
    @Override
    public void onHousesLoaded(AuditRecordsRespDTO houses, boolean isSuccess) {
        // Every load, even a failed one, leaves delete mode and empties the list, so rows from an
        // earlier load do not remain.
        inEditMode = true;
        operateView.setText(R.string.delete);
        houseList.clear();
        if (isSuccess){
            List<AuditRecordDTO> allAuditRecords = houses.getAllAuditRecords();
            List<AuditRecordDTO> currentHouseMemberRecords = houses.getCurrentHouseMemberRecords();
            // Only both lists being null counts as no data, so empty but non-null lists still show
            // the content view.
            if (allAuditRecords == null && currentHouseMemberRecords == null){
                showNoData();
            }else {
                showContent();
            }
            if (currentHouseMemberRecords != null){
                for (AuditRecordDTO recordDTO : currentHouseMemberRecords){
                    // The first member record of the current house that belongs to this user
                    // becomes the single current-house entry, and break stops after it. It is also
                    // removed from allAuditRecords so the loop below does not list it again as an
                    // other house.
                    if (recordDTO.getAppUserId().intValue() == AppSettings.getUserId()){
                        ManagerHouseData managerHouseData = new ManagerHouseData();
                        managerHouseData.setHouseType("当前房屋");
                        managerHouseData.setAuditRecordDTO(recordDTO);
                        houseList.add(managerHouseData);
                        if (allAuditRecords != null){
                            allAuditRecords.remove(recordDTO);
                        }
                        break;
                    }
                }
            }
            if (allAuditRecords != null){
                for (AuditRecordDTO recordDTO : allAuditRecords){
                    ManagerHouseData managerHouseData = new ManagerHouseData();
                    managerHouseData.setHouseType("其他房屋");
                    managerHouseData.setAuditRecordDTO(recordDTO);
                    houseList.add(managerHouseData);
                }
            }
            houseAdapter.notifyDataSetChanged();
        }else {
            // On failure the list was already cleared, so notifying empties the rows before the
            // no-network view shows.
            houseAdapter.notifyDataSetChanged();
            showNoNetwork();
        }
    }

    @Override
    public void onHouseDeleted(boolean isSuccess) {
        if (isSuccess){
            // For action 0 this local removal is the whole effect, and the next onResume reload
            // fetches the list again.
            houseList.remove(selectedHouse);
            houseAdapter.notifyDataSetChanged();
            // Action 2 deleted the user's only house, so the stored current house is reset to id 0
            // and the user is sent to certify a new one. findPersonalData must return a record
            // here.
            if (2 == pendingAction){
                // The personal record is read before clearAll runs, then written back with the
                // placeholder house.
                MyPeronalDataDB dataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
                PersonalDataRepository.clearAll();
                dataDB.setCurrentHouseId(0L);
                MyAppHouseDB appHouseDB = new MyAppHouseDB();
                appHouseDB.setId(0L);
                PersonalDataRepository.save(dataDB, appHouseDB);
                startActivityWithAnim(new Intent(this, HouseCertified.class));
            }
        }
    }

    private void loadHouseList() {
        UserIdReqDTO reqDTO = new UserIdReqDTO();
        reqDTO.setUserId(AppSettings.getUserId());
        presenter.loadHouseList(reqDTO);
    }
}
