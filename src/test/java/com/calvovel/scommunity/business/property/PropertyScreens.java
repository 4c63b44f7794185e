package com.calvovel.scommunity.business.property;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.AppTest;
import com.calvovel.scommunity.R;
import com.contrarywind.view.WheelView;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the property and feedback tests. */
public abstract class PropertyScreens extends AppTest {

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the picker of the row, turns its wheel to index and confirms. */
    public static void pick(Activity screen, int rowId, int index) {
        screen.findViewById(rowId).performClick();
        ((WheelView) screen.findViewById(R.id.options1)).setCurrentItem(index);
        screen.findViewById(R.id.tv_sure).performClick();
    }

    /** Presses the right-hand button of the confirm dialog shown under tag. */
    public static void confirm(AppCompatActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        waitFor(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.confirm_btn).performClick();
    }

    /** Gives user 1 a house in the second community (阳光花园, no property phone). */
    protected void joinSunGarden() {
        JSONObject holder = new JSONObject(true);
        holder.put("houseId", 5);
        holder.put("userId", 1);
        holder.put("householderName", "张三");
        holder.put("mobilephone", "13800000001");
        holder.put("householderRole", 0);
        server.state().insert("householders", holder);
    }
}
