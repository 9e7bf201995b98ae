/*
 * Keeps the test's screens as a stack of ActivityControllers and moves them through lifecycle
 * states the way the system would. open stops the front screen, drops it if it had finished, and
 * pushes the next screen fully set up. back pops the finished front, hands its result to the
 * screen below, and resumes that screen. New screens come only from intents the front screen
 * started, and each step idles the main looper so that posted work, such as ad load callbacks,
 * runs before the test looks.
 */
package com.solvevan.duokai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Runs the app's screens as the system would: one in front, the ones below it stopped. */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    /**
     * The head is the screen in front; top() returns its activity.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Starts the app from its launcher intent and returns the screen that the splash moves on to. */
    protected Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return follow();
    }

    /** Opens the screen that the one in front started last. */
    protected Activity follow() throws Exception {
        Intent next = shadowOf(top()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return open(next);
    }

    private Activity open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
            // Checked after stopping: a screen that finished itself, such as the splash after
            // toMain, is destroyed here and never returned to.
            if (top().isFinishing()) {
                screens.pop().destroy();
            }
        }
        // Only explicit intents work, because the class comes from the intent's component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        idle(Duration.ZERO);
        return top();
    }

    /** Closes the finished screen in front and brings back the one below, handing it the result. */
    protected Activity back() {
        ActivityController<? extends Activity> closed = screens.pop();
        assertTrue("screen did not finish", closed.get().isFinishing());
        ShadowActivity shadow = shadowOf(closed.get());
        closed.pause();
        // The result is delivered before the screen below restarts, and the closed screen is
        // destroyed only afterwards, matching the platform's order.
        shadowOf(top()).receiveResult(closed.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        screens.peek().restart().resume();
        closed.stop().destroy();
        idle(Duration.ZERO);
        return top();
    }

    /** Sends the app to the background, past ProcessLifecycleOwner's delay, and brings it back. */
    protected void leaveAndReturn() {
        toBackground();
        screens.peek().restart().resume();
        idle(Duration.ZERO);
    }

    protected Activity top() {
        return screens.peek().get();
    }

    /** Taps the view in front that shows the given text. */
    protected void tap(String text) {
        ArrayList<View> views = new ArrayList<>();
        top().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows the text; if several do, the first one found is clicked.
        click(views.get(0));
    }

    protected static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    protected static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Stops the screen in front and lets the app go to the background; after a test too, as the process outlives it. */
    @After
    public void toBackground() {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        // One second covers ProcessLifecycleOwner's 700 ms delay before it reports the app
        // stopped.
        idle(Duration.ofSeconds(1));
    }
}
