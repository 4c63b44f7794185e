/*
 * Handles the two requests of phone registration: sending a verification code and registering.
 * sendSmsCode reports to the view through setLoading and shows toasts on failure. On success,
 * register clears PersonalDataRepository and copies the RegisterAppUserDTO into MyPeronalDataDB
 * and MyAppHouseDB. It then updates AppSettings, saves both records and reports showMessage with
 * status 0. Server errors report status -1 with the server message, and network failures report -2
 * with a fixed string.
 */
package com.calvovel.scommunity.business.login.phoneLogin.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppHouseDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterAppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.StatusContract;
import com.calvovel.scommunity.business.login.phoneLogin.request.RegisterAndCodeRequest;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

public class RegisterPresenter extends BasePresenter<StatusContract.View> {

    public void sendSmsCode(SendSMSCodeReqDTO sendSMSCodeReqDTO) {
        RegisterAndCodeRequest.sendVerificationCode(getmContext(), sendSMSCodeReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                if (isViewAttached()) {
                    // Success passes true and both failure paths below pass false, so the view's
                    // flag follows the outcome of the send.
                    getMvpView().setLoading(true);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    getMvpView().setLoading(false);
                }
                // The toast is shown even when the view has detached; only the setLoading call is
                // guarded.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if (isViewAttached()) {
                    getMvpView().setLoading(false);
                }
                // Same as onError, but the fixed net_req_error_tips string replaces msg.
                ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    public void register(RegisterReqDTO registerReqDTO) {
        RegisterAndCodeRequest.registerByPhone(getmContext(), registerReqDTO, new ResultCallback<RegisterAppUserDTO>() {
            @Override
            public void onSuccess(RegisterAppUserDTO registerAppUserDTO) {
                // Nothing is cached when the view has detached, even though the request succeeded.
                if (isViewAttached()) {
                    //缓存数据
                    if (registerAppUserDTO != null) {
                        // Must run before the save at the end of this block; reversing the two
                        // would wipe the records just written.
                        PersonalDataRepository.clearAll();
                        MyPeronalDataDB myPeronalDataDB = new MyPeronalDataDB();
                        myPeronalDataDB.setId(registerAppUserDTO.getId());
                        // The new user id also goes to AppSettings, together with
                        // setPushRegistered(false).
                        AppSettings.setUserId(registerAppUserDTO.getId());
                        AppSettings.setPushRegistered(false);
                        myPeronalDataDB.setLoginAccount(registerAppUserDTO.getLoginAccount());
                        myPeronalDataDB.setPhoneNum(registerAppUserDTO.getPhoneNum());
                        myPeronalDataDB.setHeadImage(registerAppUserDTO.getHeadImage());
                        myPeronalDataDB.setNickname(registerAppUserDTO.getNickname());
                        myPeronalDataDB.setSex(registerAppUserDTO.getSex());
                        myPeronalDataDB.setWechatOpenid(registerAppUserDTO.getWechatOpenid());
                        myPeronalDataDB.setFailedPasswordCount(registerAppUserDTO.getFailedPasswordCount());
                        myPeronalDataDB.setFailedPasswordDateStr(registerAppUserDTO.getFailedPasswordDateStr());
                        AppHouseDTO appHouseDTO = registerAppUserDTO.getCurrentHouse();
                        Integer currentHouseId = registerAppUserDTO.getCurrentHouseId();
                        // Always built, so save gets an empty house record when the response
                        // carries no current house.
                        MyAppHouseDB myAppHouseDB = new MyAppHouseDB();
                        if (currentHouseId != null) {
                            // Widened to long, so 7 becomes 7L; when the id is null, the setter is
                            // not called.
                            myPeronalDataDB.setCurrentHouseId(currentHouseId.longValue());
                        }
                        if (appHouseDTO != null) {
                            Integer id = appHouseDTO.getId();
                            // A house without an id still has its other fields copied.
                            if (id != null) {
                                myAppHouseDB.setId(id.longValue());
                            }
                            myAppHouseDB.setHouseNo(appHouseDTO.getHouseNo());
                            myAppHouseDB.setCommunityId(appHouseDTO.getCommunityId());
                            myAppHouseDB.setCommunityName(appHouseDTO.getCommunityName());
                            myAppHouseDB.setHouseNoDesc(appHouseDTO.getHouseNoDesc());
                        }
                        PersonalDataRepository.save(myPeronalDataDB, myAppHouseDB);
                    }
                    // Status 0 with fixed text; it is sent even when registerAppUserDTO is null
                    // and nothing was cached.
                    getMvpView().showMessage(0,"注册成功");
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    // Status -1 carries the server message; -2 below marks transport failures,
                    // which show the fixed network-error string.
                    getMvpView().showMessage(-1,msg);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if (isViewAttached()) {
                    getMvpView().showMessage(-2,getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }
}
