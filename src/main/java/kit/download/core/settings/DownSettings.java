/*
 * A single mutable global network flag that starts at 1.
 */
package kit.download.core.settings;

/**
 * 当前网络是否允许下载：1 允许(未完成任务恢复为等待)，其它为暂停
 */
public class DownSettings {
    public static int netState = 1;
}
