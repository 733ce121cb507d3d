/*
 * Screen for sending user feedback through a text box and a submit button. FeedbackClickListener
 * rejects empty text, appends the text as a reply to the default conversation and calls
 * sendFeedback, which syncs the conversation and lets FeedbackCallback report the result.
 */
package com.pelverix.wxshare.feedback;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.ui.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackActivity extends BaseActivity {


    private Button submitButton;
    /**
     * Package-private so FeedbackClickListener can read the text and FeedbackCallback can clear
     * it.
     */
    EditText contentEditText;
    private FeedbackAgent feedbackAgent;

    /**
     * Shared with FeedbackClickListener, which adds each reply here before sendFeedback syncs.
     */
    Conversation conversation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackAgent = new FeedbackAgent(this);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        initViews();
    }

    private void initViews()
    {
        // Must follow setContentView, since the title bar is looked up in the inflated layout.
        showTitleWithBackButton("意见反馈");
        this.submitButton = (Button)findViewById(R.id.btn_submit);
        this.contentEditText = (EditText)findViewById(R.id.et_content);

        this.submitButton.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * FeedbackCallback toasts and clears the input when its onRepliesSent() is called.
     */
    final void sendFeedback()
    {
        conversation.sync(new FeedbackCallback(this));
    }
}
