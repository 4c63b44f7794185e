/*
 * Builds on AppTest with static helpers that screen tests call in sequence. open builds an
 * activity; started and next pick up the intent the app launched and open it; click, type, text,
 * row and dialog reach views by resource id. Every helper that waits for the app goes through
 * waitFor, so it runs the main looper until the screen reacts. network switches the
 * scommunity.baseUrl system property between the current server and an unreachable one.
 */
package com.calvovel.scommunity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovel.stubserver.routes.LoginRoutes;
import com.contrarywind.view.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen steps shared by the screen tests: open a screen, type, click and read its views, follow the screens it starts,
 * its dialogs, lists and pickers.
 */
public abstract class ScreenTest extends AppTest {

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so the returned screen is resumed and its views are
        // inflated.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The next screen anyone starts, once it is started. */
    protected static Intent started() {
        // The helper peeks first and then gets, because get consumes the intent; each started
        // screen is therefore returned once, and waiting fails after waitFor's 5 s.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started, which must be cls. */
    protected static Intent started(Class<?> cls) {
        Intent intent = started();
        // Class names are compared, since the intent carries only the component's name.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen started, which must be cls, with its intent. */
    protected static <T extends Activity> T next(Class<T> cls) {
        return open(cls, started(cls));
    }

    /**
     * The view must be an EditText, or the cast throws; a missing id makes findViewById return
     * null and the call throw NullPointerException.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // The search starts from the window's decor view, the root of everything the activity
        // shows.
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // RecyclerView creates views only for rows that fit, so the list is measured and laid out
        // at exactly 1080 by 20000 pixels to let rows far down get holders. A position that still
        // has no holder makes findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of rows of the screen's list rv_content. */
    protected static int count(Activity activity) {
        // Works only on screens whose list has the id rv_content and already has an adapter.
        return ((RecyclerView) activity.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    /** Waits until the list shows count rows. */
    protected static RecyclerView waitRows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // The wait is for an exact count, so a list that passes count without stopping on it times
        // out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The view of the dialog shown under tag, once it is shown. */
    protected static View dialog(FragmentActivity activity, String tag) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Both the fragment and its view are required, because a dialog fragment that has been
        // added but not yet created has no view.
        waitFor(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return fragments.findFragmentByTag(tag).getView();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Opens the picker of the row, turns its wheels to the indexes and confirms. */
    protected static void pick(Activity activity, int row, int... indexes) {
        click(activity, row);
        // Wheel i is set to indexes[i], so at most two indexes are accepted, one per wheel.
        int[] wheels = {R.id.options1, R.id.options2};
        for (int i = 0; i < indexes.length; i++) {
            ((WheelView) activity.findViewById(wheels[i])).setCurrentItem(indexes[i]);
        }
        click(activity, R.id.tv_sure);
    }

    /** Sends every later server call to a closed port (no network) or back to the server. */
    protected void network(boolean up) {
        // up restores this test's own server address, which differs from test to test because each
        // test starts a new server.
        System.setProperty("scommunity.baseUrl", up ? server.baseUrl() : "http://127.0.0.1:1/");
    }

    /** A load-more while the network is down, then the next one: the failed one must have ended. */
    protected void loadMoreAfterAFailedOne(SmartRefreshLayout refresh) {
        network(false);
        refresh.autoLoadMore();
        network(true);
        // autoLoadMore returns false while a load-more is still running, so waiting until it
        // returns true shows the failed one has ended; the call that returns true also starts the
        // next load-more.
        waitFor(refresh::autoLoadMore);
    }

    /** The code the server's SMS gateway sent, once it is sent. */
    protected String smsCode(String phone, String codeType) {
        // Polls the server's state until a code exists for that phone and code type, then reads it
        // again to return it.
        waitFor(() -> LoginRoutes.smsCode(server.state(), phone, codeType) != null);
        return LoginRoutes.smsCode(server.state(), phone, codeType);
    }
}
