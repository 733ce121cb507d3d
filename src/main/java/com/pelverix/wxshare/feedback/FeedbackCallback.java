/*
 * Sync listener for the feedback conversation: once replies are sent, it shows a success toast and
 * empties the input box of the activity it was created with.
 */
package com.pelverix.wxshare.feedback;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackCallback implements SyncListener
{

    @Override
    public void onRepliesSent(List<Reply> list)
    {
        activity.showToast("提交成功");
        activity.contentEditText.getEditableText().clear();
    }

    @Override
    public void onRepliesReceived(List<Reply> list)
    {
        if (list != null && list.size() < 1)
        {
        }
    }

    FeedbackCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    final FeedbackActivity activity;


}
