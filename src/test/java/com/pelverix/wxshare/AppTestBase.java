package com.pelverix.wxshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the stand-in content server on loopback, reached through the proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start();
    }

    /** Ends the test; the next starts with a fresh default event bus, without this one's subscribers. */
    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper, real time passing for the network, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
