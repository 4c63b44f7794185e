/*
 * Requests a house list through HouseListApi and pushes the outcome into the attached view.
 */
package com.calvovel.scommunity.business.face.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.face.contract.HouseListContract;
import com.calvovel.scommunity.business.face.request.HouseListApi;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class HouseListPresenter extends BasePresenter<HouseListContract.HouseListView> {

    //请求房屋列表
    public void loadHouseList(MyHouseListReq myHouseListReq){
        // Every outcome reaches the view. Success passes the list. An error first toasts the
        // server message, and a failure first toasts the network-error string; both then pass
        // null, so showHouseList must accept null as "no data". Each view call is guarded by
        // isViewAttached, so a response that arrives after the screen has detached is dropped.
        HouseListApi.requestHouseList(getmContext(), myHouseListReq, new ResultCallback<List<MyHouseListResp>>() {
            @Override
            public void onSuccess(List<MyHouseListResp> myHouseListResp) {
                if(isViewAttached()) {
                    getMvpView().showHouseList(myHouseListResp);
                }
            }

            @Override
            public void onError(String err_code, String err_msg) {
                ToastUtils.show(err_msg);
                if(isViewAttached()) {
                    getMvpView().showHouseList(null);
                }
            }

            @Override
            public void onFailure(Throwable e, String err_msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if(isViewAttached()) {
                    getMvpView().showHouseList(null);
                }
            }
        });
    }
}
