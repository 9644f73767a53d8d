/*
 * Holds the current internal build's id, text and download link as parsed from the server reply;
 * curInternalInfo is null when the reply has none.
 */
package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/**
 * Internal (beta) build info from appInternal/getAppInternalInfo.
 */
public class OnlineInternalBean {
    private InternalInfoBean curInternalInfo;

    public InternalInfoBean getCurInternalInfo() {
        return curInternalInfo;
    }

    /**
     * Serializable so the info can be passed inside an Intent or Bundle; the outer class is not.
     */
    public static class InternalInfoBean implements Serializable {
        /**
         * Boxed, so a reply without an id gives null rather than 0.
         */
        private Integer id;
        private String content;
        private String downloadUrl;

        public Integer getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
