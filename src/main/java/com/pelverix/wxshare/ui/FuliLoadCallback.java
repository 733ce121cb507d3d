package com.pelverix.wxshare.ui;

import com.pelverix.wxshare.image.RequestHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches images when the article has none. It runs on the OkHttp thread, so UI changes go through
 * runOnUiThread. A failure, a non-success response, or an answer without data or media leaves the
 * pager empty.
 */
class FuliLoadCallback implements Callback {
    final ViewPagerActivity activity;

    FuliLoadCallback(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {

        if (response.isSuccessful()) {
            // The body can be read only once, and string() reads it whole.
            String json = response.body().string();
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject != null && jsonObject.optJSONObject("data") != null) {

                // Expects {"data":{"media":[...]}}, where the array holds FuliImage objects.
                // images is assigned here before the UI task is posted.
                activity.images = RequestHelper.getGson().fromJson(jsonObject.optJSONObject("data").optString("media"), new FuliImageListType(this).getType());

                if (activity.images != null) {
                    activity.runOnUiThread(new FuliAdapterUpdateTask(this));
                }
            }
        } else {
            response.body().close();
        }
    }
}
