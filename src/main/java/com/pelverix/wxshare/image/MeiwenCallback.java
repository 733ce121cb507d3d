/*
 * Handles the reply to loadDayWord. On success the whole body is parsed as a list of Meiwen and
 * posted as a MeiwenEvent. A network failure or a non-2xx code posts an HttpErrorEvent tagged
 * "MeiwenFragment".
 */
package com.pelverix.wxshare.image;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.event.MeiwenEvent;
import com.pelverix.wxshare.model.Meiwen;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

final class MeiwenCallback implements com.squareup.okhttp.Callback {
    @Override
    public void onFailure(Request r, IOException e) {
        EventBus.getDefault().post(new HttpErrorEvent("MeiwenFragment"));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            Logger.log("getMeiwen", body);
            // Unlike the other callbacks, the body is read as a bare JSON array rather than an
            // object with a status field. An empty body yields a null list.
            List<Meiwen> meiwens = RequestHelper.getGson().fromJson(body, new TypeToken<List<Meiwen>>() {
            }.getType());
            EventBus.getDefault().post(new MeiwenEvent(meiwens));
        } else {
            response.body().close();
            EventBus.getDefault().post(new HttpErrorEvent("MeiwenFragment"));
        }
    }
}
