/*
 * Immutable key and value pair; the shorter constructors fill the missing parts with null.
 */
package com.pelverix.wxshare.event;

/**
 * A failed or unsent request. key names the screen it belongs to (null when no screen is named),
 * value tells its tabs apart.
 */
public class HttpErrorEvent {

    private final String key;
    private final String value;

    /**
     * Both parts null: an error with no screen or tab attached.
     */
    public HttpErrorEvent() {
        this(null, null);
    }

    public HttpErrorEvent(String key) {
        this(key, null);
    }

    public HttpErrorEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
