/*
 * Shared helpers for tests that work through MainActivity and its tab fragments. Every helper runs
 * the main looper for 50 ms of virtual time through settle before reading views or started
 * intents, so posted work and layout have finished first. tab looks up a fragment's view by type,
 * shownRow scrolls a RecyclerView so the holder exists, and assertNothingStarted checks the
 * application's queue of started activities.
 */
package com.calvovel.scommunity.business.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvovel.scommunity.ScreenTest;
import com.calvovel.scommunity.business.main.view.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps on MainActivity and its tabs shared by the start, home, message and My tests. */
public abstract class MainScreens extends ScreenTest {

    protected static MainActivity openMain() {
        // Opens MainActivity with a null intent, then settles so the tab fragments have been added
        // and laid out.
        MainActivity main = open(MainActivity.class, null);
        settle();
        return main;
    }

    /** Runs posted work and pending layout passes. */
    protected static void settle() {
        // 50 ms of virtual time; longer delays need their own idleFor calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The content view of MainActivity's tab fragment of that type. */
    protected static View tab(MainActivity main, Class<? extends Fragment> cls) {
        // The first fragment of the given type wins; if none matches, the AssertionError names the
        // missing tab.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** The view of row pos of the list, scrolled into place first. */
    protected static View shownRow(RecyclerView list, int pos) {
        // Rows off screen have no ViewHolder, so the list is scrolled and laid out before the
        // holder is looked up.
        list.scrollToPosition(pos);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, holder);
        return holder.itemView;
    }

    protected static void assertNothingStarted() {
        settle();
        // peekNextStartedActivity leaves the queue as it is, so a later check still sees any
        // intent started after this.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
