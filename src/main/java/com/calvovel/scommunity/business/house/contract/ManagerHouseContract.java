/*
 * Groups the view interface only. ManagerHousePresenter sets isSuccess from whether the data is
 * non-null, so a success reply with no data reaches the view as a failure.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.business.house.bean.AuditRecordsRespDTO;
import com.calvovel.scommunity.mvp.IBaseView;

public class ManagerHouseContract {

    /**
     * 管理房屋：认证记录加载结果（成功时 houses 不为 null）与删除房屋关系的结果。
     */
    public interface ManagerHouseView extends IBaseView {
        void onHousesLoaded(AuditRecordsRespDTO houses, boolean isSuccess);

        void onHouseDeleted(boolean isSuccess);
    }
}
