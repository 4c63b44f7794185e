/*
 * Wraps the single integer flag from the account-existence check; CheckAccountPresenter sends a
 * value of exactly 1 to onDone and any other value to onNext.
 */
package com.calvovel.scommunity.business.login.phoneLogin.bean;

import java.io.Serializable;

public class CheckIfExistRespDTO implements Serializable {
    private Integer existFlag;

    public Integer getExistFlag() {
        return existFlag;
    }

    public void setExistFlag(Integer existFlag) {
        this.existFlag = existFlag;
    }

    @Override
    public String toString() {
        return "CheckIfExistRespDTO{" +
                "existFlag=" + existFlag +
                '}';
    }
}
