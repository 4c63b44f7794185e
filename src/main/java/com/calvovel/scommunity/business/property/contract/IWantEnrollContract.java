/*
 * Declares the enrollment view, which hears only about success, because failures never reach it.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.mvp.IBaseView;

/**
 * 我要报名
 */
public class IWantEnrollContract {
    public interface IView extends IBaseView {
        void onEnrollSuccess(String data);
    }
}
