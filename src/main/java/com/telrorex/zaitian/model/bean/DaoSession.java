/*
 * Gives each greenDAO session its own ShanDianChapterDao. The DAO is built from a copy of the
 * shared config for that class and registered under ShanDianChapter, so the session's generic
 * entity calls reach it.
 */
package com.telrorex.zaitian.model.bean;

import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapterDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session over the old SQLite database: it holds the ShanDianChapterDao, built from the
 * config given for its class.
 */
public class DaoSession extends AbstractDaoSession {

    private final ShanDianChapterDao shanDianChapterDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions. The map must hold
        // an entry for ShanDianChapterDao, or get returns null and this line throws.
        DaoConfig config = daoConfigMap.get(ShanDianChapterDao.class).clone();
        config.initIdentityScope(type);
        shanDianChapterDao = new ShanDianChapterDao(config, this);
        // Without this registration, entity-based session calls for ShanDianChapter would find no
        // DAO.
        registerDao(ShanDianChapter.class, shanDianChapterDao);
    }

    public ShanDianChapterDao getShanDianChapterDao() {
        return shanDianChapterDao;
    }
}
