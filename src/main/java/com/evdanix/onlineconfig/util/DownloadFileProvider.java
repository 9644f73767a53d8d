package com.evdanix.onlineconfig.util;

import androidx.core.content.FileProvider;

/**
 * The FileProvider that hands a downloaded update package to the installer (authority
 * "<package>.online.downloadprovider"); its own class so it can sit beside the app's other
 * FileProvider in the manifest.
 */
public class DownloadFileProvider extends FileProvider {
}
