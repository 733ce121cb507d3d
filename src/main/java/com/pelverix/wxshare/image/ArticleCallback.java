package com.pelverix.wxshare.image;

import com.d.a.al;
import com.d.a.ar;
import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.event.ArticleEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Every error event uses "ArticleFragment" plus the id as a string, matching the offline error in
 * loadArticles.
 */
final class ArticleCallback implements com.d.a.l {
    final int articleId;

    ArticleCallback(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public void a(al r, IOException e) {
        EventBus.getDefault().e(new HttpErrorEvent("ArticleFragment", articleId + ""));
    }

    @Override
    public void a(ar response) throws IOException {
        if (response.d()) {
            try {
                String getUrl1 = response.h().g();
                Logger.log("getUrl1", getUrl1);
                JSONObject json = new JSONObject(getUrl1);
                // optInt returns 0 when status is missing, so that counts as failure and posts
                // ArticleEvent with a null list. Subscribers must handle null.
                int status = json.optInt("status");
                if (status == 1) {
                    List<com.pelverix.wxshare.model.Article> articles = RequestHelper.getGson().fromJson(json.optString("dataList"), new TypeToken<List<com.pelverix.wxshare.model.Article>>() {
                    }.getType());
                    EventBus.getDefault().e(new ArticleEvent(articleId, articles));
                } else {
                    EventBus.getDefault().e(new ArticleEvent(articleId, null));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            EventBus.getDefault().e(new HttpErrorEvent("ArticleFragment", articleId + ""));
        }
    }
}
