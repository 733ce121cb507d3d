package com.pelverix.wxshare.image;

import com.d.a.al;
import com.d.a.ar;
import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.event.HttpErrorEvent;
import com.pelverix.wxshare.event.MeiwenEvent;
import com.pelverix.wxshare.model.Meiwen;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

final class MeiwenCallback implements com.d.a.l {
    @Override
    public void a(al r, IOException e) {
        EventBus.getDefault().e(new HttpErrorEvent("MeiwenFragment"));
    }

    @Override
    public void a(ar response) throws IOException {
        // The body is expected to be a JSON array of Meiwen. Gson parse exceptions are not caught
        // here, and an empty body yields a null list in MeiwenEvent.
        if (response.d()) {
            String getMeiwen = response.h().g();
            Logger.log("getMeiwen", getMeiwen);
            List<Meiwen> meiwens = RequestHelper.getGson().fromJson(getMeiwen, new TypeToken<List<Meiwen>>() {
            }.getType());
            EventBus.getDefault().e(new MeiwenEvent(meiwens));
        } else {
            EventBus.getDefault().e(new HttpErrorEvent("MeiwenFragment"));
        }
    }
}
