/*
 * Reports consultation-page option choices to a tracking endpoint. trackConsultation wraps the
 * chat id and option ids in a ConsultationExtendParam and passes them to sendTrack, which collects
 * event, user and device fields, signs them with an MD5 over the key-sorted pairs, and posts
 * Base64-encoded JSON through ConsultationService without inspecting the reply.
 */
package com.example.duia_customerService.consultation

import android.text.TextUtils
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.LoginFacade
import com.evdanix.signature.MD5
import com.evdanix.signature.SignatureUtils
import com.evdanix.xntongji.ResponseBean
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Description :问诊页面埋点传递
 */
object ConsultationTracker {

    /**
     * Sent as the wx field of every track event.
     */
    private var wechatId = "-1"
    /**
     * These device and app values are read once, when the object is first initialized, and reused
     * by every later track.
     */
    private val appType = AppInfoFacade.getVersionCode()
    private val channel = AppInfoFacade.getAppName()
    private val deviceId = AppInfoHelper.getDeviceId()//设备Id
    private val debugMode = AppInfoFacade.isDebug()//是否debug模式
    private val idfaOrImei = AppInfoHelper.getDeviceId()
    private val version = AppInfoFacade.getAppKey()

    /**
     * Getters rather than stored values, so each track reports whoever is logged in at call time.
     */
    private val mobile2 get() = LoginFacade.getMobile2()

    private val uid2: String get() = "" + LoginFacade.getUserId2()

    /*****
     * 生成流水号
     */
    private fun generateSerialNumber(): String? {
        // Digest of the app secret concatenated with the current epoch milliseconds.
        val preCode = AppInfoFacade.getAppSecret() + System.currentTimeMillis()
        return MD5.GetMD5Code(preCode)
    }

    /**
     * 以 "econsult" 动作上报问诊页面的选项
     * @param optionIds 选项id,以逗号拼接后上报
     */
    fun trackConsultation(skuCode: Int, scene: String,position:String,chatId:String,optionIds:List<Int> ){
        // cType 6 marks this event; options [3, 7] become "3,7", and an empty list becomes an
        // empty string.
        sendTrack(skuCode,scene,position,"econsult", ConsultationExtendParam(6, chatId, optionIds.joinToString(",")))
    }




    /*****
     * Track 发送
     * @param scene 来源场景
     * @param action 用户动作
     * @param extendParam 扩展字段
     */
    private fun sendTrack(skuCode: Int, scene: String,position:String?,action: String, extendParam: ConsultationExtendParam?) {
        // Every field added here takes part in the signature; extendParam does not, since it only
        // goes into the JSON body.
        val params = mutableListOf<SignatureUtils.Param>()
        params.add(SignatureUtils.Param("skuCode", skuCode.toString()))
        params.add(SignatureUtils.Param("scene", scene))
        params.add(SignatureUtils.Param("position", position))
        params.add(SignatureUtils.Param("action", action))
        params.add(SignatureUtils.Param("serialNumber", generateSerialNumber()))
        params.add(SignatureUtils.Param("userId", uid2))
        params.add(SignatureUtils.Param("mobile", mobile2))
        params.add(SignatureUtils.Param("wx", wechatId))
        params.add(SignatureUtils.Param("appType", appType.toString()))
        params.add(SignatureUtils.Param("platform", "1"))
        params.add(SignatureUtils.Param("channel", channel))
        params.add(SignatureUtils.Param("deviceId", deviceId))
        params.add(SignatureUtils.Param("debug", debugMode.toString()))
        params.add(SignatureUtils.Param("idfaOrImei", idfaOrImei))

        // Without a version the key is left out of both the signature and the body rather than
        // sent empty.
        if (!TextUtils.isEmpty((version))) {
            params.add(SignatureUtils.Param("version", version))
        }
//        sort all params key
        params.sortWith(Comparator { lhs, rhs -> lhs.key.compareTo(rhs.key) })

        // Pairs follow the key order sorted above, e.g. scene=a&serialNumber=b&skuCode=5, so the
        // receiver can rebuild the same string.
        val encrypt = StringBuilder()
        params.forEach { p -> encrypt.append(p.key).append("=").append(p.value).append("&") }
        // Drops the trailing & before the fixed key string is appended and hashed with the pairs.
        encrypt.deleteCharAt(encrypt.length - 1)
            .append("YOUR_SIGNATURE_SECRET")//append App Secret Key
        val signatureMd5 = MD5.GetMD5Code(encrypt.toString())
        // Added after hashing, so the signature is not part of its own digest.
        params.add(SignatureUtils.Param("signature", signatureMd5))
        val paramMap = JSONObject()
        params.forEach { p -> paramMap[p.key] = p.value }
        if (extendParam != null) {
            paramMap["extendParam"] = extendParam
        }
        // extendParam is serialized as a nested object inside the same JSON.
        val json = JSON.toJSONString(paramMap)
        // NO_WRAP keeps the Base64 text free of line breaks, so it fits inside the JSON string
        // literal built next.
        val track = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val data = "{\"track\":\"" + track + "\"}"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
        // enqueue returns at once; the reply reaches TrackCallback, whose handlers do nothing.
        ConsultationService.getApi().consultation(requestBody).enqueue(TrackCallback())
    }

    internal class TrackCallback : Callback<ResponseBean> {
        override fun onFailure(call: Call<ResponseBean?>, t: Throwable) {
        }

        override fun onResponse(call: Call<ResponseBean?>, response: Response<ResponseBean?>) {
        }

    }
}
