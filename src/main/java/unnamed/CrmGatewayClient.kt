/*
 * Builds the Retrofit service for the CRM gateway and the signed JSON body sent to it. Every
 * service that createCrmApi returns uses one OkHttpClient held in the companion.
 * createLoggingClient replaces that client with one that also logs full bodies, and services
 * created afterwards use it. buildSignedJson gathers app, device and login values into a map,
 * signs the map with HttpTool.signature and serializes it with Gson.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.LoginFacade
import com.evdanix.signature.MD5
import com.example.duia_customerService.api.CustomerServiceApi
import com.example.duia_customerService.api.HttpTool
import com.evdanix.tool_core.net.ApiHostInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CrmGatewayClient {

    companion object {
        private var client: OkHttpClient? = OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).build()


        @JvmStatic
        fun createCrmApi(): CustomerServiceApi {
            if (client == null) {
                createLoggingClient()
            }

            val retrofitBuilder = Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
            // Each call builds a new Retrofit instance and picks the base URL from the env type at
            // that moment: 127474 and 193010 have their own hosts, and any other value gets the
            // https host.
            return retrofitBuilder.client(client!!)
                .baseUrl(
                    when (AppInfoFacade.getEnvType()) {
                        127474 -> {
                            "http://crm-gateway.test.example/"
                        }

                        193010 -> {
                            "http://crm-gateway.rd.example/"
                        }

                        else -> {
                            "https://crm-gateway.example/"
                        }
                    }
                )
                .build().create(CustomerServiceApi::class.java)
        }

        @JvmStatic
        fun createLoggingClient() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            // The logging interceptor is added after ApiHostInterceptor, so it records each
            // request as that interceptor passed it on.
            client = OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).addInterceptor(interceptor).build()
        }

        @JvmStatic
        fun buildSignedJson(
            category: Int,
            position: String,
            scene: String
        ): String {
            var serialNum: String

            // Hashing the app secret with the current time in milliseconds makes serialNum differ
            // between calls made in different milliseconds.
            serialNum = MD5.GetMD5Code(
                AppInfoFacade.getAppSecret() + System.currentTimeMillis().toString()
            )
            var deviceId = AppInfoHelper.getDeviceId()
            var appType = AppInfoFacade.getVersionCode()
            var channel = AppInfoFacade.getAppName()
            var mobile = LoginFacade.getMobile2()
            // A mobile that is empty or only whitespace is sent as "-1".
            if (mobile.isBlank()) {
                mobile = "-1"
            }
            var map = mutableMapOf(
                "action" to "5",
                "serialNum" to serialNum,
                "" to category,
                "deviceId" to deviceId,
                "platform" to "1",
                "appType" to appType,
                "channel" to channel,
                "scene" to scene,
                "position" to position,
                "mobile" to mobile,
                "" to "-1",
                "qq" to "-1"
            )
            // The signature covers the map as it stands here, so neither the signature entry nor
            // any value put afterwards is part of what it signs.
            var signature = HttpTool.signature(map)
            map.put("signature", signature)
            map.put("", "")
            return GsonUtils.toJson(map)
        }

    }

}
