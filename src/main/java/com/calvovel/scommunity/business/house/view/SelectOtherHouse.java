/*
 * Lets the user pick a new current house from the remaining houses before the old one is removed.
 * readIntent takes the entry being deleted and the full list from ManagerHouse, then drops that
 * entry from the choices. Confirming a pick sends modifyUserInfo with the new house id.
 * onUserUpdated then stores that house locally and asks for the old relation to be deleted, and
 * onRelationDeleted opens MainActivity. Each step runs only after the previous one reports
 * success.
 */
package com.calvovel.scommunity.business.house.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.BaseRecyclerAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.house.bean.AuditRecordDTO;
import com.calvovel.scommunity.business.house.bean.DeleteHouseRelationShipReqDTO;
import com.calvovel.scommunity.business.house.bean.ManagerHouseData;
import com.calvovel.scommunity.business.house.contract.SelectOtherHouseContract.SelectOtherHouseView;
import com.calvovel.scommunity.business.house.presenter.SelectOtherHousePresenter;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectOtherHouse extends BaseActivity<SelectOtherHousePresenter> implements View.OnClickListener, SelectOtherHouseView {

    /**
     * The entry passed in as delHouse. Its audit record id is the one deleted in onUserUpdated.
     */
    private ManagerHouseData delHouse;
    /**
     * The single checked row. It stays null until the user taps one, and the confirm button does
     * nothing while it is null.
     */
    private ManagerHouseData selectedHouse;
    private List<ManagerHouseData> otherHouses = new ArrayList<>();

    @Override
    protected void initView() {
        presenter = new SelectOtherHousePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_selectotherhouse;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }

    private void readIntent(){
        Intent intent = getIntent();
        if (intent != null){
            delHouse = (ManagerHouseData) intent.getSerializableExtra("delHouse");
            otherHouses = (List<ManagerHouseData>) intent.getSerializableExtra("otherHouseList");
            if (otherHouses != null && otherHouses.size() > 0){
                // Removal goes through ManagerHouseData equality, so the deleted entry is left out
                // of the choices when it matches.
                otherHouses.remove(delHouse);
            }
        }
    }

    private void initViews() {
        // The toolbar back icon is hidden, leaving the confirm button as the toolbar's only
        // action.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_commtoolbar_name)).setText(R.string.select_cur_house);
        final TextView operateView = ((TextView)findViewById(R.id.tv_operate));
        operateView.setText(R.string.sure);
        operateView.setOnClickListener(this);

        // 列表
        RecyclerView rv_content = (RecyclerView) findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter houseAdapter = new BaseRecyclerAdapter<ManagerHouseData>
                (this, R.layout.adapter_selectotherhouse_item, otherHouses) {
            @Override
            public void convert(ViewHolder holder, final ManagerHouseData data) {
                AuditRecordDTO record = data.getAuditRecordDTO();
                holder.setText(R.id.tv_community_name, record.getCommunityName());
                holder.setText(R.id.tv_building_house_id, record.getHouseNoDesc());
                if (data.isSelect()){
                    holder.setImageResource(R.id.iv_select, R.drawable.select_house_select);
                }else {
                    holder.setImageResource(R.id.iv_select, R.drawable.select_house_unselect);
                }
                holder.setOnClickListener(R.id.ll_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one row can be chosen: the previous pick is unchecked before the
                        // new one is checked, and the confirm text turns blue once a pick exists.
                        if (selectedHouse != null){
                            selectedHouse.setSelect(false);
                        }
                        selectedHouse = data;
                        selectedHouse.setSelect(true);
                        operateView.setTextColor(ContextCompat.getColor(SelectOtherHouse.this, R.color.blue));
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv_content.setAdapter(houseAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_operate:
                if (selectedHouse != null){
                    // The new current house id is the picked record's houseId. If that record is
                    // null, the request is sent without it.
                    MyPeronalDataDB dataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
                    ModifyUserInfoReqDTO reqDTO = new ModifyUserInfoReqDTO();
                    reqDTO.setId(AppSettings.getUserId());
                    AuditRecordDTO auditRecordDTO = selectedHouse.getAuditRecordDTO();
                    if (auditRecordDTO != null){
                        reqDTO.setCurrentHouseId(auditRecordDTO.getHouseId());
                    }
                    // Head image and nickname come from the local record and are sent along with
                    // the new house id. findPersonalData must not return null.
                    reqDTO.setHeadImage(dataDB.getHeadImage());
                    reqDTO.setNickname(dataDB.getNickname());
                    presenter.modifyUserInfo(reqDTO);
                }
                break;
        }
    }

    @Override
    public void onUserUpdated(boolean isSuccess) {
        // Result of modifyUserInfo. The old relation is deleted only after it reports success. The
        // new current house is saved locally before the delete request goes out.
        if (isSuccess){
            DeleteHouseRelationShipReqDTO deleteRelationShipReqDTO = new DeleteHouseRelationShipReqDTO();
            // If the deleted entry has no record, the delete request is sent without a record id.
            AuditRecordDTO delAuditRecordDTO = delHouse.getAuditRecordDTO();
            if (delAuditRecordDTO != null){
                deleteRelationShipReqDTO.setRecordId(delAuditRecordDTO.getId());
            }
            deleteRelationShipReqDTO.setCurrentUserId(AppSettings.getUserId());
            MyPeronalDataDB dataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
            AuditRecordDTO selectAuditRecordDTO = selectedHouse.getAuditRecordDTO();
            MyAppHouseDB appHouseDB = new MyAppHouseDB();
            // clearAll comes after findPersonalData, so the record is already in memory and is
            // saved back with the picked house.
            PersonalDataRepository.clearAll();
            if (selectAuditRecordDTO != null){
                // The house id is read through intValue and widened to long for both the personal
                // record and the house entry.
                dataDB.setCurrentHouseId((long) selectAuditRecordDTO.getHouseId().intValue());
                appHouseDB.setId((long) selectAuditRecordDTO.getHouseId().intValue());
                appHouseDB.setCommunityName(selectAuditRecordDTO.getCommunityName());
                appHouseDB.setCommunityId(selectAuditRecordDTO.getCommunityId());
                appHouseDB.setHouseNoDesc(selectAuditRecordDTO.getHouseNoDesc());
                dataDB.setCurrentHouse(appHouseDB);
            }
            PersonalDataRepository.save(dataDB, appHouseDB);

            presenter.deleteHouseRelation(deleteRelationShipReqDTO);
        }
    }

    @Override
    public void onRelationDeleted(boolean isSuccess) {
        // Result of deleteHouseRelation. Only a successful delete opens
        // MainActivity and closes this page.
        if (!isSuccess) {
            return;
        }
        // Success opens MainActivity rather than going back to ManagerHouse.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
