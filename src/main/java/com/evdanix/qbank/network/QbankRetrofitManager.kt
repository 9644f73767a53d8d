/*
 * Builds and caches three Retrofit clients, one for each backend host, and hands out service
 * proxies over them. getQbankService and getKtQbankService return QbankBaseService, and
 * getOldQbankService returns ReciteApi. Each client is built on the first call to its getter and
 * stored in a field; later calls reuse it, but every call still runs create and returns a new
 * proxy. All three clients share one RequestInspector. The ntk and ntiku clients first append
 * skuId, userId and createTime through CommonParamInterceptor and log full bodies, while the
 * ketang client only adds the host interceptor and the inspector.
 */
package com.evdanix.qbank.network

import android.os.Build

import com.evdanix.onlineconfig.agent.TimeProvider
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.signature.RequestInspector
import com.evdanix.signature.RequestLogInspector
import com.evdanix.tool_core.utils.LogUtils
import okhttp3.logging.HttpLoggingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object QbankRetrofitManager {


    /**
     * Client for the ntk host, used by getQbankService; ktRetrofit serves the ketang host and
     * oldRetrofit the ntiku host. All three stay null until their getter first runs.
     */
    private var retrofit: Retrofit? = null
    private var ktRetrofit: Retrofit? = null
    private var oldRetrofit: Retrofit? = null
    /**
     * Built once by getRequestInspector and then added to all three OkHttp clients.
     */
    private var requestInspector: RequestInspector? = null


    /**
     * Maps the environment name to the ketang host, and the trailing slash that Retrofit requires
     * on a base URL is kept. Any other environment name yields an empty string, and
     * Retrofit.Builder.baseUrl rejects that with IllegalArgumentException when the client is first
     * built.
     */
    private fun getKetangBaseUrl(): String {
        return when (QbankAppInfo.getEnvironment()) {
            "rdtest" -> {
                "http://ketang.api.rd.exampleedu.example/"
            }
            "test" -> {
                "http://ketang.api.test.exampleedu.example/"
            }
            "release" -> {
                "https://ketang.api.exampleedu.example/"

            }
            else -> {
                ""
            }
        }
    }

    /**
     * Same mapping as getKetangBaseUrl, for the ntiku host.
     */
    private fun getNtikuBaseUrl(): String {
        return when (QbankAppInfo.getEnvironment()) {
            "rdtest" -> {
                "http://ntiku.rd.exampleedu.example/"
            }
            "test" -> {
                "http://ntiku.test.exampleedu.example/"
            }
            "release" -> {
                "https://ntiku.api.exampleedu.example/"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Same mapping as getKetangBaseUrl, for the ntk host.
     */
    private fun getNtkBaseUrl(): String {
        return when (QbankAppInfo.getEnvironment()) {
            "rdtest" -> {
                "http://ntk.rd.exampleedu.example/"
            }
            "test" -> {
                "http://ntk.test.exampleedu.example/"
            }
            "release" -> {
                "https://ntk.api.exampleedu.example/"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Returns a new logger on each call, which writes headers and full bodies to LogUtils under
     * the tag Qbank_Http. It is added last among the application interceptors, so it logs the
     * request as changed by the interceptors before it.
     */
    fun createLogInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor(
            HttpLoggingInterceptor.Logger { message ->
                LogUtils.log("Qbank_Http", "$message")
            }
        )
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return loggingInterceptor
    }


    /**
     * This client has no common-parameter interceptor and no logging. Only the connect timeout is
     * set, so read and write timeouts stay at the OkHttp defaults.
     */
    fun getKtQbankService(): QbankBaseService {
        if (ktRetrofit == null) {
            val url = getKetangBaseUrl()
            val gson: Gson = GsonBuilder().create()
            val httpBuilder = OkHttpClient.Builder()
                .addInterceptor(com.evdanix.tool_core.net.ApiHostInterceptor.INSTANCE)
                .addInterceptor(getRequestInspector())
                .connectTimeout(30, TimeUnit.SECONDS)

            ktRetrofit = Retrofit.Builder().baseUrl(url)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

        return ktRetrofit!!.create(QbankBaseService::class.java)
    }

    /**
     * Same interceptor chain as getQbankService, but without the socket factory set for older
     * Android versions.
     */
    fun getOldQbankService(): ReciteApi {
        if (oldRetrofit == null) {
            val url = getNtikuBaseUrl()
            val gson: Gson = GsonBuilder().create()
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.addInterceptor(com.evdanix.tool_core.net.ApiHostInterceptor.INSTANCE)
            // OkHttp application interceptors run in the order they are added, so the inspector
            // and the loggers receive the URL after the common parameters have been appended.
            httpBuilder.addInterceptor(CommonParamInterceptor())
            httpBuilder.addInterceptor(getRequestInspector())
            httpBuilder.addInterceptor(RequestLogInspector())
            httpBuilder.addInterceptor(createLogInterceptor())
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS)

            oldRetrofit = Retrofit.Builder().baseUrl(url)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

        return oldRetrofit!!.create(ReciteApi::class.java)
    }


    /**
     * Lazily creates the single inspector. The map ties each key to the parameter name it stands
     * for, for example KEY_SIGN to signature.
     */
    fun getRequestInspector(): RequestInspector {
        if (requestInspector == null) {
            val paramsName = HashMap<String, String>()
            paramsName["KEY_TOKEN"] = "signtoken"
            paramsName["KEY_SIGN"] = "signature"
            paramsName["KEY_PLATFORM"] = "platform"
            paramsName["KEY_APP_VERSION"] = "version"
            requestInspector = RequestInspector(paramsName, "REQUEST_SIGN_SECRET")
        }
        return requestInspector!!
    }

    /**
     * Lets Java call QbankRetrofitManager.getQbankService() without going through INSTANCE.
     */
    @JvmStatic
    fun getQbankService(): QbankBaseService {
        if (retrofit == null) {
            val url = getNtkBaseUrl()
            val gson: Gson = GsonBuilder().create()
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.addInterceptor(com.evdanix.tool_core.net.ApiHostInterceptor.INSTANCE)
            httpBuilder.addInterceptor(CommonParamInterceptor())
            httpBuilder.addInterceptor(getRequestInspector())
            httpBuilder.addInterceptor(RequestLogInspector())
            httpBuilder.addInterceptor(createLogInterceptor())
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS)

            val sdkVersion = Build.VERSION.SDK_INT
            // On API levels 16 through 19 only, the client gets Tls12SocketFactory paired with the
            // platform's default X509TrustManager.
            if (sdkVersion in 16..19) {
                try {
                    // 在 API 16-19 上使用自定义的 SSLSocketFactory，证书由系统默认的 TrustManager 校验
                    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    trustManagerFactory.init(null as KeyStore?)
                    // If the platform returns no X509TrustManager, the builder keeps OkHttp's
                    // default socket factory.
                    val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                    if (trustManager != null) {
                        httpBuilder.sslSocketFactory(Tls12SocketFactory(), trustManager)
                    }
                } catch (e: KeyManagementException) {
                    // Any of these exceptions stops the block before sslSocketFactory is set, so
                    // the client is still built, with the default socket factory.
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: KeyStoreException) {
                    e.printStackTrace()
                }
            }

            retrofit = Retrofit.Builder().baseUrl(url)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

        return retrofit!!.create(QbankBaseService::class.java)
    }

    /**
     * 给请求 URL 追加 skuId、userId、createTime 公共参数
     */
    class CommonParamInterceptor : Interceptor {
        /**
         * Rebuilds the request with the same method and body and with the common parameters added
         * to the URL. For example, .../papers/list becomes
         * .../papers/list?skuId=A&userId=U&createTime=T, and .../x?a=1 becomes
         * .../x?a=1&skuId=A&userId=U&createTime=T.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            val oldBody = request.body()
            val url = request.url().toString()
            // The regex splits on a literal question mark. An empty trailing piece is dropped, so
            // a URL ending in ? gives one part and receives the fresh parameter set.
            val urlParts = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }


            var query: String? = null

            if (urlParts.size == 2) {
                query = urlParts[1]
            }
            val append = appendCommonParams(if (urlParts.size == 1) "" else query)
            val newUrl = urlParts[0] + "?" + append
            request =
                request.newBuilder().method(request.method(), oldBody).url(newUrl).build()
            return chain.proceed(request)
        }

        /**
         * Builds the query string. An empty query gets all three parameters in order. Otherwise
         * each parameter is appended only when its name is missing, and that check tests for a
         * substring, so a name or value that contains skuId counts as present.
         */
        @Throws(UnsupportedEncodingException::class)
        fun appendCommonParams(url: String?): String {
            var url = url
            if (url == null || url == "") {
                url = url + "skuId=" + QbankAppInfo.getAppId()
                url = url + "&userId=" + QbankUserHelper.getUserId()
                url = "$url&createTime=${TimeProvider.getServerTime()}"
            } else {
                if (!url.contains("skuId")) {
                    url = url + "&skuId=" + QbankAppInfo.getAppId()
                }
                if (!url.contains("userId")) {
                    url = url + "&userId=" + QbankUserHelper.getUserId()
                }
                if (!url.contains("createTime")) {
                    url = url + "&createTime=" + TimeProvider.getServerTime()
                }
            }
            return url
        }
    }
}
