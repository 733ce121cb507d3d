/*
 * Row entity whose four fields map in order to the FULI_DATA columns through FuliDataDao.
 */
package com.pelverix.wxshare.dao;

/**
 * A stored favorite fuli set: its weburl (the lookup key), the item as JSON and the time it was
 * stored, for newest-first paging.
 */
public class FuliData {

    // Package-private so that the DAO can refill an entity from its row.
    Long id;
    String weburl;
    String json;
    long time;

    /**
     * A new row is built with a null id, which insert replaces with the generated row id.
     */
    public FuliData(Long id, String weburl, String json, long time) {
        this.id = id;
        this.weburl = weburl;
        this.json = json;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getJson() {
        return json;
    }

    public long getTime() {
        return time;
    }
}
