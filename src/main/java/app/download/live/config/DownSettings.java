/*
 * Resolves the replay directory under the app's files directory once, when the class first loads.
 */
package app.download.live.config;

import com.evdanix.tool_core.helper.ApplicationsHelper;

import java.io.File;

/**
 * 回放缓存目录
 */
public class DownSettings {
    public static String cacheDir = new File(ApplicationsHelper.getContext().getFilesDir(), "replay").getAbsolutePath();
}
