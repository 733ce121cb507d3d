/*
 * Gives Robolectric tests a ContentServer that is started before and stopped after every test,
 * plus a reset of the EventBus singleton. It also supplies helpers that pump the main looper until
 * a condition holds, start MainActivity, switch tabs, build or find list rows, search view trees
 * for text and check started intents.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelverix.wxshare.ui.MainActivity;

import contentserver.ContentServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Base of the app's tests: the stand-in content server on loopback, reached through the proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Reassigned before every test, so a subclass only ever sees the server of the running test.
     */
    protected ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start();
    }

    /** Ends the test; the next starts with a fresh default event bus, without this one's subscribers. */
    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        // The static field name must match the EventBus class on the classpath, or
        // getDeclaredField throws NoSuchFieldException and teardown fails.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper, real time passing for the network, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The 15-second deadline is wall-clock time and is checked only while the condition is
        // false, so a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the looper's clock by 100 ms, running posted and delayed work,
            // then sleeps 20 ms of real time so background threads can answer before the next
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds MainActivity and takes the splash intent it starts, so the next started activity is the test's. */
    protected static ActivityController<MainActivity> startMain() {
        // setup() runs create, start, resume and visible, so the views exist and are attached when
        // this returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).getNextStartedActivity();
        return controller;
    }

    /** Clicks a bottom tab button and returns the main screen's fragment of the given type. */
    protected static Fragment openTab(MainActivity main, int button, Class<? extends Fragment> type) {
        main.findViewById(button).performClick();
        // Idling runs pending main-thread work, such as a queued fragment transaction, so the
        // manager lists the new fragment before the search starts.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's row at a position, created and bound by its adapter (shown or not). */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made and bound straight from the adapter and never attached to the list,
        // so no layout pass is needed, but this is not the view the list shows.
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The row the list itself shows at a position, once laid out. */
    protected static View shownRow(RecyclerView list, int pos) {
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Whether the view or one below it is a TextView showing exactly this text. */
    protected static boolean shows(View root, String text) {
        // The search is depth-first and needs an exact whole-text match; visibility is not
        // checked, so a hidden TextView with the text still counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity that from started last, which must be of the given type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When nothing was started, intent is null and this line fails with NullPointerException;
        // otherwise the class names are compared.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
