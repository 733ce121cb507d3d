// Stand-in for the Umeng update SDK com.umeng.update, which no registry serves; its update server knows no newer version.
package com.umeng.update;

/** The answers of an update check. */
public final class UpdateStatus {
    public static final int NO = 0;
    public static final int YES = 1;

    private UpdateStatus() {
    }
}
