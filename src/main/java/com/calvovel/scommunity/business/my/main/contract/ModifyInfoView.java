/*
 * Marker view for ModifyInfoViewPresenter, adding nothing to IBaseView.
 */
package com.calvovel.scommunity.business.my.main.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public interface ModifyInfoView extends IBaseView {
}
