/*
 * Drives the app interactively under Robolectric. run starts the StubServer, opens the launcher
 * activity and feeds commands to perform, taken from the app.do property or from standard input.
 * Started activities are kept in stack, and its top is the screen every command acts on. settle
 * advances the paused main looper in 100 ms steps and pushes newly started activities or pops
 * finished ones, so the stack follows the app's navigation. After each action, perform settles,
 * then show prints the visible view tree and renders the decor view to a PNG.
 */
package com.calvovel.scommunity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its launcher, with the stand-in server running, and walks the actions given:
 * {@code -Dapp.do="click ID;touch ID;swipe ID;type ID TEXT;back;wait MS;tree;shot FILE"} (or the same commands on standard input when
 * app.do is not set; "quit" ends). After each action it prints the screen (activity, view tree with ids and texts)
 * and saves target/screenshots/screen.png. Its name matches no surefire include, so the test suite skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {

    /**
     * Controllers of the activities opened so far, most recent first; peek gives the screen
     * commands act on. It is never empty after run's first open, because settle never pops the
     * last entry.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /**
     * Runs the test class through JUnit so the host works from a plain java command; the exit code
     * is 0 only when no test failed.
     */
    public static void main(String[] args) {
        int failures = JUnitCore.runClasses(AppHost.class).getFailureCount();
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server is shut down in the finally block, also when a command throws.
        StubServer server = StubServer.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch);
            // app.seconds defaults to 2, so the launcher gets 2000 ms of settling before the first
            // screenshot.
            settle(Long.getLong("app.seconds", 2) * 1000);
            show("target/screenshots/launch.png");
            String script = System.getProperty("app.do");
            if (script != null) {
                // Commands are split on semicolons and blank ones are skipped; the loop stops at
                // the first command for which perform returns false.
                for (String command : script.split(";")) {
                    if (!command.trim().isEmpty() && !perform(command.trim())) {
                        break;
                    }
                }
            } else {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                String line;
                System.out.print("> ");
                // Reading ends at end of input or when perform returns false, as it does for quit.
                while ((line = in.readLine()) != null && perform(line.trim())) {
                    System.out.print("> ");
                }
            }
        } finally {
            server.shutdown();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Only intents with a component work here: its class name is loaded and must be an
        // Activity subclass, otherwise asSubclass throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume, so it is already showing
        // when it is pushed.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main loop for the given time, following started and finished activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The body runs at least once, so a zero or negative time still idles the looper for one
        // step.
        do {
            // With the looper in PAUSED mode, queued and delayed main-thread work runs only when
            // the looper is idled, and each round advances its clock by 100 ms; wall-clock time,
            // not looper time, ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Activity top = stack.peek().get();
            // getNextStartedActivity consumes the intent, so each started screen is opened once;
            // intents without a component are ignored.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (top.isFinishing() && stack.size() > 1) {
                // The finished screen is taken down through pause, stop and destroy, and the one
                // below is resumed, as on a return to the previous activity.
                stack.pop().pause().stop().destroy();
                stack.peek().resume();
            } else if (top.isFinishing()) {
                // When the last screen is finishing, settling ends early because nothing remains
                // to show.
                return;
            }
            // The short real sleep lets work on other threads make progress before the next idle.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private boolean perform(String command) throws Exception {
        // The line is split into at most three words: the verb, an id and, for type, the rest of
        // the line kept whole, so typed text may contain spaces.
        String[] words = command.split("\\s+", 3);
        Activity top = stack.peek().get();
        switch (words[0]) {
            case "quit":
                return false;
            case "click":
                // find throws IllegalArgumentException for an unknown id; it propagates out of run
                // and ends the session as a failure.
                find(top, words[1]).performClick();
                break;
            case "touch":
                View view = find(top, words[1]);
                long now = SystemClock.uptimeMillis();
                // touch sends a down and an up at the view's centre, 50 ms apart, through
                // dispatchTouchEvent, so touch listeners see real events; click only calls
                // performClick.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                break;
            case "swipe":
                ViewPager pager = (ViewPager) find(top, words[1]);
                // swipe only moves a ViewPager forward by one page, and the id must name a
                // ViewPager or the cast throws.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            case "type":
                ((EditText) find(top, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            case "shot":
                show(words.length > 1 ? words[1] : "target/screenshots/screen.png");
                // shot and the help text return without settling, so they do not advance the app.
                return true;
            case "tree":
                // tree does nothing itself; the settle and show after the switch print the screen.
                break;
            default:
                System.out.println("commands: click ID | touch ID | swipe ID | type ID TEXT | back | wait MS | tree | shot [FILE] | quit");
                return true;
        }
        // Every action gets one second of settling before the screen is printed and saved.
        settle(1000);
        show("target/screenshots/screen.png");
        // The session continues unless the only screen left is finishing.
        return !stack.peek().get().isFinishing() || stack.size() > 1;
    }

    private static View find(Activity activity, String id) {
        // getIdentifier returns 0 for an unknown name, and that case is treated as not found
        // instead of being passed to findViewById.
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        View view = res == 0 ? null : activity.findViewById(res);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + id + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private void show(String file) throws Exception {
        Activity top = stack.peek().get();
        View root = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getName());
        print(root, "");
        // Sizes are clamped to at least 1 because createBitmap rejects a zero width or height,
        // which a decor view that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(file);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out.getPath());
    }

    private static void print(View view, String indent) {
        Rect r = new Rect();
        // Hidden views and views with no visible area on screen are skipped along with their whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r)) {
            return;
        }
        // Only ids whose top byte is 0x7f are looked up by name; other ids, and views without an
        // id, print no id part.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line shows the class, the optional #id, the global visible rect in short form and,
        // for TextViews, the quoted text; children are indented two more spaces per level.
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + r.toShortString() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
