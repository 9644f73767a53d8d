/*
 * Builds the Retrofit service for the course API on top of one OkHttp client held in the companion
 * object. createApi() reuses that client and rebuilds it through createDefaultClient() only after
 * resetClient() has set it to null. Each call reads the environment code again to choose the base
 * URL, so every service it returns uses the client held at that moment. Services return RxJava 2
 * types and parse JSON with Gson.
 */
package com.android.duia.courses.network

import com.evdanix.frame.AppInfoFacade
import com.evdanix.signature.RequestInspector
import com.evdanix.tool_core.net.ApiHostInterceptor
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CoursesApiFactory {
    companion object {

        /**
         * Starts without the logging interceptor; only after resetClient() does createApi()
         * rebuild the client through createDefaultClient(), which adds body logging in test and
         * development environments.
         */
        private var client: OkHttpClient? = OkHttpClient.Builder()
            .addInterceptor(RequestInspector())
            .addInterceptor(ApiHostInterceptor.INSTANCE)
            .build()

        @JvmStatic
        fun resetClient(){
            // Nothing is rebuilt here; the next createApi() call makes the new client.
            client = null
        }

        @JvmStatic
        fun createApi(): CourseApi {
            // createDefaultClient() sets the field before the builder below reads it with !!.
            if(client == null) {
                createDefaultClient()
            }
            val builder = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!)

            // 127474 为测试环境，193010 为开发环境，其余为正式环境
            val baseUrl = when(AppInfoFacade.getEnvType()){
                127474 -> "http://ketang.api.test.courses.example/"
                193010 -> "http://ketang.api.rd.courses.example/"
                else -> "https://ketang.api.courses.example/"
            }
            // The base URL is chosen on every call, so a change of environment code affects the
            // next service created even if the client is not reset.
            val retrofit = builder.baseUrl(baseUrl)
                .build()
            return retrofit
                .create(CourseApi::class.java)
        }

        @JvmStatic
        fun createDefaultClient() {
            val logging = HttpLoggingInterceptor()
            val envType = AppInfoFacade.getEnvType()
            // For codes 127474 and 193010, full request and response bodies are logged. Any other
            // code still adds the interceptor, but at level NONE, so it logs nothing.
            logging.setLevel(if (envType == 127474 || envType == 193010) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE);
            // Application interceptors run in the order they are added, so the logger sees each
            // request after RequestInspector and before ApiHostInterceptor.
            client = OkHttpClient.Builder()
                .addInterceptor(RequestInspector())
                .addInterceptor(logging)
                .addInterceptor(ApiHostInterceptor.INSTANCE)
                .build()

        }
    }
}
