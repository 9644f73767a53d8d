/*
 * Builds the offline-cache listing as CacheDownBean rows by merging three sources: class download
 * tasks held in DuiaDownData, rows of the greenDAO TEXT_DOWN_BEAN table, and downloaded course
 * videos from VideoDownTransferHelper. getCacheItems assembles one row per class, course or
 * grouped download type, and calls queryClassCaches. That method also moves DOWN_STATE 0 rows to
 * state 1 when textDownManager.findByFilePath returns null for their file path. addTaskToCache
 * updates an already built list when a single text task finishes: it marks that row as state 1 and
 * bumps or appends one row. deleteCacheItems removes the state-1 rows behind each chosen row,
 * together with their files.
 */
package com.evdanix.duia_offline.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps no listing state of its own besides a lazily fetched helper, so every call rereads
 * DuiaDownData, the database and the video helper.
 */
public class DownloadCacheProvider implements CacheDataProvider {

    /**
     * Fetched on first use inside queryClassCaches and reused afterwards; no other method reads
     * it.
     */
    private TextDownHelper textDownManager;

    /**
     * Builds the result in stages that append to itemList in this order: class-task rows,
     * course-video rows, text-download class rows not merged into earlier rows, one row for down
     * type 2, rows grouped by class for down type 3, rows grouped by SKU for down type 4, and one
     * row for down type 6.
     */
    @Override
    public List<CacheDownBean> getCacheItems() {
        // itemList is the returned list; listTextBook holds per-class rows from TEXT_DOWN_BEAN
        // until they are merged into itemList further down.
        List<CacheDownBean> itemList = new ArrayList<>();
        List<CacheDownBean> listTextBook = new ArrayList<>();

//        classTask
        Map<String, List<String>> classTaskList = DuiaDownData.getClassTasks();
        // values() is called before the null check below, so getDownTasks() must return a map
        // here.
        Collection<DownTaskEntity> downList = DuiaDownData.getDownTasks().values();
        if (classTaskList != null && downList != null) {
            // Each class key yields at most one row, and its count comes from scanning every task
            // in downList, so the work grows with class keys times tasks.
            Iterator iterator = classTaskList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String classKey = (String) entry.getKey();
                CacheDownBean cacheBean = new CacheDownBean();
                cacheBean.setCacheType(1);
                cacheBean.setItemID(classKey);
                Iterator<DownTaskEntity> taskIterator = downList.iterator();
                int count = 0;
                while (taskIterator.hasNext()) {
                    DownTaskEntity taskInfo = taskIterator.next();

                    // Name and image come from the first matching task that has a non-empty value;
                    // the literal text "null" is treated as empty, so a later task can still fill
                    // it in.
                    if (classKey.equalsIgnoreCase(taskInfo.getClassKey())) {
                        if (TextUtils.isEmpty(cacheBean.getItemName()) || "null".equalsIgnoreCase(cacheBean.getItemName()))
                            cacheBean.setItemName(taskInfo.getName());
                        if (TextUtils.isEmpty(cacheBean.getItemImg()) || "null".equalsIgnoreCase(cacheBean.getItemImg()))
                            cacheBean.setItemImg(taskInfo.getImg());
                        // Only these downType and status pairs count as finished; for example a
                        // task with downType 20 counts at status 12 but not at status 400.
                        if ((taskInfo.getDownType() == 10 && taskInfo.getStatus() == 400)
                                || (taskInfo.getDownType() == 20 && taskInfo.getStatus() == 12)
                                || (taskInfo.getDownType() == 30 && taskInfo.getStatus() == 400)
                                || (taskInfo.getDownType() == 99 && taskInfo.getStatus() == 400)) {
                            count++;
                        }
                    }
                }
                cacheBean.setCountVideo(count);
                // The row is kept only when this sum is positive, so a class key whose tasks all
                // fail the check above is left out.
                if ((cacheBean.getCountVideo() + cacheBean.getCountTextbook() + cacheBean.getCountTextbook()) > 0) {
                    itemList.add(cacheBean);
                }
            }
        }

//        TextDown缓存
        AbstractDao textDownTaskDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        // Down types 0, 1 and 5 are counted per class here; types 2, 3, 4 and 6 get their own
        // stages later in the method.
        List<Integer> listDownType = new ArrayList();
        listDownType.add(0);
        listDownType.add(1);
        listDownType.add(5);
        QueryBuilder<TextDownBean> queryBuilder = textDownTaskDao.queryBuilder();
        // Only DOWN_STATE 1 rows are read here; rows still at state 0 are picked up through
        // queryClassCaches below.
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.in(listDownType));
        List<TextDownBean> downlist = queryBuilder.build().list();

        // Groups the rows by class ID, keeping database order within each group.
        Map<Integer, List<TextDownBean>> classIDList = new HashMap<>();

        for (int i = 0; i < downlist.size(); i++) {
            if (classIDList.containsKey(downlist.get(i).getClassId())) {
                classIDList.get(downlist.get(i).getClassId()).add(downlist.get(i));
            } else {
                List<TextDownBean> list = new ArrayList<>();
                list.add(downlist.get(i));
                classIDList.put(downlist.get(i).getClassId(), list);
            }
        }

        for (Map.Entry<Integer, List<TextDownBean>> classEntry : classIDList.entrySet()) {
            CacheDownBean cacheBean = new CacheDownBean();
            List<TextDownBean> list = classEntry.getValue();

            // The first row of each group supplies name, image and class type for the whole class
            // row.
            TextDownBean first = list.get(0);
            int countCourse = 0, countTextbook = 0,countTK = 0;

            // Example: a group with two type-0 rows and one type-1 row gives countCourse 2,
            // countTextbook 1 and countTk 0.
            for (TextDownBean item : list) {
                if (item.getDownType() == 0) {
                    countCourse++;

                } else if (item.getDownType() == 1) {
                    countTextbook++;
                }else if (item.getDownType() == 5) {
                    countTK++;
                }

            }
            cacheBean.setCountCourse(countCourse);
            cacheBean.setCountTextbook(countTextbook);
            cacheBean.setCountTk(countTK);

            cacheBean.setItemName(first.getName());
            cacheBean.setItemImg(first.getImg());
            cacheBean.setClassType(first.getClassType());
            cacheBean.setClassId(classEntry.getKey());
            cacheBean.setCacheType(1);
            // The class ID is stored as text in itemID so the later merge can match it against the
            // itemIDs of class-task rows.
            cacheBean.setItemID(classEntry.getKey() + "");
            listTextBook.add(cacheBean);
        }

        // Runs after the state-1 query above, so rows it moves to state 1 were not in that query
        // and are added here through its counts instead.
        List<CacheDownBean> cacheDownList = queryClassCaches();

        // Each class row absorbs the first queryClassCaches row with the same class ID, which is
        // then removed; break stops the scan right after the removal. Example: class 7 with
        // countCourse 2 plus a matching row with countCourse 1 ends at 3. Unmatched rows are
        // appended after the loop.
        for (int i = 0; i < listTextBook.size(); i++) {
            CacheDownBean cacheBean = listTextBook.get(i);
            for (int j = 0; j < cacheDownList.size(); j++) {
                if (cacheBean.getClassId() == cacheDownList.get(j).getClassId()) {
                    cacheBean.setCountTextbook(cacheBean.getCountTextbook() + cacheDownList.get(j).getCountTextbook());
                    cacheBean.setCountCourse(cacheBean.getCountCourse() + cacheDownList.get(j).getCountCourse());
                    cacheDownList.remove(j);
                    break;
                }
            }
        }
        listTextBook.addAll(cacheDownList);

        //        课程相关缓存任务处理 - 通用课程视频
        List<DownLoadCourse> list_course = VideoDownTransferHelper.getInstance().getDownloadedCourseByLG(0);
        if (list_course != null) {
            List<String> listIds = new ArrayList();

            for (int i = 0; i < list_course.size(); i++) {
                if (!listIds.contains(String.valueOf(list_course.get(i).getCourseId()))) {
                    CacheDownBean cacheBean = new CacheDownBean();
                    cacheBean.setCacheType(2);

                    // itemID is the diccode ID, while duplicates are detected by course ID.
                    cacheBean.setItemID(list_course.get(i).getDiccodeId() + "");
                    cacheBean.setItemName(list_course.get(i).getDiccodeName());
                    cacheBean.setItemImg(list_course.get(i).getPicpath());

                    cacheBean.setCourseId(list_course.get(i).getCourseId());
                    cacheBean.setSkuId(list_course.get(i).getSkuId());

                    // The video count is the size of the cached-video list for this course and
                    // diccode, or 0 when that list is empty or null.
                    List<DownLoadVideo> videoList = VideoDownTransferHelper.getInstance().getCacheVideo(list_course.get(i).getCourseId(), list_course.get(i).getDiccodeId());

                    if (CommonUtils.isNotEmptyList(videoList)) {
                        cacheBean.setCountVideo(videoList.size());
                    } else {
                        cacheBean.setCountVideo(0);
                    }

                    itemList.add(cacheBean);
                    listIds.add(String.valueOf(list_course.get(i).getCourseId()));
                }
            }
        }

//        克隆课相关缓存
        for (int i = 0; i < itemList.size(); i++) {
            CacheDownBean cacheBean = itemList.get(i);

            for (int j = 0; j < listTextBook.size(); j++) {
                if (cacheBean.getItemID().equals(listTextBook.get(j).getItemID())) {
                    cacheBean.setCountTextbook(listTextBook.get(j).getCountTextbook());
                    cacheBean.setCountCourse(listTextBook.get(j).getCountCourse());
                    cacheBean.setClassType(listTextBook.get(j).getClassType());
                    cacheBean.setClassId(listTextBook.get(j).getClassId());
                    listTextBook.remove(j);
                    break;
                }
            }
        }
        itemList.addAll(listTextBook);

//        模考大赛缓存
        QueryBuilder<TextDownBean> queryBuilder3 = textDownTaskDao.queryBuilder();
        // All state-1 rows of down type 2 collapse into one row with itemID "0" whose countCourse
        // is the number of such rows.
        queryBuilder3.where(TextDownBeanDao.Properties.DownType.eq(2), TextDownBeanDao.Properties.DownState.eq(1));
        List<TextDownBean> downlist3 = queryBuilder3.build().list();

        if (CommonUtils.isNotEmptyList(downlist3)) {
            CacheDownBean cacheBean = new CacheDownBean();
            cacheBean.setCacheType(3);

            cacheBean.setItemID(0 + "");
            cacheBean.setItemName("模考大赛");
            cacheBean.setItemImg("");

            cacheBean.setCourseId(0);
            cacheBean.setSkuId(0);
            cacheBean.setCountCourse(downlist3.size());

            itemList.add(cacheBean);
        }


//        配套书相关下载
        QueryBuilder<TextDownBean> queryBuilder4 = textDownTaskDao.queryBuilder();
        queryBuilder4.where(TextDownBeanDao.Properties.DownType.eq(3), TextDownBeanDao.Properties.DownState.eq(1));
        List<TextDownBean> downlist4 = queryBuilder4.build().list();

        // listTaskBook keeps the first row seen for each class ID and listTaskBookCount counts
        // rows per class ID. Example: three rows with class ID 12 give one row with countTextbook
        // 3.
        Map<Integer, TextDownBean> listTaskBook = new HashMap<>();
        Map<Integer, Integer> listTaskBookCount = new HashMap<>();

        if (CommonUtils.isNotEmptyList(downlist4)) {

            for (TextDownBean item : downlist4) {
                if (!listTaskBook.keySet().contains(new Integer(item.getClassId()))) {
                    listTaskBook.put(new Integer(item.getClassId()), item);
                    listTaskBookCount.put(new Integer(item.getClassId()), new Integer(1));
                } else {
                    Integer num = listTaskBookCount.get(new Integer(item.getClassId()));
                    listTaskBookCount.put(new Integer(item.getClassId()), new Integer(num + 1));
                }
            }
        }

        for (TextDownBean item : listTaskBook.values()) {
            CacheDownBean cacheBean = new CacheDownBean();
            cacheBean.setCacheType(4);

            cacheBean.setItemID(item.getClassId() + "");
            cacheBean.setItemName(item.getName());
            cacheBean.setItemImg("");

            cacheBean.setCourseId((int) item.getCourseId());
            // The class ID is also stored as skuId; deleteCacheItems compares this skuId against
            // CLASS_ID for cache type 4.
            cacheBean.setSkuId(item.getClassId());
            cacheBean.setSkuName(item.getName());

            cacheBean.setCountTextbook(listTaskBookCount.get(new Integer(item.getClassId())));

            itemList.add(cacheBean);
        }

//        错题训练相关缓存
        QueryBuilder<TextDownBean> queryBuilder5 = textDownTaskDao.queryBuilder();
        queryBuilder5.where(TextDownBeanDao.Properties.DownType.eq(4), TextDownBeanDao.Properties.DownState.eq(1));
        List<TextDownBean> downlist5 = queryBuilder5.build().list();

        // Same grouping as the previous stage, but keyed by the row's Long SKU ID.
        Map<Long, TextDownBean> listWrong = new HashMap<>();
        Map<Long, Integer> listWrongCount = new HashMap<>();

        if (CommonUtils.isNotEmptyList(downlist5)) {

            for (TextDownBean item : downlist5) {
                if (!listWrong.keySet().contains(item.getSkuId())) {
                    listWrong.put(item.getSkuId(), item);
                    listWrongCount.put(item.getSkuId(), new Integer(1));
                } else {
                    Integer num = listWrongCount.get(item.getSkuId());
                    listWrongCount.put(item.getSkuId(), new Integer(num + 1));
                }
            }
        }

        for (TextDownBean item : listWrong.values()) {
            CacheDownBean cacheBean = new CacheDownBean();
            cacheBean.setCacheType(5);

            cacheBean.setItemID(item.getSkuId() + "");
            cacheBean.setItemName(item.getSkuName() + " 错题下载");
            cacheBean.setItemImg("");

            // The Long SKU ID is narrowed to int here, and addTaskToCache and deleteCacheItems
            // compare against this int value.
            cacheBean.setSkuId(item.getSkuId().intValue());
            cacheBean.setSkuName(item.getSkuName());

            cacheBean.setCountTextbook(listWrongCount.get(item.getSkuId()));

            itemList.add(cacheBean);
        }

//        名师有约缓存
        QueryBuilder<TextDownBean> queryBuilder6 = textDownTaskDao.queryBuilder();
        // Collapses down type 6 into a single row the same way as down type 2, under cache type 6.
        queryBuilder6.where(TextDownBeanDao.Properties.DownType.eq(6), TextDownBeanDao.Properties.DownState.eq(1));
        List<TextDownBean> downlist6 = queryBuilder6.build().list();

        if (CommonUtils.isNotEmptyList(downlist6)) {
            CacheDownBean cacheBean = new CacheDownBean();
            cacheBean.setCacheType(6);

            cacheBean.setItemID(0 + "");
            cacheBean.setItemName("名师有约");
            cacheBean.setItemImg("");

            cacheBean.setCourseId(0);
            cacheBean.setSkuId(0);
            cacheBean.setCountCourse(downlist6.size());

            itemList.add(cacheBean);
        }

        // A new list is built on every call, so callers can change it; addTaskToCache, for one,
        // edits such a list in place.
        return itemList;
    }

    /**
     * For each class ID that still has state-0 rows, checks that class's state-0 type-0 rows, plus
     * the state-0 type-1 rows of its class type. Each row for which findByFilePath returns null is
     * updated to state 1 and counted. A class gets a row only if at least one of its rows was
     * moved. Because of these writes, a repeated call sees only rows that have returned to state 0
     * in the meantime.
     */
    public List<CacheDownBean> queryClassCaches() {
        List<CacheDownBean> listCache = new ArrayList<>();

        if (null == textDownManager) {
            textDownManager = TextDownHelper.getInstance();
        }

        // The raw query lists the distinct class IDs that still have state-0 rows; the finally
        // block closes the cursor even if a later query throws.
        Cursor c = DownDatabase.getInstance().getDaoSession().getDatabase().rawQuery("select DISTINCT CLASS_ID FROM TEXT_DOWN_BEAN where DOWN_STATE = 0", null);
        AbstractDao textDownTaskDao = null;

        try {
        while (c.moveToNext()) {
            int classid = c.getInt(c.getColumnIndex("CLASS_ID"));

            if (textDownTaskDao == null) {
                textDownTaskDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
            }

            int classtype = 0;
            CacheDownBean cacheBean = null;

            QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
            qb.where(TextDownBeanDao.Properties.ClassId.eq(classid), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(0));
            List<TextDownBean> videoList = qb.list();

            //                第一次进入数据库未下载完成

            if (qb.list() != null && qb.list().size() > 0) {
                // count is the number of type-0 rows moved to state 1 for this class. The name and
                // image come from the first state-0 row, whether or not that row was moved.
                int count = 0;
                int size = qb.list().size();
                for (int i = 0; i < size; i++) {
                    if (textDownManager.findByFilePath(videoList.get(i).getFilePath()) == null) {
                        //                        变更状态
                        videoList.get(i).setDownState(1);
                        textDownTaskDao.update(videoList.get(i));
                        count++;
                    }
                }

                if (count > 0) {
                    cacheBean = new CacheDownBean();
                    cacheBean.setCountCourse(count);
                    cacheBean.setItemName(videoList.get(0).getName());
                    cacheBean.setItemImg(videoList.get(0).getImg());
                }
            }
            QueryBuilder<TextDownBean> qb2 = textDownTaskDao.queryBuilder();
            qb2.where(TextDownBeanDao.Properties.ClassId.eq(classid));

            if (qb2.list() != null && qb2.list().size() > 0) {
                // The class type comes from the first row of the class in any state. Textbook rows
                // are then matched by class type, not class ID. Once moved to state 1 they drop
                // out of later state-0 queries, so a later class of the same type does not count
                // them again.
                classtype = qb2.list().get(0).getClassType();

                QueryBuilder<TextDownBean> qb3 = textDownTaskDao.queryBuilder();
                qb3.where(TextDownBeanDao.Properties.Classtype.eq(classtype), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(1));
                List<TextDownBean> textBookList = qb3.list();

                if (textBookList != null && textBookList.size() > 0) {
                    int count = 0;
                    for (int i = 0; i < textBookList.size(); i++) {
                        if (textDownManager.findByFilePath(textBookList.get(i).getFilePath()) == null) {
                            textBookList.get(i).setDownState(1);
                            textDownTaskDao.update(textBookList.get(i));
                            count++;
                        }
                    }

                    if (count > 0) {
                        // A class with only moved textbook rows still gets a row. If both kinds
                        // were moved, the textbook row's name and image overwrite those taken from
                        // the type-0 rows.
                        if (cacheBean == null) {
                            cacheBean = new CacheDownBean();
                        }
                        cacheBean.setCountTextbook(count);
                        cacheBean.setItemName(textBookList.get(0).getName());
                        cacheBean.setItemImg(textBookList.get(0).getImg());
                    }
                }
            }

            if (null != cacheBean) {
                cacheBean.setClassType(classtype);
                cacheBean.setClassId(classid);
                cacheBean.setCacheType(1);
                // itemID is the class ID as text, the same key getCacheItems uses to merge class
                // rows.
                cacheBean.setItemID(classid + "");

                listCache.add(cacheBean);
            }
        }
        } finally {
            c.close();
        }
        return listCache;
    }

    @Override
    public List<ClassDownedBean> getClassDownloads(String classKey) {
        List<ClassDownedBean> listdownloaded = new ArrayList<>();
        Map<String, List<String>> classTaskList = DuiaDownData.getClassTasks();
        Collection<DownTaskEntity> downList = DuiaDownData.getDownTasks().values();

        if (classTaskList == null || classTaskList.isEmpty() || downList == null || downList.isEmpty()) {
            return listdownloaded;
        }

        for (DownTaskEntity item : downList) {
            if (item != null && classKey.equals(item.getClassKey())) {
                boolean ishasDowned = item.getStatus() == 400
                        || item.getStatus() == 12;
                if (ishasDowned) {
                    ClassDownedBean classtask = new ClassDownedBean();

                    classtask.setDownType(item.getDownType());
                    classtask.setChapterName(item.getChapterName());
                    classtask.setChapterOrder(item.getChapterOrder());
                    classtask.setCourseName(item.getCourseName());
                    classtask.setCourseOrder(item.getCourseOrder());
                    classtask.setClassArg1(item.getClassArg1());
                    classtask.setFileName(item.getFileName());
                    classtask.setFilePath(item.getFilePath());
                    classtask.setDownUrl(item.getDownUrl());
                    classtask.setStatus(item.getStatus());
                    classtask.setVideo_length(String.valueOf(item.getVideoLength()));
                    classtask.setVideo_playertype(item.getVideoPlayerType());

                    listdownloaded.add(classtask);
                }
            }
        }

        // Sorted by chapter order, then by course order within a chapter. Example: chapter 1
        // course 3 comes before chapter 2 course 1.
        Collections.sort(listdownloaded, new Comparator<ClassDownedBean>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(ClassDownedBean o1, ClassDownedBean o2) {
                if (o1.getChapterOrder() == o2.getChapterOrder()) {
                    return Integer.compare(o1.getCourseOrder(), o2.getCourseOrder());
                } else {
                    return Integer.compare(o1.getChapterOrder(), o2.getChapterOrder());
                }
            }
        });
        return listdownloaded;
    }

    @Override
    public List<CacheDownBean> addTaskToCache(TextDownTaskInfo taskInfo, List<CacheDownBean> cacheList) {
        if (taskInfo == null) return cacheList;

        AbstractDao textDownTaskDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
        qb.where(TextDownBeanDao.Properties.Filepath.eq(taskInfo.getFilePath()));

        TextDownBean textDownSave = null;

        // When several rows share the file path, only the first one is updated and used below.
        if (qb.list() != null && qb.list().size() > 0) {
            textDownSave = qb.list().get(0);
            textDownSave.setDownState(1);
            textDownTaskDao.update(textDownSave);
        }

        if (textDownSave == null) {
            return cacheList;
        }

        boolean isContain = false;

        if (cacheList != null && cacheList.size() > 0) {
            for (int i = 0; i < cacheList.size(); i++) {
                // How a row matches depends on the saved row's down type: type 1 by class type,
                // types 0 and 3 by class ID, type 2 by cache type 3, and type 4 by SKU ID. Any
                // other down type matches nothing. Example: a type-0 row of class 7 turns a list
                // row of class 7 with countCourse 2 into 3.
                if (textDownSave.getDownType() == 1) {
                    if (textDownSave.getClassType() != (cacheList.get(i).getClassType()))
                        continue;
                    cacheList.get(i).setCountTextbook(cacheList.get(i).getCountTextbook() + 1);
                } else if (textDownSave.getDownType() == 0) {
                    if (textDownSave.getClassId() != cacheList.get(i).getClassId())
                        continue;
                    cacheList.get(i).setCountCourse(cacheList.get(i).getCountCourse() + 1);
                } else if (textDownSave.getDownType() == 2) {
                    if (cacheList.get(i).getCacheType() != 3)
                        continue;
                    cacheList.get(i).setCountCourse(cacheList.get(i).getCountCourse() + 1);
                } else if (textDownSave.getDownType() == 3) {
                    if (textDownSave.getClassId() != cacheList.get(i).getClassId())
                        continue;
                    cacheList.get(i).setCountTextbook(cacheList.get(i).getCountTextbook() + 1);
                } else if (textDownSave.getDownType() == 4) {
                    if (textDownSave.getSkuId().intValue() != cacheList.get(i).getSkuId())
                        continue;
                    cacheList.get(i).setCountTextbook(cacheList.get(i).getCountTextbook() + 1);
                } else {
                    continue;
                }

                // Only the first matching row is incremented; isContain keeps the append branch
                // below from also adding a row.
                isContain = true;
                break;
            }
        }

        // The kind of new row is chosen from taskInfo's task type, not from the saved row's down
        // type. Task types outside 0 to 4 append nothing, and a null cacheList is replaced by a
        // new one first.
        if (cacheList == null || cacheList.size() <= 0 || !isContain) {
            if (cacheList == null) {
                cacheList = new ArrayList<>();
            }
            if (taskInfo.getTaskType() == 1) {
                CacheDownBean cacheBean = new CacheDownBean();
                cacheBean.setCountTextbook(1);
                cacheBean.setClassType(textDownSave.getClassType());
                cacheBean.setItemName(textDownSave.getName());
                cacheBean.setItemImg(textDownSave.getImg());
                cacheBean.setClassId(textDownSave.getClassId());
                cacheBean.setCacheType(1);

                cacheBean.setItemID(textDownSave.getClassId() + "");

                cacheList.add(cacheBean);
            } else if (taskInfo.getTaskType() == 0) {
                CacheDownBean cacheBean = new CacheDownBean();
                cacheBean.setCountCourse(1);
                cacheBean.setClassType(textDownSave.getClassType());
                cacheBean.setItemName(textDownSave.getName());
                cacheBean.setItemImg(textDownSave.getImg());
                cacheBean.setClassId(textDownSave.getClassId());
                cacheBean.setCacheType(1);

                cacheBean.setItemID(textDownSave.getClassId() + "");

                cacheList.add(cacheBean);
            } else if (taskInfo.getTaskType() == 2) {
                CacheDownBean cacheBean = new CacheDownBean();
                cacheBean.setCountCourse(1);
                cacheBean.setClassType(textDownSave.getClassType());
                cacheBean.setItemName(textDownSave.getName());
                cacheBean.setItemImg(textDownSave.getImg());
                cacheBean.setClassId(textDownSave.getClassId()); //模考大赛
                cacheBean.setCacheType(3);

                cacheBean.setItemID(textDownSave.getClassId() + "");

                cacheList.add(cacheBean);
            } else if (taskInfo.getTaskType() == 3) {
                CacheDownBean cacheBean = new CacheDownBean();
                cacheBean.setCacheType(4);
                cacheBean.setItemID(textDownSave.getClassId() + "");
                cacheBean.setItemName(textDownSave.getName());
                cacheBean.setItemImg("");

                cacheBean.setCourseId((int) textDownSave.getCourseId());
                // The class ID is stored as skuId, matching the grouped cache type 4 rows built by
                // getCacheItems.
                cacheBean.setSkuId(textDownSave.getClassId());
                cacheBean.setSkuName(textDownSave.getName());

                cacheBean.setCountTextbook(1);

                cacheList.add(cacheBean);
            } else if (taskInfo.getTaskType() == 4) {
                CacheDownBean cacheBean = new CacheDownBean();
                cacheBean.setCacheType(5);
                // For a type-4 task, itemID, courseId and skuId all come from the row's SKU ID.
                cacheBean.setItemID(textDownSave.getSkuId().toString());
                cacheBean.setItemName(textDownSave.getSkuName());
                cacheBean.setItemImg("");

                cacheBean.setCourseId(textDownSave.getSkuId().intValue());
                cacheBean.setSkuId(textDownSave.getSkuId().intValue());
                cacheBean.setSkuName(textDownSave.getSkuName());

                cacheBean.setCountTextbook(1);

                cacheList.add(cacheBean);
            }
        }

        return cacheList;
    }

    @Override
    public void deleteCacheItems(List<CacheDownBean> listBeans) {
        if (listBeans == null || listBeans.size() <= 0)
            return;

        AbstractDao textDownTaskDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();

        for (CacheDownBean cacheBean : listBeans) {
            List<TextDownBean> deleteList = null;
            // Cache types 1 and 2 both match by class ID and exclude down types 2 and 3, so every
            // other state-1 down type of that class is deleted, type 5 included.
            if (cacheBean.getCacheType() == 1 || cacheBean.getCacheType() == 2) {
                QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.ClassId.eq(cacheBean.getClassId()), TextDownBeanDao.Properties.DownState.eq(1),
                        TextDownBeanDao.Properties.DownType.notEq(2), TextDownBeanDao.Properties.DownType.notEq(3));
                deleteList = qb.build().list();
            }else if(cacheBean.getCacheType() == 3){
                QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(2));
                deleteList = qb.build().list();
            } else if (cacheBean.getCacheType() == 4) {
                QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
                // The bean's skuId is matched against CLASS_ID because cache type 4 rows store the
                // class ID in skuId.
                qb.where(TextDownBeanDao.Properties.ClassId.eq(cacheBean.getSkuId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(3));
                deleteList = qb.build().list();
            } else if (cacheBean.getCacheType() == 5) {
                QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.SkuId.eq(cacheBean.getSkuId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(4));
                deleteList = qb.build().list();
            } else if (cacheBean.getCacheType() == 6){
                QueryBuilder<TextDownBean> qb = textDownTaskDao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(6));
                deleteList = qb.build().list();
            }

            if (deleteList != null && deleteList.size() > 0) {
                for (TextDownBean task : deleteList) {
                    // The database row is deleted before its files are removed.
                    textDownTaskDao.delete(task);
                    FileStorageUtils.deleteFileByPath(task.getFilePath());
                    FileStorageUtils.deleteFileByPath(FileUtils.getEncryptPath(task.getFilePath()));
                }
            }
        }
    }
}
