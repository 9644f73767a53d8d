/*
 * Resolves and creates the app's download folders on the first and, when present, second storage
 * volume, and offers static helpers for folder size, space text, reading, writing, copying,
 * deleting and unzipping. initStoragePaths fills primaryDir, secondaryDir and useSecondary.
 * getRootDir lazily calls it, and the map, job, resume and city getters each append a folder name
 * to that root and create the folder. Space queries go through getSpaceInfo, whose two-entry GB
 * list is read with availableIndex and totalIndex. File operations are built on a few primitives:
 * toFile, fileExists, ensureDir, createFile and deleteFile. All state is static and shared by
 * every caller.
 */
package com.evdanix.tool_core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件存储管理Utils
 */

public class FileStorageUtils {

    /**
     * Mode chosen by initStorageMode: 1 keeps the secondary volume, 2 falls back. getRootDir
     * decides with useSecondary, not with this value.
     */
    public static int storageMode = 1;
    /**
     * These are positions in the list from getSpaceInfo: entry 0 holds available GB and entry 1
     * holds total GB. Every space helper reads through these two indexes.
     */
    public static int availableIndex = 0;
    public static int totalIndex = 1;
    public static String secondaryDir;//辅助储存路径
    public static String primaryDir;//主要储存路径
    /**
     * Set to true only by initStoragePaths when a second volume qualifies; getRootDir then returns
     * secondaryDir instead of primaryDir.
     */
    public static boolean useSecondary;

    /**
     * Resolves the volume paths first, so secondaryDir is current. It keeps mode 1 only when mode
     * 1 is requested and the secondary path reports a nonzero total. If secondaryDir is null,
     * getSpaceInfo(null) gives zeros, hasFreeSpace returns false and the mode becomes 2. Any other
     * requested mode maps straight to 2. Although this is an instance method, it writes the static
     * field, so every caller sees the result.
     */
    public void initStorageMode(Context context, int storageMode) {
        initStoragePaths(context);
        if (storageMode == 1) {
            if (hasFreeSpace(secondaryDir)) {
                FileStorageUtils.storageMode = 1;
            } else {
                FileStorageUtils.storageMode = 2;
            }
        } else {
            FileStorageUtils.storageMode = 2;
        }
    }

    /**
     * @return 是否存在副本路径
     */
    public static boolean initStoragePaths(Context context) {
        // The path at index 0 becomes the primary download folder. Index 1 is used only if
        // isFileNotEmpty accepts its root. Both stored paths end with a separator, so the folder
        // getters can append a name directly, as in root + "map". The loop breaks once a secondary
        // is set, so later volumes are not read. Returns true only when a secondary was set; with
        // a null array neither field changes.
        StorageVolumeProvider storageVolumeProvider = new StorageVolumeProvider(context);
        String[] volumePaths = storageVolumeProvider.getVolumePaths();
        boolean flag = false;
        if (volumePaths != null) {
            for (int i = 0; i < volumePaths.length; i++) {
                if (i == 0) {
                    // The folder is created on first use, and primaryDir is assigned whether or
                    // not mkdirs succeeds.
                    String cachePath = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName()
                            + File.separator + "files" + "/download" + File.separator;
                    File downloadFile = new File(cachePath);
                    if (!downloadFile.exists()) {
                        downloadFile.mkdirs();
                    }
                    primaryDir = cachePath;
                }
                if (i == 1) {
                    // A missing root, or one whose File.length() is zero, is skipped, and
                    // useSecondary keeps its previous value.
                    if (isFileNotEmpty(volumePaths[i])) {
                        String secondaryCacheDir = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName()
                                + File.separator + "files" + "/download" + File.separator;
                        File secondaryDownloadDir = new File(secondaryCacheDir);
                        if (!secondaryDownloadDir.exists()) {
                            secondaryDownloadDir.mkdirs();
                        }
                        secondaryDir = secondaryCacheDir;
                        useSecondary = true;
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }


    /**
     * A fixed-name PDF inside the resume folder; calling this also creates that folder.
     */
    public static String getCuotiPdfPath() {
        return getResumeDir() + File.separator + "cuoti.pdf";
    }

    /***
     * 获取简历Pdf路径
     */
    public static String getResumePdfPath(String oid) {

        // oid is used as-is for the file name, e.g. oid "42" gives <root>resume/42.pdf.
        return getResumeDir() + File.separator + oid + ".pdf";
    }

    public static String getExternalStoragePath() {
        // The device-wide external storage root, independent of primaryDir and secondaryDir.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getMapDir() {
        // getRootDir already ends in a separator, so the name is appended directly. The folder is
        // created if absent, and the path is returned without a trailing separator.
        String dir = getRootDir() + "map";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getRootDir() {
        // Lazy initialisation: initStoragePaths runs only when both paths are empty, so callers
        // need not initialise first. If no volume is found, the result is still null.
        if (TextUtils.isEmpty(secondaryDir) && TextUtils.isEmpty(primaryDir)) {
            initStoragePaths(ApplicationsHelper.getApplicationContext());//尝试初始化一次
        }
        return useSecondary ? secondaryDir : primaryDir;
    }

    public static String getResumeDir() {
        String dir = getRootDir()
                + "resume";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 获得工作json文件路径
     */
    public static String getJobJsonPath() {
        // job.json inside the job folder, which getJobDir creates as a side effect.
        return getJobDir() + File.separator + "job.json";
    }

    public static String getJobDir() {
        String dir =getRootDir() + "job";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getMapJsonPath() {
        // map.json inside the map folder, which getMapDir creates on demand.
        return getMapDir() + File.separator + "map.json";
    }

    /**
     * 返回磁盘缓存目录
     *
     * @param context
     * @return 文件路径
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Prefers <externalCache>/uniqueName when external storage is mounted or built in, but
        // only if that folder exists or can be made. Otherwise it falls back to
        // <internalCache>/uniqueName, which is returned without being created, so callers must
        // create it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                File file = new File(context.getExternalCacheDir().getPath() + File.separator + uniqueName);
                if (file.exists() || file.mkdirs()) {
                    return file;
                }
            }
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 判断文件夹是否存在
     *
     * @return true :已存在,false：文件夹不存在或文件不是文件夹
     */
    public static boolean isExistingDir(File dir) {
        // fileExists handles null, so a null dir yields false instead of throwing.
        return fileExists(dir) && dir.isDirectory();
    }

    /**
     * 获得该目录下文件
     *
     * @return Long       大小 byte (-1,表示传入的参数有误,或不存在)
     */
    public static long getFolderSize(File dir) {
        // -1 marks a null, missing or non-folder argument; an empty folder gives 0.
        if (!isExistingDir(dir)) {
            return -1;
        }

        long size = 0;
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                // Recurses into subfolders and sums File.length() of the files beneath them;
                // folder entries add only what their contents add.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    public static String getFormattedSize(File file) {
        // An invalid folder yields an empty string rather than a size text.
        long size = getFolderSize(file);
        if (size == -1) {
            return "";
        }
        return formatSize(size);
    }

    /**
     * 将 long 转化成合适单位的 string (byte, kb, mb, gb), 以便用户界面查看.
     */
    @SuppressLint("DefaultLocale")
    private static String formatSize(long value) {
        // Units step by powers of 1024. 0.0005 is added before rounding to one decimal: 1536 bytes
        // becomes 1.5005 and then "1.5KB", and 5 GB becomes "5.0GB". String.format uses the
        // default locale, so the decimal mark may vary.
        if (value < 0) {
            return "shouldn't be less than zero!";
        }

        if (value < 1024) {
            return String.format("%.1fB", (double) value + 0.0005);
        } else if (value < 1048576) {
            return String.format("%.1fKB", (double) value / 1024 + 0.0005);
        } else if (value < 1073741824) {
            return String.format("%.1fMB", (double) value / 1048576 + 0.0005);
        } else {
            return String.format("%.1fGB", (double) value / 1073741824 + 0.0005);
        }
    }

    /**
     * 判断 path 是否存在且长度不为0
     */
    public static boolean isFileNotEmpty(String path) {
        // True only for a path that exists and whose File.length() is nonzero.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return 0L == file.length() ? false : true;
    }

    /**
     * 判断 path 指向的文件是否存在
     */
    public static boolean fileExistsAt(String path) {
        // toFile turns a blank path into null, which fileExists reports as false.
        return fileExists(toFile(path));
    }

    /**
     * 判断路径的总空间是否不为0
     */
    public static boolean hasFreeSpace(String path) {
        // The result depends only on total space: it is false when the total, formatted to two
        // decimals, is zero. Available space only picks the pattern ("00.00" above 10 GB,
        // otherwise "0.00"), so both zero renderings are compared. For example, a missing path
        // gives 0.0 and 0.0, which formats as "0.00" and returns false, while a 64 GB volume gives
        // "64.00" and returns true.
        List<Double> spaceInfo = getSpaceInfo(path);
        double available = 0;
        double count = 0;
        if (spaceInfo != null) {
            available = spaceInfo.get(availableIndex);
            count = spaceInfo.get(totalIndex);
        }
        DecimalFormat format;
        if (available > 10) {
            format = new DecimalFormat("00.00");
        } else {
            format = new DecimalFormat("0.00");
        }
        // Locale.ROOT fixes '.' as the decimal mark, so the comparison with "0.00" holds in every
        // locale.
        format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
        return !format.format(count).equals("0.00") && !format.format(count).equals("00.00");
    }

    /**
     * 获取已用空间比率
     */
    public static float getUsedRatio(String path) {
        List<Double> spaceInfo = getSpaceInfo(path);
        double available = 0;// 空闲空间
        double count = 0; // 总空间
        if (spaceInfo != null) {
            available = spaceInfo.get(availableIndex);
            count = spaceInfo.get(totalIndex);
        }
        // Used fraction = 1 - available/total; for example, 16 GB free of 64 gives 0.75. When the
        // path is missing, both values are 0.0 and the result is NaN.
        return (float) (1 - available / count);
    }

    /**
     * 可用空间占总空间的百分比
     */
    public static int getUsedPercent(String path) {
        // Computes available divided by total, times 100, truncated to an int, after rounding both
        // values to two decimals with the same format. For example, 12.345 and 64.0 become "12.35"
        // and "64.00", giving 19.29… and so 19. A missing path gives 0/0 = NaN, which the int cast
        // turns into 0.
        int percent;
        List<Double> spaceInfo = getSpaceInfo(path);
        double available = 0;// 空闲空间
        double count = 0; // 总空间
        if (spaceInfo != null) {
            available = spaceInfo.get(availableIndex);
            count = spaceInfo.get(totalIndex);
        }
        DecimalFormat format;
        if (available > 10) {
            format = new DecimalFormat("00.00");
        } else {
            format = new DecimalFormat("0.00");
        }
        // Root symbols keep '.' as the decimal mark, so Double.parseDouble can read the formatted
        // text back.
        format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
        String usableStr = format.format(available);
        String countStr = format.format(count);
        double ableSize = Double.parseDouble(usableStr);
        double countSize = Double.parseDouble(countStr);
        double dd = ableSize / countSize * 100;
        percent = (int) dd;
        return percent;
    }

    /**
     * 获取某个路径的总存储
     *
     * @param path
     */
    public static String getTotalSpaceText(String path) {
        // Returns only the total in GB as text; available only selects the pattern. No symbols are
        // set, so the default locale decides the decimal mark.
        List<Double> spaceInfo = getSpaceInfo(path);
        double available = 0;// 空闲空间
        double count = 0; // 总空间
        if (spaceInfo != null) {
            available = spaceInfo.get(availableIndex);
            count = spaceInfo.get(totalIndex);
        }
        DecimalFormat format;
        if (available > 10) {
            format = new DecimalFormat("00.00");
        } else {
            format = new DecimalFormat("0.00");
        }
        String usableStr = format.format(available);
        String countStr = format.format(count);
        return countStr;

    }

    /**
     * 获取某个路径的可用存储与总存储文本
     *
     * @param path
     */
    public static String getAvailableSpaceText(String path) {
        // For example, 12.3456 GB free of 119.2 picks "00.00" and gives "可用12.35GB/119.20GB"; 5.5
        // free of 64 picks "0.00" and gives "可用5.50GB/64.00GB".
        List<Double> spaceInfo = getSpaceInfo(path);
        double available = 0;// 空闲空间
        double count = 0; // 总空间
        if (spaceInfo != null) {
            available = spaceInfo.get(availableIndex);
            count = spaceInfo.get(totalIndex);
        }
        DecimalFormat format;
        if (available > 10) {
            format = new DecimalFormat("00.00");
        } else {
            format = new DecimalFormat("0.00");
        }
        String usableStr = format.format(available);
        String countStr = format.format(count);
        return "可用" + usableStr + "GB/" + countStr + "GB";
    }

    /**
     * 获取某个路径的可用存储
     *
     * @param path
     */
    public static String formatAvailableSpace(String path) {
        // Returns just the available GB with two decimals, e.g. 3.14159 gives "3.14"; a missing
        // path gives "0.00".
        List<Double> spaceInfo = getSpaceInfo(path);
        double available = 0;// 空闲空间
        double count = 0; // 总空间
        if (spaceInfo != null) {
            available = spaceInfo.get(availableIndex);
            count = spaceInfo.get(totalIndex);
        }
        DecimalFormat format;
        if (available > 10) {
            format = new DecimalFormat("00.00");
        } else {
            format = new DecimalFormat("0.00");
        }
        return format.format(available);
    }


    /**
     * 判断外部存储是否处于可读/写状态.
     *
     * @return true : 外部存储处于可读/写状态.
     * false : 外部存储不可读/写.
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        final String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state);
    }


    /**
     * 根据文件路径创建文件,如果文件存在且是文件,则不重复创建;如果父目录不存在,则会尝试创建.
     *
     * @param file 文件路径
     * @return true : 创建成功, false : 创建失败
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }

        // An existing path counts as success only if it is a regular file; an existing directory
        // fails.
        if (file.exists()) {
            return file.isFile();
        }

        // Parent folders are made first because createNewFile fails without them. A bare relative
        // name has no parent, so ensureDir(null) fails and false is returned.
        if (!ensureDir(file.getParentFile())) {
            return false;
        }
        try {
            // I/O errors are printed and reported as false.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 删除指定的文件;如果文件不存在,返回 false.
     *
     * @param path 要删除的文件对象
     * @return true : 删除成功, false : 删除失败
     */
    public static boolean deleteFileByPath(String path) {
        // The path goes straight into the File constructor, so a null path throws a
        // NullPointerException here.
        return deleteFile(new File(path));
    }

    /**
     * 删除指定的文件;如果文件不存在,返回 false.
     *
     * @param file 要删除的文件对象
     * @return true : 删除成功, false : 删除失败
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        // true means a regular file was found and delete() succeeded. Directories and missing
        // paths give false.
        if (file.isFile() && file.exists()) {
            result = file.delete();
        }
        return result;
    }

    /**
     * 删除文件夹中所有内容的文件,如果文件夹不存在,返回 true.
     *
     * @param path 要删除的文件对象
     * @return true : 清除成功, false : 清除失败
     */
    public static boolean clearDirectoryByPath(String path) {
        return clearDirectory(toFile(path));
    }

    /**
     * 删除文件夹中所有内容的文件,如果文件夹不存在,返回 true.
     *
     * @param dir 要删除的文件对象
     * @return true : 清除成功, false : 清除失败
     */
    public static boolean clearDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        // A missing folder counts as already clear; an existing non-folder is a failure.
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return true;
        }
        // Stops at the first entry that cannot be deleted, so earlier deletions stay done and the
        // rest remain. Entries that are neither a file nor a folder are skipped.
        for (File file : files) {
            if (file.isFile()) {
                if (!deleteFile(file)) {
                    return false;
                }
            } else if (file.isDirectory()) {
                if (!deleteDirectory(file)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除指定的文件夹目录;如果目录不存在,返回 false.
     *
     * @param path 目录名
     * @return true : 删除成功, false : 删除失败
     */
    public static boolean deleteDirectoryByPath(String path) {
        // Adds a trailing separator before building the File; a null path throws here.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        return deleteDirectory(new File(path));
    }


    /**
     * 删除指定的文件夹目录;如果目录不存在,返回 false.
     *
     * @param dir 目录名
     * @return true : 删除成功, false : 删除失败
     */
    public static boolean deleteDirectory(File dir) {
        // Works depth-first, removing the contents before the folder itself, because File.delete
        // removes only empty directories. The first failure stops the walk and returns false,
        // leaving the contents partly deleted.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteFile(file);
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(file);
                if (!flag) {
                    break;
                }
            }
        }
        if (flag) {
            if (dir.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 读取文件的字符类型的内容.
     *
     * @param path : 完整路径
     * @return 文件的内容, 返回 null 表示读取出错.
     */
    public static String readTextFile(String path, String encoding) {
        // A blank path becomes a null File and so a null result.
        return readTextFile(toFile(path), encoding);
    }

    /**
     * 读取文件的字符类型的内容.
     *
     * @param file : 完整路径
     * @return 文件的内容, 返回 null 表示读取出错.
     */
    public static String readTextFile(File file, String encoding) {

        if (file == null) {
            return null;
        }

        BufferedReader reader = null;
        try {
            String nextLine;
            StringBuilder buff = new StringBuilder();
            // A blank encoding uses the platform default charset. An unknown charset name raises
            // UnsupportedEncodingException, which is caught below as an IOException and gives
            // null.
            if (isBlank(encoding)) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
            }
            // Lines are rejoined with CRLF whatever the original separators were, and the final
            // CRLF is removed. For example, "a\nb" becomes "a\r\nb\r\n" and then "a\r\nb". An
            // empty file, or one whose only line is empty, leaves at most two characters and
            // returns null.
            while ((nextLine = reader.readLine()) != null) {
                buff.append(nextLine);
                buff.append("\r\n");
            }
            if (buff.length() > 2) {
                return buff.delete(buff.length() - 2, buff.length()).toString();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把字符类型的内容写入文件.
     *
     * @param path 文件路径
     * @return true : 操作(写或追加)成功, false : 否则.
     */
    public static boolean writeTextFile(String path, String content, boolean append) {
        // A blank path becomes a null File and so returns false.
        return writeTextFile(toFile(path), content, append);
    }

    /**
     * 把字符类型的内容写入文件.
     *
     * @param file :  文件路径
     * @return true : 操作(写或追加)成功, false : 否则.
     */
    public static boolean writeTextFile(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }
        // Creates the file and its parent folders first, and refuses when the target exists as a
        // directory.
        if (!createFile(file)) {
            return false;
        }
        BufferedWriter writer = null;
        try {
            // append true adds to the end and false truncates. FileWriter encodes with the
            // platform default charset, and the close in finally flushes the buffer.
            writer = new BufferedWriter(new FileWriter(file, append));
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 返回 path 对应的文件对象, path 为空时返回 null.
     */
    public static File toFile(String path) {
        return isBlank(path) ? null : new File(path);
    }

    /**
     * 判断文件 file 是否存在.
     */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 确保文件夹存在,如果不存在,则会尝试创建该文件夹.
     * 如果 file 存在且是一个文件, 返回 false.
     */
    public static boolean ensureDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 复制文件,可以选择是否删除原始文件.
     *
     * @param srcFile        原始文件
     * @param desFile        新文件
     * @param deleteOriginal 是否删除原始文件
     * @return true: 操作成功 ,false:操作失败
     */
    public static boolean copyFile(File srcFile, File desFile, boolean deleteOriginal) {
        // Only an existing regular source file is accepted. An existing destination file is
        // deleted before the parent folder is checked and the data is written.
        if (srcFile == null || desFile == null || !srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        if (desFile.exists() && desFile.isFile()) {
            deleteFile(desFile);
        }
        boolean result = false;
        if (!ensureDir(desFile.getParentFile())) {
            return false;
        }
        try {
            // Writing is delegated to StreamFileWriter.writeStream with false as its flag. The
            // source is deleted only after that call reports success and deleteOriginal is set; if
            // that delete fails, false is returned even though the copy exists.
            if (StreamFileWriter.writeStream(desFile, new FileInputStream(srcFile), false)) {
                if (deleteOriginal) {
                    if (!deleteFile(srcFile)) {
                        return false;
                    }
                }
                result = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写文件
     */
    public static boolean writeBytesToFile(byte[] bs, File to) {
        // A null target fails, and so does an empty array. Any existing file at the target is
        // deleted first, and missing parent folders are created.
        if (to == null) {
            return false;
        }
        if (bs != null && bs.length <= 0) {
            return false;
        }
        if (to.exists() && to.isFile()) {
            deleteFile(to);
        }
        if (!ensureDir(to.getParentFile())) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(to);
            fos.write(bs, 0, bs.length);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            // Every write error is logged under tag "LG" and reported as false.
            Log.e("LG", "json文件写入本地失败");
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取SD卡容量(GB), 依次为可用空间与总空间
     */
    public static List<Double> getSpaceInfo(String path) {
        // Returns [available GB, total GB] in the order that availableIndex and totalIndex expect.
        // Bytes are block count × block size / 2^30; for example, 262144 free blocks of 4096 bytes
        // give 1.0 GB. A null or missing path yields [0.0, 0.0] rather than null, so the callers'
        // spaceInfo != null checks always pass.
        List<Double> list = new ArrayList<>();
        if (path != null && isPathExists(path)) {
            StatFs stat = new StatFs(path);
            //获取block的SIZE
            double blockSize = stat.getBlockSize();
            //获取BLOCK数量
            double totalBlocks = stat.getBlockCount();
            //获取可使用的Block的数量
            double availableBlocks = stat.getAvailableBlocks();
            list.add(availableBlocks * blockSize / (1024 * 1024 * 1024));//空余空间
            list.add(totalBlocks * blockSize / (1024 * 1024 * 1024));
        } else {
            list.add(0.0);
            list.add(0.0);
        }
        return list;
    }

    /**
     * 指定路径是否存在
     */
    public static boolean isPathExists(String path) {
        File file = new File(path);
        return file.exists() ? true : false;
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 先删除保存路径, 再解压
     *
     * @param zipFile     zip压缩文件
     * @param folderPath  解压后的保存路径
     * @return 0
     * @throws IOException  硬盘存储时出现错误时
     */
    public static int unzip(File zipFile, String folderPath)
            throws IOException {
        // The target folder is deleted first, ignoring the result, so old files are cleared before
        // extraction. Each entry is resolved under folderPath and checked by isInsideDir before
        // anything is created. An entry resolving outside, such as "../x", closes the archive and
        // throws an IOException. Success returns 0, and I/O failures propagate after the zip is
        // closed.
        deleteDirectoryByPath(folderPath);
        ZipFile zf = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zf.entries();
        ZipEntry entry;
        byte[] buffer = new byte[1024];
        File baseDir = new File(folderPath);
        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            if (entry.isDirectory()) {
                String pathOrDir = folderPath + "/" + entry.getName();
                // A folder entry's path is turned back into ISO-8859-1 bytes and read as GB2312
                // before the folder is made; file entries below use their name unchanged.
                String dirPath = new String(pathOrDir.getBytes("8859_1"), "GB2312");
                File dirFile = new File(dirPath);
                if (!isInsideDir(baseDir, dirFile)) {
                    zf.close();
                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                }
                dirFile.mkdirs();
                continue;
            } else {
                File file = new File(folderPath, entry.getName());
                if (!isInsideDir(baseDir, file)) {
                    zf.close();
                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                }
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {  //存在则返回true,不存在返回false
                    parentFile.mkdirs();    //这个目录或者父目录不存在
                }
            }

            OutputStream os = null;
            InputStream is = null;
            try {
                // Copies the entry in 1024-byte chunks to the same path validated above; the
                // streams are closed in finally.
                os = new BufferedOutputStream(new FileOutputStream(new File(folderPath, entry.getName())));
                is = new BufferedInputStream(zf.getInputStream(entry));
                int readLen = 0;
                while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                    os.write(buffer, 0, readLen);
                }
            } catch (Exception e) {
                e.printStackTrace();
                zf.close();
                throw e;
            } finally {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        }
        zf.close();
        return 0;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so the comparison sees the real
        // location. The trailing separator on the prefix stops a sibling such as /data/out2 from
        // passing as inside /data/out. The folder itself also counts as inside.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    public static String getCityDir() {
        String dir = getRootDir() + "city";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getCityJsonPath() {
        // city.json inside the city folder, which getCityDir creates on demand.
        return getCityDir() + File.separator + "city.json";
    }
}
