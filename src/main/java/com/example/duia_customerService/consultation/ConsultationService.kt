/*
 * Builds one Retrofit client lazily on the first getApi call, so the environment type is read once
 * and the host stays fixed for the process. Requests pass through ApiHostInterceptor, and Gson
 * parses the answer into ResponseBean.
 */
package com.example.duia_customerService.consultation

import com.evdanix.frame.AppInfoFacade
import com.evdanix.tool_core.net.ApiHostInterceptor
import com.evdanix.xntongji.ResponseBean
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The statistics server's consultation track ({"track": base64 JSON}), on the env's host.
 */
object ConsultationService {

    interface Api {
        @POST("track/econsult")
        fun consultation(@Body body: RequestBody): Call<ResponseBean>
    }

    /**
     * by lazy is synchronized by default, so concurrent first calls still build one instance; any
     * env type not listed gets the else host.
     */
    private val service: Api by lazy {
        Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(
                when (AppInfoFacade.getEnvType()) {
                    127474 -> "http://tongji.test.example/"
                    193010 -> "http://tongji.rd.example/"
                    else -> "https://tongji.example/"
                }
            )
            .build().create(Api::class.java)
    }

    @JvmStatic
    fun getApi(): Api = service
}
