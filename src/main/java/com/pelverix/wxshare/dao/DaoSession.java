/*
 * Binds the three entity DAOs to one database session. Each DAO gets its own clone of the config
 * registered in DaoMaster, with an identity scope of the requested type, so entity caches are not
 * shared between sessions. The DAOs are also registered under their entity classes, so the base
 * session's generic methods can route an entity to its DAO.
 */
package com.pelverix.wxshare.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession
{

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);
        // Configs are cloned and scoped before the DAOs are built, because each DAO constructor
        // receives its config; a class missing from daoConfigMap makes get return null and the
        // clone throw.
        articleDataDaoConfig = daoConfigMap.get(ArticleDataDao.class).clone();
        articleDataDaoConfig.initIdentityScope(type);
        meiwenDataDaoConfig = daoConfigMap.get(MeiwenDataDao.class).clone();
        meiwenDataDaoConfig.initIdentityScope(type);
        fuliDataDaoConfig = daoConfigMap.get(FuliDataDao.class).clone();
        fuliDataDaoConfig.initIdentityScope(type);
        articleDataDao = new ArticleDataDao(articleDataDaoConfig, this);
        meiwenDataDao = new MeiwenDataDao(meiwenDataDaoConfig, this);
        fuliDataDao = new FuliDataDao(fuliDataDaoConfig, this);
        registerDao(ArticleData.class, articleDataDao);
        registerDao(MeiwenData.class, meiwenDataDao);
        registerDao(FuliData.class, fuliDataDao);
    }

    public void clear()
    {
        // Empties the identity caches of all three DAOs, so later loads read rows from the
        // database again instead of returning cached objects.
        articleDataDaoConfig.getIdentityScope().clear();
        meiwenDataDaoConfig.getIdentityScope().clear();
        fuliDataDaoConfig.getIdentityScope().clear();
    }

    public ArticleDataDao getArticleDataDao()
    {
        return articleDataDao;
    }

    public MeiwenDataDao getMeiwenDataDao()
    {
        return meiwenDataDao;
    }

    public FuliDataDao getFuliDataDao()
    {
        return fuliDataDao;
    }

    private final DaoConfig articleDataDaoConfig;
    private final DaoConfig meiwenDataDaoConfig;
    private final DaoConfig fuliDataDaoConfig;
    private final ArticleDataDao articleDataDao;
    private final MeiwenDataDao meiwenDataDao;
    private final FuliDataDao fuliDataDao;
}
