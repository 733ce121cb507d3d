// Stand-in for the Umeng online-config SDK com.umeng.onlineconfig, which no registry serves; its server is the data file onlineconfig.json.
package com.umeng.onlineconfig;

import org.json.JSONObject;

/** Called on the main thread with the params fetched by updateOnlineConfig. */
public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject params);
}
