/*
 * Implements login by SMS code: sendSmsCode requests a code and login submits it, both through
 * CodeAndLoginRequest. sendSmsCode reports through setLoading and toasts. On success, login clears
 * PersonalDataRepository, copies the AppUserDTO into MyPeronalDataDB and MyAppHouseDB, saves them,
 * then calls onLoginSuccess. Login errors of every code, and network failures, only show a toast.
 * The caching steps match PwdLoginPresenter, except that no error code gets special handling.
 */
package com.calvovel.scommunity.business.login.phoneLogin.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppHouseDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.LoginContract;
import com.calvovel.scommunity.business.login.phoneLogin.request.CodeAndLoginRequest;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

public class SmsLoginPresenter extends BasePresenter<LoginContract.View> {

    public void sendSmsCode(SendSMSCodeReqDTO sendSMSCodeReqDTO) {
        CodeAndLoginRequest.sendVerificationCode(getmContext(), sendSMSCodeReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                if (isViewAttached()) {
                    // True on success; both failure paths below pass false.
                    getMvpView().setLoading(true);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    getMvpView().setLoading(false);
                }
                // Shown whether or not the view is attached; only setLoading is guarded.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if (isViewAttached()) {
                    getMvpView().setLoading(false);
                }
                // A network failure shows the fixed net_req_error_tips string instead of msg.
                ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    public void login(LoginReqDTO loginReqDTO) {
        CodeAndLoginRequest.login(getmContext(), loginReqDTO, new ResultCallback<AppUserDTO>() {
            @Override
            public void onSuccess(AppUserDTO appUserDTO) {
                // Caching happens only while the view is attached, so a late response leaves the
                // previous cache and AppSettings as they were.
                if (isViewAttached()) {
                    //缓存数据
                    if (appUserDTO != null) {
                        // Must precede the save at the end of this block; reversing the two would
                        // wipe the records just written.
                        PersonalDataRepository.clearAll();
                        MyPeronalDataDB myPeronalDataDB = new MyPeronalDataDB();
                        myPeronalDataDB.setId(appUserDTO.getId());
                        // The user id also goes to AppSettings, together with setPushRegistered(false),
                        // before the record is saved.
                        AppSettings.setUserId(appUserDTO.getId());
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
                        // Built unconditionally, so save receives an empty house record when the
                        // response has no current house.
                        MyAppHouseDB myAppHouseDB = new MyAppHouseDB();
                        if (currentHouseId != null) {
                            // Widened to long, so 15 becomes 15L; when the id is null, the setter
                            // is not called.
                            myPeronalDataDB.setCurrentHouseId(currentHouseId.longValue());
                        }
                        AppHouseDTO currentHouse = appUserDTO.getCurrentHouse();
                        if (currentHouse != null) {
                            Integer id = currentHouse.getId();
                            if (id != null) {
                                // A house without an id still has its number, community and
                                // description copied.
                                myAppHouseDB.setId(id.longValue());
                            }
                            myAppHouseDB.setHouseNo(currentHouse.getHouseNo());
                            myAppHouseDB.setCommunityId(currentHouse.getCommunityId());
                            myAppHouseDB.setCommunityName(currentHouse.getCommunityName());
                            myAppHouseDB.setHouseNoDesc(currentHouse.getHouseNoDesc());
                        }
                        PersonalDataRepository.save(myPeronalDataDB, myAppHouseDB);
                    }
                    // Still called with a null appUserDTO, in which case nothing was cached.
                    getMvpView().onLoginSuccess(appUserDTO);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    // Every error code, including ACCOUNT_NOT_EXIST, ends in a toast here; no view
                    // method is called.
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if (isViewAttached()) {
                    ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }
}
