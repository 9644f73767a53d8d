/*
 * Builds the session over one database and wires its single DAO, registered under CourseBean so
 * session-level calls for that class reach it.
 */
package com.evdanix.ai_class.dao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.evdanix.ai_class.entity.CourseBean;

/** The session of the AI-class database: the cached timetable courses. */
public class DaoSession extends AbstractDaoSession {
    private final CourseBeanDao courseBeanDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, CourseBeanDao.class);
        // No identity scope: each load builds new CourseBean objects instead of reusing cached
        // ones.
        config.initIdentityScope(IdentityScopeType.None);
        courseBeanDao = new CourseBeanDao(config, this);
        registerDao(CourseBean.class, courseBeanDao);
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }
}
