/*
 * Holds one download's file name, address, status and byte counts. Every setter returns the same
 * object, so fields can be set in one chain such as new
 * DownloadInfo().setFileName(n).setStart(0).setEnd(size).
 */
package com.evdanix.downtool.duia.entity;

/**
 * 一个回放下载的文件名、地址、状态与进度(start 已下载, end 总大小)
 */
public class DownloadInfo {
    private String fileName;
    private String downloadUrl;
    private int status;
    private long start;
    private long end;

    public String getFileName() {
        return fileName;
    }

    public DownloadInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DownloadInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DownloadInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public long getStart() {
        return start;
    }

    public DownloadInfo setStart(long start) {
        this.start = start;
        return this;
    }

    public long getEnd() {
        return end;
    }

    public DownloadInfo setEnd(long end) {
        this.end = end;
        return this;
    }

    @Override
    public String toString() {
        // The text includes the full address and both counts, so a logged instance shows where it
        // downloads from and how far it has got.
        return "DownloadInfo{fileName='" + fileName + "', downloadUrl='" + downloadUrl + "', status=" + status + ", start=" + start + ", end=" + end + "}";
    }
}
