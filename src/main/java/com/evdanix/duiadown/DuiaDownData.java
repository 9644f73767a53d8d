/*
 * Keeps a static in-memory cache of download task entities in step with a greenDAO table, and
 * groups task file names by class name. init runs first: it loads stored rows once and resets rows
 * left at status 100, 200 or 300 using DownSettings.netState. checkData then removes entries whose
 * local file no longer exists from both maps, the table and the engine caches. addDown writes a
 * new row, caches it and calls DuiaDownManager's loop, while the updateTask overloads copy
 * progress or whole entities back to the rows and the cache.
 */
package com.evdanix.duiadown;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kit.download.core.cache.DownloadingTaskCache;
import app.download.task.DownloadManager;
import kit.download.core.settings.DownSettings;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds two shared ConcurrentHashMaps: mDownTasksMap keyed by each entity's file name, and
 * mClassTasksMap from class name to the file names of that class's tasks, which can repeat because
 * adding never checks for duplicates.
 */
public class DuiaDownData {
    /**
     * 下载任务Map
     */
    private static Map<String, List<String>> mClassTasksMap = new ConcurrentHashMap<>();

    /**
     * 下载任务Map
     */
    private static Map<String, DownTaskEntity> mDownTasksMap = new ConcurrentHashMap<>();


    private static void addClassTasks(DownTaskEntity entity) {
        if (mClassTasksMap == null) {
            mClassTasksMap = new ConcurrentHashMap<>();
        }
        // Tasks without a class name are left out of the grouping but are still cached in
        // mDownTasksMap.
        if (!TextUtils.isEmpty(entity.getClassName())) {
            List<String> cName = mClassTasksMap.get(entity.getClassName());
            if (cName == null) {
                cName = new ArrayList<>();
                mClassTasksMap.put(entity.getClassName(), cName);
            }

            cName.add(entity.getFileName());
        }
    }

    public static boolean addDown(DownTaskEntity entity) {
        if (entity == null) {
            Log.e("DuiaDownData", "添加下载失败，下载内容为空");
            return false;
        }
        // The row id from insertOrReplace is set on the entity before caching, so a later
        // updateTask on it targets this row without the DownUrl lookup.
        long id = insertInfo2db(entity);
        entity.setId(id);
        addDownTasks(entity);
        addClassTasks(entity);
        // Both maps already hold the entity when DuiaDownManager's loop is called.
        DuiaDownManager.getInstance().loop();
        return true;
    }

    private static void addDownTasks(DownTaskEntity entity) {
        if (mDownTasksMap == null) {
            mDownTasksMap = new ConcurrentHashMap<>();
        }
        // Keyed by file name, so a second entity with the same file name replaces the first.
        mDownTasksMap.put(entity.getFileName(), entity);
    }

    /**
     * 检查本地缓存地址是否存在
     */
    public static void checkData() {
        Iterator<Map.Entry<String, DownTaskEntity>> iterator = mDownTasksMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownTaskEntity> entry = iterator.next();
            String key = entry.getKey();
            DownTaskEntity value = entry.getValue();
            if (key == null || value == null) {
                iterator.remove();
                continue;
            }
            // Only entries with status 400 or 12 are checked against disk; all others stay
            // whatever their files look like.
            if (value.getStatus() == 400 || value.getStatus() == 12) {
                String savePath = value.getFilePath();
                File file = null;
                // Type 10 counts as present if either the saved path or that path with "_finish"
                // appended exists.
                if (value.getDownType() == 10) {
                    file = new File(savePath);
                    if (!file.exists()) {
                        file = new File(savePath + "_finish");
                    }
                } else if (value.getDownType() == 20) {
                    // Type 20 checks the path with its last extension cut off, e.g. "/d/v1.mp4"
                    // becomes "/d/v1".
                    savePath = savePath.substring(0, savePath.lastIndexOf("."));
                    file = new File(savePath);
                }
                // Other download types leave file null and are never pruned here.
                if (file != null && !file.exists() && value.getFileName() != null) {
                    //mDownTasksMap
                    iterator.remove();
                    //mClassTasksMap
                    if (!TextUtils.isEmpty(value.getClassName())) {
                        List<String> classTasks = mClassTasksMap.get(value.getClassName());
                        if (classTasks != null) {
                            // removeAll with a singleton drops every copy of the file name,
                            // including duplicates left by addClassTasks.
                            classTasks.removeAll(Collections.singleton(value.getFileName()));
                        }
                    }
                    //数据库同步删除
                    DuiaDownData.remove2db(key);
                    if (value.getDownType() == 10) {
                        // The entry is also removed from the engine's own cache by file name:
                        // DownloadingTaskCache for type 10, DownloadManager's downloads for type
                        // 20.
                        if (DownloadingTaskCache.getTasks() != null && DownloadingTaskCache.getTasks().containsKey(value.getFileName())) {
                            DownloadingTaskCache.getTasks().remove(value.getFileName());
                        }
                    } else if (value.getDownType() == 20) {
                        if (DownloadManager.getDownloads() != null && DownloadManager.getDownloads().containsKey(value.getFileName())) {
                            DownloadManager.getDownloads().remove(value.getFileName());
                        }
                    }
                    Log.e("DUIA_DOWN:", "item is delete:" + value.toString());
                }
            }
        }
    }

    public static Map<String, List<String>> getClassTasks() {
        return mClassTasksMap;
    }

    /**
     * 根据key得到下载内容
     */
    public static DownTaskEntity getDownEntity(String id) {
        // The argument is used as a map key, which is the entity's file name, not its row id.
        return mDownTasksMap.get(id);
    }

    /**
     * 根据下载信息的文件名得到下载任务
     */
    public static DownTaskEntity getDownTask(DownloadInfo downloadInfo) {
        String url = downloadInfo.getFileName();
        if (!TextUtils.isEmpty(url) && !mDownTasksMap.values().isEmpty()) {
            // Scans all cached values comparing file names; returns null for an empty name, an
            // empty cache or no match.
            for (DownTaskEntity item : mDownTasksMap.values()) {
                if (url.equals(item.getFileName())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 获取下载任务列表
     */
    public static Map<String, DownTaskEntity> getDownTasks() {
        return mDownTasksMap;
    }

    public static void init() {

        if (mDownTasksMap == null) {
            mDownTasksMap = new ConcurrentHashMap<>();
        }

        if (mClassTasksMap == null) {
            mClassTasksMap = new ConcurrentHashMap<>();
        }

        // initData has to fill the maps before checkData can prune them.
        initData();
        checkData();
    }

    /**
     * 缓存初始化数据
     */
    private static void initData() {
        // The database load is skipped when anything is already cached, so a repeated init does
        // not add class list entries twice; this return also skips DuiaDownTools' initData.
        if (mDownTasksMap.size() > 0) {
            return;
        }
        List<DownTaskEntity> downTaskEntities = DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().loadAll();
        if (downTaskEntities != null) {
            for (DownTaskEntity entity : downTaskEntities) {
                // Rows without a valid file name are dropped, since the file name is the cache
                // key.
                if (entity != null && CommonUtils.isValidString(entity.getFileName())) {
                    Log.e("DuiaDownData", "DuiaDownData init" + entity);
                    //重置未完成任务的状态
                    if (entity.getStatus() == 100
                            || entity.getStatus() == 200
                            || entity.getStatus() == 300
                    ) {
                        // For example, a row saved at status 200 loads as 100 when netState is 1
                        // and as 300 for any other value.
                        if (DownSettings.netState == 1) {
                            entity.setStatus(100);
                        } else {
                            entity.setStatus(300);
                        }
                    }
                    Log.e("DuiaDownData", "DuiaDownData init----" + DownSettings.netState + ":" + entity);
                    addDownTasks(entity);
                    addClassTasks(entity);
                }
            }
        }

        DuiaDownTools.getTools().initData();
    }


    /**
     * 插入下载内容
     */
    private static long insertInfo2db(DownTaskEntity entity) {

        long id = DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplace(entity);

        return id;

    }

    /**
     * 根据文件名删除数据库记录
     */
    public static void remove2db(String fileName) {
        QueryBuilder<DownTaskEntity> queryBuilder = DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder();
        queryBuilder.where(DownTaskEntityDao.Properties.FileName.eq(fileName));
        // Deletes every row with that file name without detaching cached entities from greenDAO's
        // identity scope.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void saveData() {
        if (!mDownTasksMap.values().isEmpty()) {
            // Writes all cached entities in one transaction, inserting or replacing by key, and
            // does nothing when the cache is empty.
            DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplaceInTx(mDownTasksMap.values());
        }
    }

    /**
     * 数据更新
     */
    public static void updateTask(DownTaskEntity entity) {
        AbstractDao downTaskEntityDao = DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao();
        // An id of 0 means the entity has no known row, so the id of the first row with the same
        // DownUrl is taken and update hits that row; with no match the id stays 0.
        if (entity.getId() == 0) {
            QueryBuilder<DownTaskEntity> queryBuilder = downTaskEntityDao.queryBuilder();
            queryBuilder.where(DownTaskEntityDao.Properties.DownUrl.eq(entity.getDownUrl()));
            List<DownTaskEntity> list = queryBuilder.list();

            if (CommonUtils.isNotEmptyList(list)) {
                entity.setId(list.get(0).getId());
            }

        }

        downTaskEntityDao.update(entity);
        // Re-caches the entity under its file name, replacing any earlier entity for that name.
        mDownTasksMap.put(entity.getFileName(), entity);
    }

    /**
     * 多条数据更新
     */
    public static void updateTask(@NonNull List<DownTaskEntity> entities) {
        // All rows are updated in one transaction before the cache is refreshed.
        DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().updateInTx(entities);
        for (DownTaskEntity ent : entities) {
            mDownTasksMap.put(ent.getFileName(), ent);
        }
    }

    /**
     * 数据更新
     */
    public static void updateTask(DownloadInfo info) {
        Log.e("DuiaDownData", "-----updateTask " + info);
        String fileName = info.getFileName();
        if (!TextUtils.isEmpty(fileName) && !mDownTasksMap.values().isEmpty()) {
            for (DownTaskEntity entity : mDownTasksMap.values()) {
                // Only the first cached entity with a matching file name is changed and saved;
                // with no match, neither the cache nor the table changes.
                if (fileName.equals(entity.getFileName())) {
                    entity.setStatus(info.getStatus());
                    entity.setStart(info.getStart());
                    entity.setEnd(info.getEnd());
                    DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().update(entity);
                    return;
                }
            }
        }
    }

    /**
     * 数据更新
     */
    public static void updateTask(DownloadInfo info, int status) {
        String fileName = info.getFileName();
        if (!TextUtils.isEmpty(fileName) && !mDownTasksMap.values().isEmpty()) {
            for (DownTaskEntity entity : mDownTasksMap.values()) {
                if (fileName.equals(entity.getFileName())) {
                    // Works like the single-argument overload, except that the status comes from
                    // the argument instead of from info.
                    entity.setStatus(status);
                    entity.setStart(info.getStart());
                    entity.setEnd(info.getEnd());
                    DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().update(entity);
                    return;
                }
            }
        }
    }

}
