/*
 * Holds a process-wide registry of download tasks keyed by file name, in a concurrent map.
 * loadDownloads fills it once from persisted entries of type 20, binding each one so its stored
 * status decides whether it resumes. addDownload registers a task forced to the finished state.
 * removeDownload deletes a task's files and drops its entry. resumeNext restarts one task waiting
 * at status 10.
 */
package app.download.task;

import app.download.listener.DownloadTask;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    private static Map<String, DownloadTask> downloads = new ConcurrentHashMap<String, DownloadTask>();

    public static Map<String, DownloadTask> getDownloads() {
        return downloads;
    }

    public static void loadDownloads() {
        // Skipped when entries already exist, so repeated calls do not rebuild tasks.
        if (downloads.size() > 0) {
            return;
        }
        Collection<DownTaskEntity> all = DuiaDownData.getDownTasks().values();
        if (all == null) {
            return;
        }


        for (DownTaskEntity downTaskEntity :
                all) {
            if (downTaskEntity.getType() == 20) {
                DownloadInfo tmp = toDownloadInfo(downTaskEntity);
                DownloadTask task = new DownloadTask();
                task.bindInfo(tmp);
                // Tasks with the same file name overwrite one another, so only the last one stays.
                downloads.put(tmp.getFileName(), task);
            }
        }


    }

    private static DownloadInfo toDownloadInfo(DownTaskEntity entity) {
        DownloadInfo downloadInfo = new DownloadInfo();
        if (entity != null) {
            downloadInfo.setFileName(entity.getFileName());
            downloadInfo.setDownloadUrl(entity.getDownloadUrl());
            downloadInfo.setStatus(entity.getStatus());
            // The stored total size becomes end, and start keeps its default.
            downloadInfo.setEnd(entity.getTotalSize());
        }
        return downloadInfo;
    }

    public static void addDownload(String downloadUrl, String fileName, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setStatus(status);
        info.setDownloadUrl(downloadUrl);
        info.setFileName(fileName);

        DownloadTask task = new DownloadTask();
        task.bindInfo(info);

        // bindInfo may already have started unpacking for the given status. The status is then
        // forced to 200, with the unzipper reset to 10, and complete calls finish on the
        // downloader.
        task.setStatus2(200);


        task.complete();

        downloads.put(info.getFileName(), task);
    }


    public static void removeDownload(String key) {
        // An unknown key does nothing.
        if (downloads.containsKey(key)) {
            DownloadTask task = downloads.get(key);
            task.deleteFiles();
            downloads.remove(key);
        }
    }

    public static void resumeNext() {

        // The map's iteration order is not defined, so any waiting task may be chosen. At most one
        // is resumed per call.
        for (DownloadTask task :
                downloads.values()) {
            if (task.getStatus() == 10) {
                task.resume();
                break;
            }
        }

    }
}
