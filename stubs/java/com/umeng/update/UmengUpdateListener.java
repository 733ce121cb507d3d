// Stand-in for the Umeng update SDK com.umeng.update, which no registry serves; its update server knows no newer version.
package com.umeng.update;

/** The answer of UmengUpdateAgent.checkNow, called on the main thread; status is an UpdateStatus. */
public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
