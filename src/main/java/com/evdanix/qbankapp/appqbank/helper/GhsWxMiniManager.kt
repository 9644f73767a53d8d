/*
 * Keeps a per-user, per-day counter record in memory and in SharedPreferences, and makes two
 * network calls: an RSA-encrypted consult-status query that reports a Boolean, and a lookup of a
 * mini program original ID that then launches that WeChat mini program. updateDailyCount loads the
 * logged-in user's stored record, increments or resets it, and writes it back; setCachedData
 * overwrites it; getCachedData only reads the in-memory copy those two fill. Each network call
 * builds its own OkHttp client and Retrofit instance with the same interceptor stack, runs on the
 * io scheduler and delivers results on the main thread.
 */
package com.evdanix.qbankapp.appqbank.helper

import android.content.Context
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.qbankapp.appqbank.api.QbankApiManager
import com.evdanix.qbankapp.appqbank.bean.GhsWxMiniEntity
import com.evdanix.qbankapp.appqbank.api.ApiConfig
import com.evdanix.qbankapp.appqbank.net.GhsWxMiniService
import com.evdanix.signature.RequestInspector
import com.evdanix.tool_core.helper.ServerTimeSync
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateFormatHelper
import com.google.gson.Gson
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import io.reactivex.Observer
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Being a Kotlin object, cachedData is one process-wide value shared by every caller.
 */
object GhsWxMiniManager {
    /**
     * 随身学小程序查询
     */
    private var cachedData: GhsWxMiniEntity? = null

    /**
     * Memory is always updated, but persistence happens only when logged in, under a key suffixed
     * with the user id, the same key updateDailyCount reads, so each user keeps a separate record.
     */
    fun setCachedData(data: GhsWxMiniEntity) {
        cachedData = data
        if (LoginFacade.isLogin2()) {
            SPUtils.getInstance("aqbank_sp_setting").apply {
                put("AQBANK_SP_GHS_WX_MINI_DATA" + LoginFacade.getUserId2(), Gson().toJson(data))
            }
        }
    }

    /**
     * Returns null until setCachedData or a logged-in updateDailyCount has run in this process; it
     * never reads SharedPreferences itself.
     */
    fun getCachedData(): GhsWxMiniEntity? {
        return cachedData
    }

    /**
     * Example: a stored record with today's time and num 3 becomes num 4; a record from an earlier
     * day, or no stored string, becomes a new record with today's time and num 1. When logged out
     * nothing is read, written or changed.
     */
    fun updateDailyCount() {
        if (LoginFacade.isLogin2()) {//登陆之后才进行次数统计
            val gson = Gson()
            val showResultStr = SPUtils.getInstance("aqbank_sp_setting").getString("AQBANK_SP_GHS_WX_MINI_DATA" + LoginFacade.getUserId2())
            if (CommonUtils.isValidString(showResultStr)) {
                cachedData = gson.fromJson(showResultStr, GhsWxMiniEntity::class.java)
                // fromJson can yield null, and that case falls to the else branch like a record
                // from another day.
                if (cachedData != null && cachedData!!.time == DateFormatHelper.getTodayTime()) {//时间等于，更新次数
                    cachedData!!.num += 1
                } else {//时间不等于，替换时间并且更新次数
                    cachedData = GhsWxMiniEntity(DateFormatHelper.getTodayTime(), 1, false, false)
                }
            } else {
                cachedData = GhsWxMiniEntity(DateFormatHelper.getTodayTime(), 1, false, false)
            }

            // The write happens after every branch, so the next call starts from the updated
            // count.
            SPUtils.getInstance("aqbank_sp_setting").apply {
                put("AQBANK_SP_GHS_WX_MINI_DATA" + LoginFacade.getUserId2(), Gson().toJson(cachedData))
            }
        }
    }

    /**
     * 查询咨询状态
     * @param listener 查询结果回调
     */
    fun queryConsultStatus(listener: MVPModelCallbacks<Boolean>) {
        // Any Throwable raised while parsing the key, encrypting, building the client or
        // subscribing is logged, and the listener gets a NullPointerException instead of the real
        // error; failures after subscription go through BooleanCallbackObserver.
        try {
            val gson = Gson()
            val paramHashMap = HashMap<String, String>()
            paramHashMap.apply {
                put("mobile", LoginFacade.getMobile2())
                put("platform", "1")
                put("appType", "${AppInfoFacade.getVersionCode()}")
            }
            // The plaintext is the JSON form of the three-entry map, so its length grows with the
            // mobile value.
            val content = gson.toJson(paramHashMap)
            val publicKeyBase64 = "MIGfMA0GCSvEAQw1FIBJMQQQQ6AFGIBBcAJPgEGFAZWyTj4Dx3PCJiQgWBRZAjZVDbeKP27HLGDqIjrMAjk57GDxW3SMlCRo7tX6D78BbMi9O2vxvoBSHtdrNgFALjoUPsm5qiWlzX3uiZJQvB5l+8Lp9eEzn+bDwij9luE63riTdk9YVjg/LW9dGCGZy2KqfaA7SPy1B6ru2OVgZhDTAMTU"
            val publicKeyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT)
            // The decoded bytes are parsed as an X.509 SubjectPublicKeyInfo structure; a malformed
            // key throws here and lands in the catch.
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKeyBytes))
            val rsaPublicKey = publicKey as RSAPublicKey
            // With PKCS#1 v1.5 padding the plaintext may be at most the key's modulus length in
            // bytes minus 11; longer content makes doFinal throw, which the catch handles.
            val cipher = Cipher.getInstance("RSA/None/PKCS1Padding").apply {
                init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            }
            val cipherText = cipher.doFinal(content.toByteArray(StandardCharsets.UTF_8))
            // Base64.DEFAULT adds line breaks and may emit '+', '/' and '=', which URL encoding
            // turns into %0A, %2B, %2F and %3D before the text is sent.
            val encodedCipherText: String = Base64.encodeToString(cipherText, Base64.DEFAULT)
            val urlEncodedCipherText = URLEncoder.encode(encodedCipherText, StandardCharsets.UTF_8.toString())

            val client = OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
            // Application interceptors run in the order added, so logging comes last and records
            // the request after the first two have acted on it.
            client.addInterceptor(RequestInspector())
            client.addInterceptor(com.evdanix.tool_core.net.ApiHostInterceptor.INSTANCE)
            val interceptor = HttpLoggingInterceptor(HttpLogger())
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            client.addInterceptor(interceptor)
            val retrofit = Retrofit
                    .Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            // Sends the encrypted payload with the server-synced current time; the response is
            // parsed on the main thread by BooleanCallbackObserver.
            retrofit.create(GhsWxMiniService::class.java)
                    .getConsultStatus(urlEncodedCipherText, ServerTimeSync.getCurrentTimeMillis())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(BooleanCallbackObserver(listener))
        } catch (e: Throwable) {
            com.tencent.mars.xlog.Log.e("LG", "随身学获取咨询接口异常" + e.message)
            listener?.onError(java.lang.NullPointerException())
        }
    }

    //拉取小程序原始ID后打开小程序
    @JvmStatic
    fun fetchMiniProgramOriginalId(context: Context, type: Int = 1) {

        // Builds the same client stack as queryConsultStatus; this call has no callback, so its
        // only visible outcome is a mini program launch.
        val client = OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
        client.addInterceptor(RequestInspector())
        client.addInterceptor(com.evdanix.tool_core.net.ApiHostInterceptor.INSTANCE)
        val interceptor = HttpLoggingInterceptor(HttpLogger())
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        client.addInterceptor(interceptor)
        val service = Retrofit
                .Builder()
                .client(client.build())
                .baseUrl(ApiConfig.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        val retrofitService = service.create(GhsWxMiniService::class.java)
        //处理 原始Gh_id 之后拉取
        retrofitService
                .getMiniProgramOriginalId()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    // Only a body whose code is 200 and whose data is a non-empty string opens the
                    // mini program; any other response is silently ignored.
                    override fun onNext(responseBody: ResponseBody) {
                        try {
                            // string() consumes the body and can throw IOException, which is
                            // caught below.
                            val result = responseBody.string()

                            if (CommonUtils.isValidString(result)) {
                                val resultObj = JSON.parseObject(result)
                                if (resultObj != null && resultObj.containsKey("code")) {
                                    val code = resultObj.getInteger("code")
                                    if (code?.toInt() == 200) {//拉取成功
                                        val originalId = resultObj.getString("data")
                                        if (CommonUtils.isValidString(originalId)) {
                                            //跳转到微信小程序
                                            openMiniProgram(originalId, context, type)
                                        }
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    }

                    // Network errors are dropped, so nothing opens and the caller is not told.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Example: a release type of "release" gives 0, and any other value, null included, gives 2;
     * with type 1 the path carries "&sceneC=1".
     */
    private fun openMiniProgram(originalId: String, context: Context, type: Int) {
        //releaseType 小程序打开 调试版、体验版的跳转
        val releaseType = QbankApiManager.getInstance().getMiniProgramType()
        val ghsWxIdReleaseType = if ("release" == releaseType) 0 else 2
        val currentSkuId = SkuFacade.getSkuId2(context)
        val appTypeCode = QbankApiManager.getInstance().getAppType()
        val evtPath = "pages/generalization/index?mobile=" + LoginFacade.getMobile2() + "&appType=" + appTypeCode +
                "&sku=" + currentSkuId + "&sceneC=" + type + "&scene=my_index" +
                "&position=r_zkzxxzc_myregister" + "&action=5&platform=1"

        //拉起跳转
        WeChatMiniProgram.launchMiniProgram(context, originalId, evtPath, ghsWxIdReleaseType)

    }

    /**
     * Forwards each OkHttp log line to xlog under the QBANK_HTTP tag; at BODY level that includes
     * full request and response bodies.
     */
    class HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            com.tencent.mars.xlog.Log.i("QBANK_HTTP", "" + message)
        }
    }

    /**
     * Example: {"code":200,"data":true} gives onSuccess(true), {"code":200} gives
     * onSuccess(false), and {"code":500,"data":true}, a blank body or a body without code gives
     * onError with a NullPointerException.
     */
    class BooleanCallbackObserver(private val listener: MVPModelCallbacks<Boolean>?) : Observer<ResponseBody> {
        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

        }

        override fun onComplete() {
        }

        override fun onNext(responseBody: ResponseBody) {
            try {
                val result = responseBody.string()
                if (CommonUtils.isValidString(result)) {
                    val resultObj = JSON.parseObject(result)
                    if (resultObj != null && resultObj.containsKey("code")) {
                        val code = resultObj.getInteger("code")
                        if (code?.toInt() == 200) {
                            // Returning here keeps the success path from also reaching the onError
                            // call below.
                            listener?.onSuccess(resultObj.getBoolean("data") ?: false)
                            return
                        }
                    }
                    listener?.onError(java.lang.NullPointerException())
                } else {
                    listener?.onError(java.lang.NullPointerException())
                }
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.onError(java.lang.NullPointerException())
            }
        }

        /**
         * Transport and HTTP errors from Retrofit reach the listener unchanged, unlike parse
         * failures, which are replaced by a NullPointerException.
         */
        override fun onError(e: Throwable) {
            listener?.onError(e)
        }
    }

}
