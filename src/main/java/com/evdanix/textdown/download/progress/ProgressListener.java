package com.evdanix.textdown.download.progress;

/**
 * @DESC 更新进度
 */

public interface ProgressListener {
    /**
     * 更新进度
     *
     * @param bytesRead     已读多少字节
     * @param contentLength 总共多少字节
     * @param done          是否读取完成   true 完成  false 还没读
     */
    void update(long bytesRead, long contentLength, boolean done);
}
