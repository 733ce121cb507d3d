/*
 * Static facade over two stores: the SharedPreferences file "wxshare" for strings and counters,
 * and a lazily opened greenDAO session on "wxshare-db" for the three favorite tables. Every add
 * first deletes the rows with the same key and then inserts a fresh row stamped with the current
 * time, so each key has at most one row and re-adding moves it to the front. The page readers sort
 * by that time, newest first, and decode each row's JSON with RequestHelper's Gson.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.dao.ArticleData;
import com.pelverix.wxshare.dao.ArticleDataDao;
import com.pelverix.wxshare.dao.DaoMaster;
import com.pelverix.wxshare.dao.DaoSession;
import com.pelverix.wxshare.dao.FuliData;
import com.pelverix.wxshare.dao.FuliDataDao;
import com.pelverix.wxshare.dao.MeiwenData;
import com.pelverix.wxshare.dao.MeiwenDataDao;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.model.Meiwen;

import java.util.ArrayList;
import java.util.List;

/**
 * Small values and the feed caches live in SharedPreferences; favorite articles (by title),
 * collected meiwen (by title) and favorite fuli sets (by weburl) live in the greenDAO database as
 * JSON, read back a page at a time, newest first.
 */
public class ArticleCacheStore {

    /**
     * Items per page of getCollected*: the size of one dayword request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * These keys share the preferences file with the free-form keys used through load and save, so
     * callers must not pass these names there.
     */
    private static final String KEY_GUID = "guid";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_PENDING_URL = "pending_url";
    private static final String KEY_PENDING_ARTICLE = "pending_article";

    /**
     * The cached session and the application it was opened for, both guarded by the lock in
     * session().
     */
    private static DaoSession daoSession;
    private static BaseApplication sessionOwner;

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("wxshare", Context.MODE_PRIVATE);
    }

    /**
     * The session belongs to the running application; a new one opens the database again.
     */
    private static synchronized DaoSession session() {
        BaseApplication app = BaseApplication.getInstance();
        // Opens the database on first use, and again whenever BaseApplication.getInstance returns
        // a different object from the one the current session was opened with.
        if (daoSession == null || sessionOwner != app) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "wxshare-db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
            sessionOwner = app;
        }
        return daoSession;
    }

    /**
     * null when the key was never saved.
     */
    public static String load(String key) {
        return prefs().getString(key, null);
    }

    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following load in the same process already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getGuid() {
        return load(KEY_GUID);
    }

    public static void saveGuid(String guid) {
        save(KEY_GUID, guid);
    }

    /**
     * Reads 0 before the first setLaunchCount; the saved version code likewise reads 0 until it is
     * set.
     */
    public static int getLaunchCount() {
        return prefs().getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(int count) {
        prefs().edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public static int getSavedVersionCode() {
        return prefs().getInt(KEY_VERSION_CODE, 0);
    }

    public static void setSavedVersionCode(int versionCode) {
        prefs().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static String getPendingUrl() {
        return load(KEY_PENDING_URL);
    }

    public static void setPendingUrl(String url) {
        save(KEY_PENDING_URL, url);
    }

    public static Article getPendingArticle() {
        String json = load(KEY_PENDING_ARTICLE);
        return json == null ? null : RequestHelper.getGson().fromJson(json, Article.class);
    }

    public static void setPendingArticle(Article article) {
        // Saving null counts as removing the key in SharedPreferences, so getPendingArticle then
        // returns null.
        save(KEY_PENDING_ARTICLE, article == null ? null : RequestHelper.getGson().toJson(article));
    }

    // Favorite articles, by title

    public static void addFavorite(Article article) {
        // Deleting first keeps one row per title and gives a re-added article a new id and time,
        // which moves it to the top of the first page.
        removeFavoriteByTitle(article.getTitle());
        session().getArticleDataDao().insert(new ArticleData(null, article.getTitle(),
                RequestHelper.getGson().toJson(article), System.currentTimeMillis()));
    }

    public static void removeFavoriteByTitle(String title) {
        ArticleDataDao dao = session().getArticleDataDao();
        // Loads every row with this title and deletes them in one transaction; when none match,
        // nothing changes.
        dao.deleteInTx(dao.queryBuilder().where(ArticleDataDao.Properties.Title.eq(title)).list());
    }

    public static boolean isFavoriteByTitle(String title) {
        return session().getArticleDataDao().queryBuilder()
                .where(ArticleDataDao.Properties.Title.eq(title)).count() > 0;
    }

    public static List<Article> getCollectedArticles(int page) {
        // page is zero-based: page 2 skips 20 rows and returns rows 21 to 30. The id tie-break
        // keeps the order stable for rows saved in the same millisecond, and a page past the end
        // comes back empty.
        List<ArticleData> rows = session().getArticleDataDao().queryBuilder()
                .orderDesc(ArticleDataDao.Properties.Time, ArticleDataDao.Properties.Id)
                .limit(PAGE_SIZE).offset(page * PAGE_SIZE).list();
        List<Article> articles = new ArrayList<Article>();
        for (ArticleData row : rows) {
            articles.add(RequestHelper.getGson().fromJson(row.getJson(), Article.class));
        }
        return articles;
    }

    // Collected meiwen, by title

    public static void addCollection(Meiwen meiwen) {
        // Uses the same replace-then-insert as addFavorite, keyed on the meiwen's title.
        removeCollection(meiwen.getTitle());
        session().getMeiwenDataDao().insert(new MeiwenData(null, meiwen.getTitle(),
                RequestHelper.getGson().toJson(meiwen), System.currentTimeMillis()));
    }

    public static void removeCollection(String title) {
        MeiwenDataDao dao = session().getMeiwenDataDao();
        dao.deleteInTx(dao.queryBuilder().where(MeiwenDataDao.Properties.Title.eq(title)).list());
    }

    public static boolean isCollected(String title) {
        return session().getMeiwenDataDao().queryBuilder()
                .where(MeiwenDataDao.Properties.Title.eq(title)).count() > 0;
    }

    public static List<Meiwen> getCollectedMeiwens(int page) {
        // Uses the same newest-first paging as getCollectedArticles, ten per page.
        List<MeiwenData> rows = session().getMeiwenDataDao().queryBuilder()
                .orderDesc(MeiwenDataDao.Properties.Time, MeiwenDataDao.Properties.Id)
                .limit(PAGE_SIZE).offset(page * PAGE_SIZE).list();
        List<Meiwen> meiwens = new ArrayList<Meiwen>();
        for (MeiwenData row : rows) {
            meiwens.add(RequestHelper.getGson().fromJson(row.getJson(), Meiwen.class));
        }
        return meiwens;
    }

    // Favorite fuli sets, by weburl

    public static void addFavorite(FuliArticle article) {
        // Keyed on weburl, so two fuli sets with equal titles but different weburls are both kept.
        removeFavorite(article.getWeburl());
        session().getFuliDataDao().insert(new FuliData(null, article.getWeburl(),
                RequestHelper.getGson().toJson(article), System.currentTimeMillis()));
    }

    public static void removeFavorite(String weburl) {
        FuliDataDao dao = session().getFuliDataDao();
        dao.deleteInTx(dao.queryBuilder().where(FuliDataDao.Properties.Weburl.eq(weburl)).list());
    }

    public static boolean isFavorite(String weburl) {
        return session().getFuliDataDao().queryBuilder()
                .where(FuliDataDao.Properties.Weburl.eq(weburl)).count() > 0;
    }

    public static List<FuliArticle> getCollectedFuli(int page) {
        // Page 0 holds the ten newest fuli sets; an empty list means there are no more pages.
        List<FuliData> rows = session().getFuliDataDao().queryBuilder()
                .orderDesc(FuliDataDao.Properties.Time, FuliDataDao.Properties.Id)
                .limit(PAGE_SIZE).offset(page * PAGE_SIZE).list();
        List<FuliArticle> articles = new ArrayList<FuliArticle>();
        for (FuliData row : rows) {
            articles.add(RequestHelper.getGson().fromJson(row.getJson(), FuliArticle.class));
        }
        return articles;
    }
}
