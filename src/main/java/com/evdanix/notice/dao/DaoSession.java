/*
 * Holds one JpushMessageEntityDao bound to a private copy of its config. A DaoMaster builds it
 * with a chosen identity scope, and callers reach the table through getJpushMessageEntityDao.
 */
package com.evdanix.notice.dao;

import com.evdanix.notice.model.JpushMessageEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jpushMessageEntityDaoConfig;

    private final JpushMessageEntityDao jpushMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that each session gets its own identity cache; without the
        // clone, sessions would share cached entities through the master's map.
        jpushMessageEntityDaoConfig = daoConfigMap.get(JpushMessageEntityDao.class).clone();
        jpushMessageEntityDaoConfig.initIdentityScope(type);

        jpushMessageEntityDao = new JpushMessageEntityDao(jpushMessageEntityDaoConfig, this);

        registerDao(JpushMessageEntity.class, jpushMessageEntityDao);
    }

    /**
     * Empties this session's entity cache, so later loads build fresh objects from the database.
     */
    public void clear() {
        jpushMessageEntityDaoConfig.clearIdentityScope();
    }

    public JpushMessageEntityDao getJpushMessageEntityDao() {
        return jpushMessageEntityDao;
    }
}
