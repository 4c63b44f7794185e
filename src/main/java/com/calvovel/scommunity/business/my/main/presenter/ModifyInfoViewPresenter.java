/*
 * Presenter bound to ModifyInfoView that adds nothing to BasePresenter.
 */
package com.calvovel.scommunity.business.my.main.presenter;

import com.calvovel.scommunity.business.my.main.contract.ModifyInfoView;
import com.calvovel.scommunity.mvp.BasePresenter;

public class ModifyInfoViewPresenter  extends BasePresenter<ModifyInfoView> {
}
