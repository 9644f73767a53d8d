/*
 * Builds the Retrofit service for the guide host, and every service it creates shares one
 * OkHttpClient held in the companion. createLoggingClient swaps that client for one that also logs
 * full request and response bodies, and services created afterwards use it.
 */
package unnamed

import com.evdanix.frame.AppInfoFacade
import com.example.duia_customerService.api.CustomerServiceApi
import com.evdanix.tool_core.net.ApiHostInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class GuideClient {

    companion object {

        private var client: OkHttpClient? = OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).build()


        @JvmStatic
        fun createGuideApi(): CustomerServiceApi {
            if (client == null) {
                createLoggingClient()
            }

            val retrofitBuilder = Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
            // The base URL is picked on each call from the env type: 127474 and 193010 have their
            // own hosts, and every other value uses the https host.
            return retrofitBuilder.client(client!!)
                .baseUrl(
                    when (AppInfoFacade.getEnvType()) {
                        127474 -> {
                            "http://guide.api.test.example/"
                        }

                        193010 -> {
                            "http://guide.api.rd.example/"
                        }

                        else -> {
                            "https://guide.api.example/"
                        }
                    }
                )
                .build().create(CustomerServiceApi::class.java)
        }

        @JvmStatic
        fun createLoggingClient() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            // The logging interceptor comes after ApiHostInterceptor, so it records each request
            // as that interceptor passed it on.
            client = OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).addInterceptor(interceptor).build()
        }
    }

}
