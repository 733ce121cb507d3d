/*
 * Row entity whose four fields map in order to the ARTICLE_DATA columns through ArticleDataDao.
 */
package com.pelverix.wxshare.dao;

/**
 * A stored favorite article: its title (the lookup key), the item as JSON and the time it was
 * stored, for newest-first paging.
 */
public class ArticleData {

    // Package-private so that the DAO can refill an entity from its row.
    Long id;
    String title;
    String json;
    long time;

    /**
     * Pass a null id for a new row; insert then stores the generated row id in it.
     */
    public ArticleData(Long id, String title, String json, long time) {
        this.id = id;
        this.title = title;
        this.json = json;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getJson() {
        return json;
    }

    public long getTime() {
        return time;
    }
}
