// Stand-in for the Umeng feedback SDK com.umeng.fb, which no registry serves; replies are kept on the device.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The default conversation, kept in the "umeng_feedback" preferences: user replies wait under
 * "pending" until sync moves them to "sent" (JSON arrays of texts). No developer replies come.
 */
public class Conversation {
    private final SharedPreferences store;

    public Conversation(Context context) {
        store = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    /** Adds a user reply, sent at the next sync. */
    public void addReply(String content) {
        JSONArray pending = read("pending");
        pending.put(content);
        store.edit().putString("pending", pending.toString()).apply();
    }

    public void sync(final SyncListener listener) {
        JSONArray pending = read("pending");
        JSONArray sent = read("sent");
        final List<Reply> replies = new ArrayList<>();
        for (int i = 0; i < pending.length(); i++) {
            sent.put(pending.optString(i));
            replies.add(new Reply(pending.optString(i)));
        }
        store.edit().putString("sent", sent.toString()).remove("pending").apply();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRepliesSent(replies);
            listener.onRepliesReceived(new ArrayList<Reply>());
        });
    }

    private JSONArray read(String key) {
        try {
            return new JSONArray(store.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
