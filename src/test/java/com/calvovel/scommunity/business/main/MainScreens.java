package com.calvovel.scommunity.business.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvovel.scommunity.business.login.ScreenTest;
import com.calvovel.scommunity.business.main.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps on MainActivity and its tabs shared by the start, home and message tests. */
public abstract class MainScreens extends ScreenTest {

    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Runs posted work and pending layout passes. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The content view of MainActivity's tab fragment of that type. */
    protected static View tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** Clicks the view id inside row pos of the list, scrolling it into place first. */
    protected static void clickRow(RecyclerView list, int pos, int id) {
        list.scrollToPosition(pos);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, holder);
        holder.itemView.findViewById(id).performClick();
    }

    /** The next screen started by anyone, which must be cls. */
    protected static Intent started(Class<? extends Activity> cls) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Points the app at a closed port, as with no network. */
    protected static void offline() {
        System.setProperty("scommunity.baseUrl", "http://127.0.0.1:1/");
    }

    protected static void assertNothingStarted() {
        settle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
