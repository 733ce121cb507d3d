/*
 * Drives the feedback screen under Robolectric through two submits. An empty field must toast a
 * refusal and store nothing. Text must toast success, clear the field and be stored as a JSON
 * array under "sent" in a private preference file, which the test reads back through the same
 * activity.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.pelverix.wxshare.feedback.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestBase {

    // Empty text is refused unsent; text is sent through the feedback service and the field cleared.
    @Test
    public void feedback() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        SharedPreferences sent = activity.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        EditText field = activity.findViewById(R.id.et_content);
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The null default proves the refused submit wrote no "sent" entry at all, not even an
        // empty array.
        assertNull(sent.getString("sent", null));

        field.setText("很好用");
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        // One accepted submit gives a one-element array, because the refused submit added no
        // element before it.
        assertEquals("[\"很好用\"]", sent.getString("sent", null));
    }
}
