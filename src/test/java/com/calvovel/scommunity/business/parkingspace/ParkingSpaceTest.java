/*
 * Follows MyParkingSpace for user 1's single fixed space: its arrears row, the quick pay into
 * PayH5, the filtered bill list, and the switch to the no-data page once the space belongs to
 * someone else. The screen is built through a kept ActivityController. After the server state
 * changes it can then be paused and resumed, and the resume makes it reload.
 */
package com.calvovel.scommunity.business.parkingspace;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.PayTestBase;
import com.calvovel.scommunity.business.bill.view.MyBillList;
import com.calvovel.scommunity.business.parkingspace.view.MyParkingSpace;
import com.calvovel.scommunity.business.pay.view.PayH5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ParkingSpaceTest extends PayTestBase {

    @Test
    public void mySpacesShowArrearsPayAndOpenTheBills() {
        login(1);
        // The controller is kept so the screen can be resumed after the space changes hands.
        ActivityController<MyParkingSpace> controller = Robolectric.buildActivity(MyParkingSpace.class, new Intent()).setup();
        MyParkingSpace spaces = controller.get();
        RecyclerView list = waitRows(spaces, R.id.rv_content, 1);
        View space = row(list, 0);
        assertEquals("固定车位", text(space, R.id.tv_title_right));
        assertEquals("幸福里地下停车场", text(space, R.id.tv_two_right));
        assertEquals("-¥200.00", text(space, R.id.tv_four_right));
        click(space, R.id.tv_pay);
        checkPayIntent(started(PayH5.class), "200.00");

        click(space, R.id.tv_show_detail);
        Intent bills = started(MyBillList.class);
        // The bill list gets charge type 1, the space id and a flag naming its origin. Its header
        // is expected to describe this space and its four bills.
        assertEquals(1, bills.getIntExtra("chargeType", -1));
        assertEquals(1, bills.getIntExtra("parkingSpaceId", -1));
        assertTrue(bills.getBooleanExtra("isFromMyParkingSpace", false));
        MyBillList spaceBills = open(MyBillList.class, bills);
        waitRows(spaceBills, R.id.rv_content, 4);
        assertEquals("固定车位", text(spaceBills, R.id.tv_one_right));
        assertEquals("B1-018", text(spaceBills, R.id.tv_four_right));

        // the space is handed back: the no-data page replaces the list
        server.state().find("parkingSpaces", "id", 1).put("userId", 2);
        // The resume triggers the reload that sees userId 2. The no-data check depends on it.
        controller.pause().resume();
        waitFor(() -> visible(spaces, R.id.ll_no_data));
        assertEquals(View.GONE, spaces.findViewById(R.id.fl_content).getVisibility());
    }
}
