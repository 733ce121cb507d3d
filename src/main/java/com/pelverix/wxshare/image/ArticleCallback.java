/*
 * Turns the result of one article-list HTTP call into an event bus post tagged with the tab index
 * the call was made for. A successful reply with JSON status 1 gives an ArticleEvent carrying the
 * parsed "dataList". Any other status gives an ArticleEvent with a null list. Transport failures,
 * non-2xx codes and unparsable bodies give an HttpErrorEvent.
 */
package com.pelverix.wxshare.image;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.event.ArticleEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Every error event uses "ArticleFragment" plus the index as a string, matching the offline error in
 * loadArticles.
 */
final class ArticleCallback implements com.squareup.okhttp.Callback {
    /**
     * Echoed in every event so the subscriber can tell which tab the result belongs to.
     */
    final int index;

    ArticleCallback(int index) {
        this.index = index;
    }

    @Override
    public void onFailure(Request r, IOException e) {
        EventBus.getDefault().post(new HttpErrorEvent("ArticleFragment", index + ""));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                String body = response.body().string();
                Logger.log("getUrl1", body);
                JSONObject json = new JSONObject(body);
                // optInt gives 0 when "status" is missing or not numeric, so such replies take the
                // null-list branch.
                int status = json.optInt("status");
                if (status == 1) {
                    List<com.pelverix.wxshare.model.Article> articles = RequestHelper.getGson().fromJson(json.optString("dataList"), new TypeToken<List<com.pelverix.wxshare.model.Article>>() {
                    }.getType());
                    EventBus.getDefault().post(new ArticleEvent(index, articles));
                } else {
                    EventBus.getDefault().post(new ArticleEvent(index, null));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new HttpErrorEvent("ArticleFragment", index + ""));
            }

        } else {
            // The body is never read on this path, so it is closed here to release the response.
            response.body().close();
            EventBus.getDefault().post(new HttpErrorEvent("ArticleFragment", index + ""));
        }
    }
}
