package com.pelverix.wxshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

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

    @After
    public void stopServer() {
        server.stop();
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
