/*
 * Gives one working context over the video module's eight DAOs. The constructor takes the
 * DaoConfig map built by DaoMaster and handles each entry the same way: it copies the config,
 * gives the copy an identity scope of the requested type, builds the DAO on it and registers the
 * DAO under its entity class. The getters then hand out those same DAO instances for the life of
 * the session. Because the configs are copied, each session keeps its own identity scope while
 * sharing the one database.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the video module's DAOs (greenDAO).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's private clone, kept beside the DAO built from it. The DAO
     * fields are final and are set only in the constructor.
     */
    private final DaoConfig lectureDaoConfig;
    private final LectureDao lectureDao;
    private final DaoConfig chaptersDaoConfig;
    private final ChaptersDao chaptersDao;
    private final DaoConfig courseDaoConfig;
    private final CourseDao courseDao;
    private final DaoConfig userVideoInfoDaoConfig;
    private final UserVideoInfoDao userVideoInfoDao;
    private final DaoConfig downLoadVideoDaoConfig;
    private final DownLoadVideoDao downLoadVideoDao;
    private final DaoConfig downLoadCourseDaoConfig;
    private final DownLoadCourseDao downLoadCourseDao;
    private final DaoConfig downloadInfoBeanDaoConfig;
    private final DownloadInfoBeanDao downloadInfoBeanDao;
    private final DaoConfig uploadBeanDaoConfig;
    private final UploadBeanDao uploadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for every DAO class used below. A missing entry makes get
        // return null, and clone then throws a NullPointerException. Cloning keeps
        // initIdentityScope from changing the config shared by other sessions of the same
        // DaoMaster.
        lectureDaoConfig = daoConfigMap.get(LectureDao.class).clone();
        // Must run before the DAO is constructed so the DAO picks up the scope; with
        // IdentityScopeType.None no entity cache is set up.
        lectureDaoConfig.initIdentityScope(type);
        lectureDao = new LectureDao(lectureDaoConfig, this);
        // Registering by entity class lets the session's generic insert, load and delete calls
        // find this DAO from an entity's type.
        registerDao(Lecture.class, lectureDao);
        chaptersDaoConfig = daoConfigMap.get(ChaptersDao.class).clone();
        chaptersDaoConfig.initIdentityScope(type);
        chaptersDao = new ChaptersDao(chaptersDaoConfig, this);
        registerDao(Chapters.class, chaptersDao);
        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);
        courseDao = new CourseDao(courseDaoConfig, this);
        registerDao(Course.class, courseDao);
        userVideoInfoDaoConfig = daoConfigMap.get(UserVideoInfoDao.class).clone();
        userVideoInfoDaoConfig.initIdentityScope(type);
        userVideoInfoDao = new UserVideoInfoDao(userVideoInfoDaoConfig, this);
        registerDao(UserVideoInfo.class, userVideoInfoDao);
        downLoadVideoDaoConfig = daoConfigMap.get(DownLoadVideoDao.class).clone();
        downLoadVideoDaoConfig.initIdentityScope(type);
        downLoadVideoDao = new DownLoadVideoDao(downLoadVideoDaoConfig, this);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        downLoadCourseDaoConfig = daoConfigMap.get(DownLoadCourseDao.class).clone();
        downLoadCourseDaoConfig.initIdentityScope(type);
        downLoadCourseDao = new DownLoadCourseDao(downLoadCourseDaoConfig, this);
        registerDao(DownLoadCourse.class, downLoadCourseDao);
        downloadInfoBeanDaoConfig = daoConfigMap.get(DownloadInfoBeanDao.class).clone();
        downloadInfoBeanDaoConfig.initIdentityScope(type);
        downloadInfoBeanDao = new DownloadInfoBeanDao(downloadInfoBeanDaoConfig, this);
        registerDao(DownloadInfoBean.class, downloadInfoBeanDao);
        uploadBeanDaoConfig = daoConfigMap.get(UploadBeanDao.class).clone();
        uploadBeanDaoConfig.initIdentityScope(type);
        uploadBeanDao = new UploadBeanDao(uploadBeanDaoConfig, this);
        registerDao(UploadBean.class, uploadBeanDao);
    }

    /**
     * Returns the DAO created in the constructor, so every call gives the same instance.
     */
    public LectureDao getLectureDao() {
        return lectureDao;
    }

    public ChaptersDao getChaptersDao() {
        return chaptersDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public UserVideoInfoDao getUserVideoInfoDao() {
        return userVideoInfoDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public DownLoadCourseDao getDownLoadCourseDao() {
        return downLoadCourseDao;
    }

    public DownloadInfoBeanDao getDownloadInfoBeanDao() {
        return downloadInfoBeanDao;
    }

    public UploadBeanDao getUploadBeanDao() {
        return uploadBeanDao;
    }
}
