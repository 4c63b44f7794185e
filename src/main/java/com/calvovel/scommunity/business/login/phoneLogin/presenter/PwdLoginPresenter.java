/*
 * Performs password login through PhoneLoginRequest and, on success, replaces the locally cached
 * user with the returned one. The success callback clears PersonalDataRepository and builds a
 * MyPeronalDataDB and a MyAppHouseDB from the AppUserDTO. It resets the user id and push flag in
 * AppSettings, saves both records, then calls onUserLoaded. An ACCOUNT_NOT_EXIST error calls
 * onCompleted instead of showing a toast. Every callback does nothing once the view has detached.
 */
package com.calvovel.scommunity.business.login.phoneLogin.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppHouseDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.AppUserContract;
import com.calvovel.scommunity.business.login.phoneLogin.request.PhoneLoginRequest;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

public class PwdLoginPresenter extends BasePresenter<AppUserContract.View> {

    public void login(LoginReqDTO loginReqDTO) {
        PhoneLoginRequest.login(getmContext(), loginReqDTO, new ResultCallback<AppUserDTO>() {
            @Override
            public void onSuccess(AppUserDTO appUserDTO) {
                // Caching sits inside the attached check, so a login that completes after the view
                // detaches leaves the old cache and AppSettings untouched.
                if (isViewAttached()) {
                    //缓存数据
                    if (appUserDTO != null) {
                        // Must run before the save at the end of this block; reversing the two
                        // would wipe the records just written.
                        PersonalDataRepository.clearAll();
                        MyPeronalDataDB myPeronalDataDB = new MyPeronalDataDB();
                        myPeronalDataDB.setId(appUserDTO.getId());
                        AppSettings.setUserId(appUserDTO.getId());
                        // Reset on every successful login, even when the same user logs in again.
                        AppSettings.setPushRegistered(false);
                        myPeronalDataDB.setLoginAccount(appUserDTO.getLoginAccount());
                        myPeronalDataDB.setPhoneNum(appUserDTO.getPhoneNum());
                        myPeronalDataDB.setHeadImage(appUserDTO.getHeadImage());
                        myPeronalDataDB.setNickname(appUserDTO.getNickname());
                        myPeronalDataDB.setSex(appUserDTO.getSex());
                        myPeronalDataDB.setWechatOpenid(appUserDTO.getWechatOpenid());
                        myPeronalDataDB.setFailedPasswordCount(appUserDTO.getFailedPasswordCount());
                        myPeronalDataDB.setFailedPasswordDateStr(appUserDTO.getFailedPasswordDateStr());
                        Integer currentHouseId = appUserDTO.getCurrentHouseId();
                        // Created even when the response has no current house, so save always
                        // receives a house record, which is empty in that case.
                        MyAppHouseDB myAppHouseDB = new MyAppHouseDB();
                        if (currentHouseId != null) {
                            // Widened to long for the local record, so 42 is stored as 42L; when
                            // the id is null, the setter is not called.
                            myPeronalDataDB.setCurrentHouseId(currentHouseId.longValue());
                        }
                        AppHouseDTO currentHouse = appUserDTO.getCurrentHouse();
                        if (currentHouse != null) {
                            Integer id = currentHouse.getId();
                            // A house without an id still has its number, community and
                            // description copied.
                            if (id != null) {
                                myAppHouseDB.setId(id.longValue());
                            }
                            myAppHouseDB.setHouseNo(currentHouse.getHouseNo());
                            myAppHouseDB.setCommunityId(currentHouse.getCommunityId());
                            myAppHouseDB.setCommunityName(currentHouse.getCommunityName());
                            myAppHouseDB.setHouseNoDesc(currentHouse.getHouseNoDesc());
                        }
                        PersonalDataRepository.save(myPeronalDataDB, myAppHouseDB);
                    }
                    // Called even when appUserDTO is null, in which case nothing was cached.
                    getMvpView().onUserLoaded(appUserDTO);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    // Only this exact code is routed to onCompleted; every other code, including a
                    // null one, shows msg as a toast.
                    if ("ACCOUNT_NOT_EXIST".equals(code)) {
                        getMvpView().onCompleted();
                    } else {
                        ToastUtils.showToast(msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if (isViewAttached()) {
                    // A network failure ignores msg and shows the fixed net_req_error_tips string.
                    ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }
}
