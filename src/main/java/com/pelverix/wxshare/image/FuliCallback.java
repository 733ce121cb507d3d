/*
 * Handles the reply to loadFuli. On success it parses the body's "data" member into one Fuli and
 * posts a FuliEvent. On a network failure, a non-2xx code or unparsable JSON it posts an
 * HttpErrorEvent tagged "FuliFragment".
 */
package com.pelverix.wxshare.image;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.pelverix.wxshare.event.FuliEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.model.Fuli;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class FuliCallback implements com.squareup.okhttp.Callback {
    @Override
    public void onFailure(Request r, IOException e) {
        EventBus.getDefault().post(new HttpErrorEvent("FuliFragment"));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            JSONObject json = null;
            String body = response.body().string();
            Logger.log("getFuli", body);
            // Malformed JSON leaves json null and posts the error event instead.
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new HttpErrorEvent("FuliFragment"));
            }
            if (json != null) {
                // optString returns an empty string when "data" is missing, and Gson returns null
                // for empty input, so the posted event can then carry a null Fuli.
                Fuli fuliData = RequestHelper.getGson().fromJson(json.optString("data"), Fuli.class);
                EventBus.getDefault().post(new FuliEvent(fuliData));
            }

        } else {
            response.body().close();
            EventBus.getDefault().post(new HttpErrorEvent("FuliFragment"));
        }
    }
}
