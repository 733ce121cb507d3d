// Stand-in for the Umeng feedback SDK com.umeng.fb, which no registry serves; replies are kept on the device.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** The outcome of Conversation.sync, called on the main thread. */
public interface SyncListener {
    /** The user replies just sent. */
    void onRepliesSent(List<Reply> sentReplies);

    /** The developer replies received. */
    void onRepliesReceived(List<Reply> developerReplies);
}
