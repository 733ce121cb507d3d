package com.pelverix.wxshare.image;

import com.d.a.al;
import com.d.a.ar;
import com.pelverix.wxshare.event.FuliEvent;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.model.Fuli;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class FuliCallback implements com.d.a.l {
    @Override
    public void a(al r, IOException e) {
        EventBus.getDefault().e(new HttpErrorEvent("FuliFragment"));
    }

    @Override
    public void a(ar response) throws IOException {
        if (response.d()) {
            JSONObject json = null;
            String getFuli = response.h().g();
            Logger.log("getFuli", getFuli);
            // Malformed JSON leaves json null, so no event of any kind is posted.
            try {
                json = new JSONObject(getFuli);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                // Only the "data" field is parsed. optString gives "" when it is missing, which
                // Gson turns into null, so FuliEvent may carry null.
                Fuli fuliData = RequestHelper.getGson().fromJson(json.optString("data"), Fuli.class);
                EventBus.getDefault().e(new FuliEvent(fuliData));
            }

        } else {
            EventBus.getDefault().e(new HttpErrorEvent("FuliFragment"));
        }
    }
}
