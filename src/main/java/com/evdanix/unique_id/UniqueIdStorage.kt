/*
 * Persists a device id as dot-named files in several storage directories. Each file holds
 * "id,checksum", where the checksum is the lowercase MD5 hex of the id plus a fixed salt.
 * readBackupId scans the search directories in order and returns the first id whose checksum
 * matches. getDirsMissingId and restoreBackup find directories whose copy is absent or invalid and
 * rewrite them from that first valid id. getSearchDirs fixes the order: the app's internal files
 * directory, then fixed paths under external storage, then subdirectories of selected app
 * directories. A boolean flag is also kept in SharedPreferences.
 */
package com.evdanix.unique_id

import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import okio.buffer
import okio.sink
import okio.source

object UniqueIdStorage {
    private val TAG = UniqueIdStorage::class.java.simpleName

    /**
     * 备份文件名称
     */
    private var deviceIdFileName = ".deviceId"

    /**
     * 备份文件路径列表
     * 取第一个备份
     */
    private val backupDirs: ArrayList<String> = arrayListOf(
        "/Duia/files",
        "/",
        "/Tencent",                 // 腾讯
        "/alipay",                      // 支付宝
    )

    /**
     * SharePreference name
     */
    private var prefsName = "unique_id"
    /**
     * SharedPreferences key read and written by msaSupported.
     */
    private var msaSupportKey = "MSA_SUPPORT"

    /**
     * 读取备份的唯一id
     */
    fun readBackupId(): String {
        // The internal files directory comes first, so its valid copy wins over any external one.
        val dirs = getSearchDirs()
        for (dir in dirs) {
            val deviceIdFile = File(dir, deviceIdFileName)
            val content = readFile(deviceIdFile)
            if (content != null) {
                Log.i(TAG, "${dir.absolutePath} = $content")
                if (verifyChecksum(content)) {
                    // For example, "abc,<checksum of abc>" yields "abc".
                    return content.split(",")[0]
                }
            }
        }
        return ""
    }

    /**
     * getSearchDirs uses an entry's child directories when the entry has any contents, and
     * otherwise uses the entry itself.
     */
    private val appExternalDirs: ArrayList<String> = arrayListOf(
        "/",
        "/Tencent/MicroMsg",            // 微信用户目录
        "/Tencent/MobileQQ",            // QQ目录
        "/alipay/com.eg.android.AlipayGphone",  // 支付宝
    )

    /**
     * 检测备份
     */
    fun getDirsMissingId(): List<File> {
        val result: MutableList<File> = mutableListOf()
        try {
            for (dir in getSearchDirs()) {
                val backupIdFile = File(dir, deviceIdFileName)
                // A directory sitting at the id file's name is deleted so a file can be written
                // there, but the delete only succeeds when that directory is empty.
                if (backupIdFile.isDirectory) {
                    backupIdFile.delete()
                    result.add(dir)
                } else {
                    val fileStr = readFile(backupIdFile)
                    // readFile returns an empty string for missing or unreadable files, so those
                    // directories count as missing.
                    if (fileStr.isNullOrEmpty() || !verifyChecksum(fileStr)) {
                        result.add(dir)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "检测备份异常\n" + e.message)
        }
        return result
    }

    /**
     * 恢复备份
     */
    fun restoreBackup() {
        try {
            val missingDirs = getDirsMissingId()
            if (missingDirs.isEmpty()) {
                return
            }

            // The id to restore comes from the first valid copy. If no copy is valid, nothing is
            // written, so fully lost backups are not recreated here.
            val deviceId = readBackupId()
            if (deviceId.isNotEmpty()) {
                writeBackups(appendChecksum(deviceId), missingDirs)
            }
        } catch (e: Exception) {
            Log.e(TAG, "恢复备份异常\n" + e.message)
        }
    }

    /**
     * 获取后备ID文件查询目录列表
     */
    fun getSearchDirs(): List<File> {
        // Neither existence nor permissions are checked, so absent directories are included and
        // writeBackups can create them.
        val result = mutableListOf<File>()

        // Files目录
        val internalFileDir = ApplicationsHelper.context().filesDir
        result.add(internalFileDir)

        // 外部存储器
        val externalStorage = Environment.getExternalStorageDirectory()
        val externalFileDir = externalStorage.absolutePath + File.separator

        // 外部存储器存储目录
        for (item in backupDirs) {
            result.add(File(externalFileDir, item))
        }

        // 应用目录的子目录
        for (item in appExternalDirs) {
            val dir = File(externalFileDir, item)
            if (dir.exists()) {
                // For example, if Tencent/MicroMsg contains a folder "a" and a file "b.txt", only
                // .../a is added. If it has entries but none are directories, nothing is added for
                // it.
                val files = dir.list()
                if (!files.isNullOrEmpty()) {
                    val dirs = dir.listFiles()
                    dirs?.let {
                        for (childDir in it) {
                            if (childDir.isDirectory) {
                                result.add(childDir)
                            }
                        }
                    }
                } else {
                    result.add(dir)
                }
            } else {
                result.add(dir)
            }
        }
        return result
    }

    /**
     * 向目录写入备份文件
     * @param content 备份内容
     */
    fun writeBackups(content: String, dirs: List<File> = getSearchDirs()) {
        // Each directory is handled separately, so a failure in one does not stop the others, and
        // its error is swallowed.
        for (dir in dirs) {
            try {
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, deviceIdFileName)
                writeFile(file, content)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 读出文件内容
     */
    fun readFile(file: File): String? {
        // Returns an empty string rather than null for a missing file, a directory or an
        // IOException.
        val buffer = StringBuffer()
        if (!file.exists()) {
            return ""
        }
        if (file.isDirectory) return ""
        try {
            val source = file.source().buffer()
            var line: String? = null
            // Line breaks are dropped, so a multi-line file is read as one concatenated string.
            while ({ line = source.readUtf8Line(); line }() != null) {
                line?.let { buffer.append(it) }
            }
            source.close()
            return buffer.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 写入文件
     */
    fun writeFile(file: File, content: String) {
        try {
            if (file.exists()) {
                file.delete()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            val sink = file.sink().buffer()
            sink.writeUtf8(content)
            sink.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 校验id
     *
     * @param content id信息
     * @return 返回是否符合
     */
    fun verifyChecksum(content: String): Boolean {
        // Exactly one comma is required, so an id containing a comma always fails the check.
        val idArray = content.split(",")
        if (idArray.size == 2) {
            val idCheckSum = computeChecksum(idArray[0])
            if (idCheckSum == idArray[1]) {
                return true
            }
        }
        return false
    }

    /**
     * 生成校验id
     *
     * @param content id
     * @return 生成的用于校验的idInfo格式为（id,校验码）
     */
    fun appendChecksum(content: String): String {
        return content + "," + computeChecksum(content)
    }

    /**
     * 计算id的校验码
     * @param content 生成的id
     * @return 返回id的校验码
     */
    fun computeChecksum(content: String): String {
        // The default isUpCase of false yields lowercase hex.
        return (content + SALT).MD5()
    }

    private const val SALT = "SALT_PLACEHOLDER"
    fun md5(message: String, isUpCase: Boolean): String {
        var result = ""
        // On any exception the result stays empty.
        try {
            val digest = MessageDigest.getInstance("MD5");
            val md5 = digest.digest(message.toByteArray())
            result = toHex(md5, isUpCase);
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return result
    }

    fun toHex(bytes: ByteArray, isUpCase: Boolean): String {
        val md5str = StringBuffer()
        for (i in bytes.indices) {
            // Bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading zero,
            // for example 10 becomes "0a", which keeps MD5 output at 32 characters.
            var value = bytes[i].toInt()
            if (value < 0) {
                value += 256
            }
            if (value < 16) {
                md5str.append("0")
            }
            md5str.append(Integer.toHexString(value))
        }
        val string = md5str.toString()
        return if (isUpCase) {
            string.uppercase()
        } else {
            string.lowercase()
        }
    }

    /**
     * Defaults to true until set. Mode 0 is MODE_PRIVATE, and apply writes asynchronously.
     */
    var msaSupported: Boolean
        get() = ApplicationsHelper.context().getSharedPreferences(prefsName, 0).getBoolean(msaSupportKey, true)
        set(value) {
            ApplicationsHelper.context().getSharedPreferences(prefsName, 0).edit().putBoolean(msaSupportKey, value).apply()
        }
}
