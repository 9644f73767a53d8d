package com.evdanix.ai_class.entity;

/**
 * A courseware file of a course: its id, name, size and address.
 */
public class CoursewareDownloadEntity {
    private long id;
    private String filename;
    private String filesize;
    private String url;

    public long getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getUrl() {
        return url;
    }
}
