/*
 * Declares the offline-cache page's data source: read the cache list, read one class's downloads
 * by key, merge a text task into a list, and remove items.
 */
package com.evdanix.duia_offline.cache;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/**
 * 离线缓存页的数据：缓存列表、一个班级已下载的内容、加入与删除
 */
public interface CacheDataProvider {
    List<CacheDownBean> getCacheItems();

    List<ClassDownedBean> getClassDownloads(String classKey);

    List<CacheDownBean> addTaskToCache(TextDownTaskInfo taskInfo, List<CacheDownBean> cacheList);

    void deleteCacheItems(List<CacheDownBean> listBeans);
}
