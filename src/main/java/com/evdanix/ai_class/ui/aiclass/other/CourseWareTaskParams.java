/*
 * Plain data holder made only of public mutable fields, with no methods and no checks, so callers
 * read and write every value directly. Apart from sortOrder, each field starts at its Java default
 * of 0 or null.
 */
package com.evdanix.ai_class.ui.aiclass.other;

public class CourseWareTaskParams {
    public int type;

    public String cacheKey;

    public String url;

    public String title;
    public String extra;

    public int level;

    public String md5;

    public int priority;

    public long totalSize;

    public long downloadedSize;

    public int status;

    public  int retryCount;

    public  long classId;

    public  long chapterId;

    public  long userId;

    public String filePath;

    public  int progress;
    public  String localPath;

    public  int count;

    public  int mode;

    public String name;

    public int flag;

    public int state;
    public int speed;


    public long offset;
    public long length;

    public String fileName;
    public String description;
    /**
     * sortOrder starts at -1 rather than 0, so an instance whose order was never assigned can be
     * told apart from one explicitly given order 0.
     */
    public int sortOrder = -1;

    public long createTime;

    public long startTime;

    public long endTime;
    public long lastUpdateTime;

    public long duration;

    public long courseId;
}
