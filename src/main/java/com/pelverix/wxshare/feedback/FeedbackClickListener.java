/*
 * Submit-button handler: non-empty text is appended to the activity's conversation and then synced
 * through sendFeedback; empty text only shows a toast and sends nothing.
 */
package com.pelverix.wxshare.feedback;

import android.text.TextUtils;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String content = activity.contentEditText.getText().toString();
        if (!TextUtils.isEmpty(content))
        {
            // The reply is added before the sync so it is part of what gets sent.
            activity.conversation.addReply(content);
            activity.sendFeedback();
        } else
        {
            activity.showToast("内容不能为空");
        }
    }

    FeedbackClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    final FeedbackActivity activity;
}
