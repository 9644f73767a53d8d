/*
 * Produces a device identifier by trying sources in turn: the telephony device id, then an OAID or
 * a MAC address depending on API level, and finally a hash of random and device values. Each
 * source method catches its own failures and reports absence as an empty string, so getUniqueId
 * only tests isEmpty between steps. The MAC path reads the wlan0 address file, then the eth0 file,
 * then the wlan0 network interface, reducing each to hex without colons. The single instance is
 * reached through INSTANCE.
 */
package com.evdanix.unique_id

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

class IDCreator private constructor() {
    private val tag = IDCreator::class.java.simpleName

    /**
     * 物理id获取失败时的回落：拼接 UUID、SSAID、MAC 与当前时间生成自造 id。
     */
    private fun buildFallbackId(): String {
        // The UUID is random and the time comes from nanoTime, so the hashed input differs on each
        // call and the fallback id is not reproducible across calls.
        val uuid = generateUuid()
        val ssaid = getAndroidId()
        val mac = getMacAddress()
        val time = System.nanoTime()
        Log.d(tag, "uuid=$uuid ssaid=$ssaid mac=$mac time=$time")
        return (uuid + ssaid + mac + time).MD5()
    }

    /**
     * A null or empty device id yields an empty string, and so does any exception from the service
     * lookup or the deviceId read.
     */
    private fun getImei(): String {
        var imei = ""
        try {
            val tm: TelephonyManager =
                ApplicationsHelper.context()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = tm.deviceId
            if (!TextUtils.isEmpty(deviceId)) {
                imei = deviceId
            }
        } catch (e: Exception) {
            e.printStackTrace()
            imei = ""
        }
        return imei
    }

    private fun getMacAddress(): String {
        val wlanMac = readWlanMac()
        val interfaceMac = readInterfaceMac()
        // The wlan0 file value wins; the interface value is used only when the file gave nothing
        // usable, and unavailableMac from either source counts as no MAC.
        return if (wlanMac.isNotEmpty() && unavailableMac != wlanMac) {
            wlanMac
        } else if (interfaceMac.isNotEmpty() && unavailableMac != interfaceMac) {
            interfaceMac
        } else {
            ""
        }
    }

    /**
     * 读取wlan0的mac地址，没有则获取eth0的mac地址
     */
    private fun readWlanMac(): String{
        var res = ""
        var stringLine: String
        var process: Process? = null
        var input: LineNumberReader? = null
        try {
            // The first line of the command output, trimmed, becomes the result; any failure,
            // including no output, leaves res empty and falls through to the eth0 file.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ")
            val inSt = process.getInputStream()
            val ir = InputStreamReader(inSt)
            input = LineNumberReader(ir)
            stringLine = input.readLine()
            stringLine = stringLine.trim { it <= ' ' }
            res = stringLine
            input.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (e: Exception) {
            }
            process?.destroy()
        }
        if (res.isEmpty()) {
            try {
                var eth0MacHear: String = readFileText("/sys/class/net/eth0/address")
                eth0MacHear = eth0MacHear.uppercase()
                // Keeps the first 17 characters, six two-digit groups joined by five colons, then
                // strips the colons; "aa:bb:cc:dd:ee:ff\n" becomes "AABBCCDDEEFF".
                res = eth0MacHear.substring(0, 17)
                res = res.replace(":", "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Strips colons from the wlan0 value as well; unlike the eth0 value it is not uppercased.
        res = res.replace(":", "")
        return res
    }

    private fun readInterfaceMac(): String{
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only an interface named wlan0, matched in any case, is examined; if there is
                // none the loop ends and unavailableMac is returned.
                if (!nif.name.equals("wlan0", ignoreCase = true)) continue

                val macBytes = nif.hardwareAddress ?: return unavailableMac

                val macBuilder = StringBuilder()
                for (b in macBytes) {
                    // Each byte is printed as two uppercase hex digits plus a colon, so bytes 0x02
                    // and 0xAB give "02:AB:", then "02:AB" after the trailing colon is dropped,
                    // then "02AB".
                    macBuilder.append(String.format("%02X:", b))
                }

                if (macBuilder.length > 0) {
                    macBuilder.deleteCharAt(macBuilder.length - 1)
                }
                var mac: String = macBuilder.toString()
                mac = mac.uppercase()
                mac = mac.replace(":", "")
                return mac
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return unavailableMac
        }

        return unavailableMac
    }

    /**
     * Returned by readInterfaceMac when no address is found, and rejected by getMacAddress from
     * either source.
     */
    private val unavailableMac: String = "020000000000"

    /**
     * Substituted by getAndroidId when the secure setting is empty or cannot be read.
     */
    private val defaultAndroidId = "ffffffffffffffff"


    private fun getOaid(): String {
        val brand: String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 华为设备跳过 OAID 获取
            brand = com.blankj.utilcode.util.DeviceUtils.getManufacturer()?.lowercase()
            // Devices whose manufacturer matches this literal, and all devices below API 21, get
            // an empty OAID.
            if ("huawei" != brand) {
                // The listener sets oaid only from its callback, so this read is non-empty only
                // when that callback ran before the constructor returned.
                return OaidListener().oaid
            }
        }
        return ""
    }

    private fun getAndroidId(): String {
        var androidId = ""
        try {
            androidId = Settings.Secure.getString(
                ApplicationsHelper.context().getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
        }
        if (androidId.isNullOrEmpty()) {
            androidId = defaultAndroidId
        }
        return androidId
    }

    /**
     * 生成一个去掉连字符的随机 UUID。
     */
    private fun generateUuid(): String = UUID.randomUUID().toString().replace("-", "")

    fun getUniqueId(): String {
        var uniqueId = getImei()
        if (uniqueId.isEmpty()) {
            // Above API 28 the MAC is never tried; at 28 and below it is tried before the OAID.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                uniqueId = getOaid()
            } else {
                uniqueId = getMacAddress()
                if (uniqueId.isEmpty()) {
                    uniqueId = getOaid()
                }
            }
        }

        if (uniqueId.isEmpty()) {
            Log.d(tag, "使用 自造id")
            // Reached only when every device source came back empty.
            uniqueId = buildFallbackId()
        }
        Log.d(tag, "id=$uniqueId")
        // run executes the backup write on the calling thread before the id is returned; what gets
        // stored is the id after appendChecksum.
        Runnable { UniqueIdStorage.writeBackups(UniqueIdStorage.appendChecksum(uniqueId)) }.run()

        return uniqueId
    }

    /**
     * 读取文件里的内容并返回string
     */
    private fun readFileText(fileName: String?): String {
        // Exceptions from opening or reading propagate to the caller; readWlanMac catches them.
        val f = FileReader(fileName)
        val text: String = readAll(f)
        f.close()
        return text
    }

    private fun readAll(rd: Reader): String {
        val sb = StringBuilder()
        val buf = CharArray(4096)
        // read returns -1 at end of stream; only the c characters just read are appended, so a
        // short final read copies no stale buffer content.
        var c = rd.read(buf)
        while (c >= 0) {
            sb.appendRange(buf, 0, c)
            c = rd.read(buf)
        }
        return sb.toString()
    }

    companion object {
        /**
         * Built once on first access under a lock; with the constructor private, this is the only
         * way to obtain an instance.
         */
        val INSTANCE: IDCreator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IDCreator()
        }
    }
}
