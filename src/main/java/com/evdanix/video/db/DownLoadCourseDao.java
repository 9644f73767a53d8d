/*
 * Wraps the greenDAO-generated DAO for DownLoadCourse rows behind a lazily created shared
 * instance. It offers insert-or-replace, lookups, existence checks, deletes and field updates
 * keyed by course id or diccode id. Every method builds a fresh query from the one dao field set
 * in the constructor. Each catches SQLException, prints its stack trace and falls back to a
 * neutral result: false, null, an empty list or no change. Updates and deletes first load the
 * single matching entity, then change or remove it, so nothing happens when no row matches.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.SQLException;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @Description 下载课程DAO
 */
public class DownLoadCourseDao {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static DownLoadCourseDao instance = null;

    /**
     * Generated greenDAO DAO that every query goes through; it stays null if obtaining it from the
     * helper's session throws.
     */
    private com.evdanix.video.bean.DownLoadCourseDao dao = null;

    /**
     * Takes the DAO from the session of the helper built on the application context held by
     * AppContextHolder.
     */
    public DownLoadCourseDao(Context context) {
        try {
            dao = SQLiteHelper.getHelper(AppContextHolder.get()).getDaoSession().getDownLoadCourseDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DownLoadCourseDao getInstance() {
        if (instance == null) {
            instance = new DownLoadCourseDao(AppContextHolder.get());
        }
        return instance;
    }

    public boolean add(DownLoadCourse downLoadCourse) {
        long rowId = 0;
        try {
            // insertOrReplace overwrites a stored row that has the same key instead of failing, so
            // adding the same course twice leaves one row.
            rowId = dao.insertOrReplace(downLoadCourse);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // rowId stays 0 when the insert throws a caught SQLException, so the result is false; a
        // positive row id gives true.
        return rowId > 0 ? true : false;
    }

    public void deletebyCourseId(int courseId) {
        QueryBuilder<DownLoadCourse> qb;
        try {
            qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId));
            // unique returns null when no row has this course id, and then nothing is deleted.
            DownLoadCourse downLoadCourse = qb.unique();
            if (downLoadCourse != null) {
                dao.delete(downLoadCourse);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same load-then-delete steps as deletebyCourseId, matching on the diccode id instead.
     */
    public void deletebyDiccodeId(int diccodeId) {
        QueryBuilder<DownLoadCourse> qb;
        try {
            qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccodeId));
            DownLoadCourse downLoadCourse = qb.unique();
            if (downLoadCourse != null) {
                dao.delete(downLoadCourse);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DownLoadCourse> findAll() {
        List<DownLoadCourse> list = null;
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            list = qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed query leaves list null, so callers get an empty list rather than null and can
        // iterate without a check.
        if (list == null) {
            return new ArrayList<DownLoadCourse>();
        }
        return list;
    }

    public boolean findBoolean(int diccodeId) {
        List<DownLoadCourse> list = null;
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccodeId));
            list = qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // True as soon as at least one row matches; two or more matches also give true.
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean findBooleanByCourseId(int courseId) {
        List<DownLoadCourse> list = null;
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId));
            list = qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses list rather than unique, so when several rows share the course id the first one
     * returned is used.
     */
    public DownLoadCourse findByCourseId(int courseId) {
        List<DownLoadCourse> list = null;
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId));
            list = qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null is returned both when no row matches and when the query failed, so callers cannot
        // tell the two apart.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same lookup as findByCourseId but matching the diccode id, again taking the first of several
     * matches.
     */
    public DownLoadCourse findByDiccode(int diccodeId) {
        List<DownLoadCourse> list = null;
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccodeId));
            list = qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    // Runs the query but always reports "not restored"
    public boolean findIsRestore(int diccodeId) {
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccodeId));
            qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Runs the query but always reports "not restored"
    public boolean findIsRestoreByCourseId(int courseId) {
        try {
            QueryBuilder<DownLoadCourse> qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId));
            qb.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores picPath on the row with this course id and writes the changed entity back with
     * update; a missing row leaves the table unchanged.
     */
    public void setPic(int courseId, String picPath) {
        QueryBuilder<DownLoadCourse> qb;
        try {
            qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId));
            DownLoadCourse downLoadCourse = qb.unique();
            if (downLoadCourse != null) {
                downLoadCourse.setPicpath(picPath);
                dao.update(downLoadCourse);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the hasrestore flag on the row with this diccode id and writes it back;
     * setRestoreByCourseId does the same keyed by course id.
     */
    public void setRestore(int diccodeId, boolean isRestore) {
        QueryBuilder<DownLoadCourse> qb;
        try {
            qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccodeId));
            DownLoadCourse downLoadCourse = qb.unique();
            if (downLoadCourse != null) {
                downLoadCourse.setHasrestore(isRestore);
                dao.update(downLoadCourse);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Course-id counterpart of setRestore; when no row has this course id the call does nothing.
     */
    public void setRestoreByCourseId(int courseId, boolean isRestore) {
        QueryBuilder<DownLoadCourse> qb;
        try {
            qb = dao.queryBuilder();
            qb.where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId));
            DownLoadCourse downLoadCourse = qb.unique();
            if (downLoadCourse != null) {
                downLoadCourse.setHasrestore(isRestore);
                dao.update(downLoadCourse);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
