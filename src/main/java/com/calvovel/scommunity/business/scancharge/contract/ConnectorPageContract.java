/*
 * View callbacks on top of IBaseView for connector detail and a charge-order page;
 * ConnectorPageLoader offers a matching request for each.
 */
package com.calvovel.scommunity.business.scancharge.contract;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class ConnectorPageContract {

    public interface ConnectorPageView extends IBaseView {

        void onConnectorInfo(ConnectorInfoResp connectorInfoResp);

        void onChargeOrderPage(ChargeOrderPageResp chargeOrderPageResp);

    }

}
