/*
 * Checks how the request helpers and their three response callbacks turn each outcome into
 * EventBus posts. A Sink registered on the default bus records every event. done unregisters the
 * sink, drains the main looper and renders each event as a short code, so one assertEquals checks
 * both the order and the content of all posts. The callbacks are built by reflection from their
 * first declared constructor and fed Responses from response, all of which carry REQUEST.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.pelverix.wxshare.event.ArticleEvent;
import com.pelverix.wxshare.event.FuliEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.image.RequestHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import contentserver.ContentServer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

public class RequestRulesTest extends AppTestBase {

    /**
     * Used for the offline enqueue, as the request inside every built Response, and as the
     * argument to each onFailure call.
     */
    private static final Request REQUEST = RequestHelper.buildRequest("http://feed.example/");

    /**
     * Catch-all subscriber: in EventBus an onEvent(Object) method receives every event type. The
     * copy-on-write list lets posts from other threads append while done iterates it.
     */
    public static class Sink {
        public final List<Object> events = new CopyOnWriteArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    // Offline, each load posts an error keyed by its screen (and the home tab's index) and sends nothing.
    @Test
    public void offlineLoadsPostErrorsKeyedByScreen() {
        // Clearing the active network makes the helpers see the device as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Sink sink = register();
        RequestHelper.loadArticles(3, "http://feed.example/Home/FriendsSiftInterface/friendSift?type=4");
        RequestHelper.loadDayWord("2025-01-01");
        RequestHelper.loadFuli("http://iphone.myzaker.com/zaker/blog.php?page=1");
        // Offline, a raw enqueue must reach neither callback; its error event has a null key and a
        // null value, which is the last expected entry.
        RequestHelper.enqueueRequest(REQUEST, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Response response) {
                fail();
            }
        });
        // Posts can come from background threads, so real time passes before the events are read.
        StartJobsTest.pause(500);
        // The entries follow call order: loadArticles(3, …) gives key ArticleFragment with value
        // 3, and the day-word and fuli loads give their fragment names with null.
        assertEquals("[E ArticleFragment 3, E MeiwenFragment null, E FuliFragment null, E null null]", done(sink));
        // Every request recorded by ContentServer must have host img.example, so none of the feed
        // loads went out.
        assertTrue(ContentServer.requests.stream().allMatch(e -> "img.example".equals(e.getRequestURI().getHost())));
    }

    // The three callbacks on a failed status, an HTTP error, bad JSON and a failed call.
    @Test
    public void callbacksPostByOutcome() throws Exception {
        Sink sink = register();
        // The constructor argument 4 is the tab index, which every event from this callback
        // carries.
        Callback article = callback("ArticleCallback", 4);
        // A 200 with status 0 and an empty dataList still posts an ArticleEvent, and its list
        // renders as null ("A 4 null").
        article.onResponse(response(200, "{\"status\":0,\"dataList\":[]}"));
        article.onResponse(response(404, "not found"));
        article.onResponse(response(200, "<html>"));
        article.onFailure(REQUEST, new IOException());
        Callback meiwen = callback("MeiwenCallback");
        meiwen.onResponse(response(400, "bad daystr"));
        // Unlike the other two callbacks, MeiwenCallback lets a JSON parse failure escape
        // onResponse and posts nothing for it. That is why only two Meiwen errors are expected.
        assertThrows(JsonSyntaxException.class, () -> meiwen.onResponse(response(200, "<html>")));
        meiwen.onFailure(REQUEST, new IOException());
        Callback fuli = callback("FuliCallback");
        // stat 0 posts a FuliEvent whose fuli renders as null; the 500 and the bad body each post
        // a FuliFragment error.
        fuli.onResponse(response(200, "{\"stat\":0}"));
        fuli.onResponse(response(500, "error"));
        fuli.onResponse(response(200, "<html>"));
        fuli.onFailure(REQUEST, new IOException());
        assertEquals("[A 4 null, E ArticleFragment 4, E ArticleFragment 4, E ArticleFragment 4, E MeiwenFragment null, "
                + "E MeiwenFragment null, F null, E FuliFragment null, E FuliFragment null, E FuliFragment null]", done(sink));
    }

    /**
     * Registers a fresh Sink on the default bus; each test passes it to done, which unregisters
     * it.
     */
    private static Sink register() {
        Sink sink = new Sink();
        EventBus.getDefault().register(sink);
        return sink;
    }

    /**
     * Keeps event order and drops types other than the three handled. For example, an
     * HttpErrorEvent with key ArticleFragment and value 3 becomes "E ArticleFragment 3".
     */
    private static String done(Sink sink) {
        EventBus.getDefault().unregister(sink);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>();
        for (Object e : sink.events) {
            if (e instanceof HttpErrorEvent) {
                seen.add("E " + ((HttpErrorEvent) e).getKey() + " " + ((HttpErrorEvent) e).getValue());
            } else if (e instanceof ArticleEvent) {
                seen.add("A " + ((ArticleEvent) e).getIndex() + " " + ((ArticleEvent) e).getArticleList());
            } else if (e instanceof FuliEvent) {
                seen.add("F " + ((FuliEvent) e).getFuli());
            }
        }
        return seen.toString();
    }

    private static Callback callback(String name, Object... args) throws Exception {
        // Only the first declared constructor is used, so its parameters must match args;
        // setAccessible lets a non-public constructor be called.
        Constructor<?> c = Class.forName("com.pelverix.wxshare.image." + name).getDeclaredConstructors()[0];
        c.setAccessible(true);
        return (Callback) c.newInstance(args);
    }

    private static Response response(int code, String body) {
        // Only the status and body vary between calls. The request and protocol must be set, or
        // build fails.
        return new Response.Builder().request(REQUEST).protocol(Protocol.HTTP_1_1).code(code).message("-")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }
}
