/*
 * Builds the Retrofit service for the chatbot host on one OkHttpClient held in the companion. The
 * first client carries ApiHostInterceptor and RequestInspector. resetClient drops it, and the next
 * createCustomerServiceApi call rebuilds it through createLoggingClient with a logging interceptor
 * added.
 */
package unnamed

import com.evdanix.frame.AppInfoFacade
import com.evdanix.signature.RequestInspector
import com.example.duia_customerService.api.CustomerServiceApi
import com.evdanix.tool_core.net.ApiHostInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CustomerServiceClient {

    companion object {

        private var client: OkHttpClient? = OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).addInterceptor(RequestInspector())
            .build()

        @JvmStatic
        fun resetClient() {
            // Clearing the field makes the next createCustomerServiceApi call rebuild the client,
            // using the env type in force at that time.
            client = null
        }

        @JvmStatic
        fun createCustomerServiceApi(): CustomerServiceApi {
            if (client == null) {
                createLoggingClient()
            }


            val retrofitBuilder = Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
            // Each call builds a new Retrofit instance. 127474 and 193010 pick their own hosts,
            // and any other env type gets the https host.
            return retrofitBuilder.client(client!!)
                .baseUrl(
                    when (AppInfoFacade.getEnvType()) {
                        127474 -> {
                            "http://chatbot.api.test.example/"
                        }

                        193010 -> {
                            "http://chatbot.api.rd.example/"
                        }

                        else -> {
                            "https://chatbot.api.example/"
                        }
                    }
                )
                .build().create(CustomerServiceApi::class.java)
        }

        @JvmStatic
        fun createLoggingClient() {

            val interceptor = HttpLoggingInterceptor()
            val envType = AppInfoFacade.getEnvType()
            // Full bodies are logged only for env types 127474 and 193010. Every other env type
            // gets Level.NONE, so nothing is logged.
            interceptor.level = if (envType == 127474 || envType == 193010) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

            client = OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).addInterceptor(RequestInspector()).addInterceptor(interceptor).build()
        }

    }

}
