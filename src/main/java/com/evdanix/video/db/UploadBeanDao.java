/*
 * Stores watch records through greenDAO, meant to hold one row per user and lecture. Every query
 * goes through query(), which sorts by UpdateTime descending, so first() picks the most recently
 * updated match and lists come newest first. add() keeps the one-row rule by reusing an existing
 * row's id before insertOrReplace, and the other methods read, count or flag rows.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UploadBeanDao.Properties;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 观看记录表：每个用户每讲一条，按更新时间取最近的
 */
public class UploadBeanDao {
    private static UploadBeanDao instance;

    public static UploadBeanDao getInstance() {
        if (instance == null) {
            instance = new UploadBeanDao();
        }
        return instance;
    }

    private static com.evdanix.video.bean.UploadBeanDao dao(Context context) {
        return SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
    }

    /**
     * The descending order is what makes the single-result finders return the latest record rather
     * than an arbitrary one.
     */
    private static QueryBuilder<UploadBean> query(Context context) {
        return dao(context).queryBuilder().orderDesc(Properties.UpdateTime);
    }

    /**
     * Returns null when nothing matches instead of throwing on get(0).
     */
    private static UploadBean first(List<UploadBean> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Only the two findAllUploadBean overloads use this, so their callers must null-check the
     * result, while the other list methods return an empty list.
     */
    private static List<UploadBean> nullIfEmpty(List<UploadBean> list) {
        return list.isEmpty() ? null : list;
    }

    /** 同一用户同一讲只留一条 */
    public void add(Context context, UploadBean bean) {
        // Looks up this user's latest row for the lecture; copying its id makes insertOrReplace
        // overwrite that row instead of adding a second.
        UploadBean old = findUploadBeanByLectureId(bean.getLectureId(), bean.getUserId(), context);
        if (old != null) {
            bean.setId(old.getId());
        }
        dao(context).insertOrReplace(bean);
    }

    /**
     * Each bean is looked up and written on its own, not in one transaction.
     */
    public void saveData(Context context, List<UploadBean> beans) {
        for (UploadBean bean : beans) {
            add(context, bean);
        }
    }

    public List<UploadBean> findAllUpdateData(Context context, int isUpdate) {
        return query(context).where(Properties.IsUpdate.eq(isUpdate)).list();
    }

    public List<UploadBean> findAllUploadBean(Context context, int userId) {
        return nullIfEmpty(query(context).where(Properties.UserId.eq(userId)).list());
    }

    public List<UploadBean> findAllUploadBean(Context context, List<Integer> userIds, int courseId) {
        return nullIfEmpty(query(context).where(Properties.UserId.in(userIds), Properties.CourseId.eq(courseId)).list());
    }

    public UploadBean findLastOneByCourseId(Context context, int courseId) {
        return first(query(context).where(Properties.CourseId.eq(courseId)).list());
    }

    public UploadBean findLastOneByCourseId(Context context, List<?> courseIds) {
        return first(query(context).where(Properties.CourseId.in(courseIds)).list());
    }

    public UploadBean findLastOneByCourseId(Context context, List<?> courseIds, int userId) {
        return first(query(context).where(Properties.CourseId.in(courseIds), Properties.UserId.eq(userId)).list());
    }

    public UploadBean findLastOneByCourseId(Context context, int courseId, int userId) {
        return first(query(context).where(Properties.CourseId.eq(courseId), Properties.UserId.eq(userId)).list());
    }

    public UploadBean findLastOneByLectureId(Context context, long lectureId, int userId) {
        return findUploadBeanByLectureId(lectureId, userId, context);
    }

    public UploadBean findUploadBeanByLectureId(long lectureId, int userId, Context context) {
        return first(query(context).where(Properties.LectureId.eq(lectureId), Properties.UserId.eq(userId)).list());
    }

    public List<UploadBean> findListUploadBean(Context context, int userId) {
        return query(context).where(Properties.UserId.eq(userId)).list();
    }

    public List<UploadBean> findListUploadBean(Context context, int userId, int appType) {
        return query(context).where(Properties.UserId.eq(userId), Properties.AppType.eq(appType)).list();
    }

    public List<UploadBean> findListUploadBeanBySkuId(Context context, int userId, int skuId) {
        return query(context).where(Properties.UserId.eq(userId), Properties.SkuId.eq(skuId)).list();
    }

    public List<UploadBean> findListUploadBeanBySkuId(Context context, int userId, int appType, int skuId) {
        return query(context).where(Properties.UserId.eq(userId), Properties.AppType.eq(appType), Properties.SkuId.eq(skuId)).list();
    }

    public List<UploadBean> getUploadByCourseId(Context context, int courseId, int userId) {
        return query(context).where(Properties.CourseId.eq(courseId), Properties.UserId.eq(userId)).list();
    }

    /** 某同步状态的记录里最近的更新时间，没有时为 1 */
    public long getUploadUpdateTime(Context context, int isUpdate, int userId) {
        // Because of the descending order, the first row carries the largest UpdateTime.
        UploadBean bean = first(query(context).where(Properties.IsUpdate.eq(isUpdate), Properties.UserId.eq(userId)).list());
        return bean == null ? 1 : bean.getUpdateTime();
    }

    public int getWatchTodayVideoNum(Context context, String date) {
        // Counts rows whose WatchDate string equals date exactly, so the caller's format must
        // match the stored one.
        return (int) query(context).where(Properties.WatchDate.eq(date)).count();
    }

    public int getWatchTodayVideoNum(Context context, String date, int userId) {
        return (int) query(context).where(Properties.WatchDate.eq(date), Properties.UserId.eq(userId)).count();
    }

    public void updateUploadBean(long lectureId, int userId, int isUpdate, Context context) {
        // Only the latest row for that user and lecture gets the new flag; without a row nothing
        // is written.
        UploadBean bean = findUploadBeanByLectureId(lectureId, userId, context);
        if (bean != null) {
            bean.setIsUpdate(isUpdate);
            dao(context).update(bean);
        }
    }

    /** 游客(0)的记录归到登录的用户 */
    public void updateUploadBeanUserId(int userId, Context context) {
        // All guest rows get the new user id and are written in one transaction. They are not
        // merged with rows the user already has for the same lecture, so lookups then return the
        // newer of the two.
        List<UploadBean> guest = query(context).where(Properties.UserId.eq(0)).list();
        for (UploadBean bean : guest) {
            bean.setUserId(userId);
        }
        dao(context).updateInTx(guest);
    }
}
