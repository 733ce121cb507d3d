/*
 * Wraps one Fuli value fixed at construction, with no copying or checks.
 */
package com.pelverix.wxshare.event;

import com.pelverix.wxshare.model.Fuli;

/**
 * A fuli page as parsed from the server; may be null.
 */
public class FuliEvent {

    private final Fuli fuli;

    public FuliEvent(Fuli fuli) {
        this.fuli = fuli;
    }

    public Fuli getFuli() {
        return fuli;
    }
}
