/*
 * Wraps one Meiwen list fixed at construction and hands out that same reference, so readers must
 * handle null and empty.
 */
package com.pelverix.wxshare.event;

import com.pelverix.wxshare.model.Meiwen;

import java.util.List;

/**
 * The day words of one request; may be null or empty.
 */
public class MeiwenEvent {

    private final List<Meiwen> meiwenList;

    public MeiwenEvent(List<Meiwen> meiwenList) {
        this.meiwenList = meiwenList;
    }

    public List<Meiwen> getMeiwenList() {
        return meiwenList;
    }
}
