/*
 * Builds GET, form POST, JSON POST and file-upload requests and passes each to enqueue, which
 * hands it to mHttpClient and attaches a callback. accessNetwork and the upload methods first
 * check NetUtil.isNetworkAvailable. Outcomes such as no network, empty url, failure, cancellation
 * and success go through sendHttpStatusMsg, which posts to mOkHandler on the main looper before
 * touching the listener. init must run before any request, because it alone assigns mHttpClient
 * and mOkHandler and installs NetInterceptor. Urls reaching get, postFrom and postJson are
 * rewritten from http: to https by getHttpsUrl; upload urls are sent unchanged.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sskt.base.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import k.b.b.b0;
import k.b.b.c0;
import k.b.b.d;
import k.b.b.d0;
import k.b.b.e;
import k.b.b.f;
import k.b.b.g0;
import k.b.b.k_2;
import k.b.b.r;
import k.b.b.v;
import k.b.b.w;
import k.b.b.x;
import k.b.b.y;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtil {
    private static final String           TAG                           = "OKHttpUtil";
    /**
     * Codes given to OKHttpStatusListener.onFailed: 1001 when NetUtil reports no network, and 1002
     * when onFailure runs for a call that is not cancelled. 1003 is used when response.f() is
     * false, and the real status is only logged. 1004 covers an empty url or an exception while
     * building a GET. REQUEST_CANCEL and STATUS_OK never reach onFailed: sendHttpStatusMsg drops
     * the first and turns the second into onSuccessed.
     */
    private static final int              ERROR_CODE_NO_NETWORK         = 1001;
    private static final int              ERROR_CODE_NETWORK_EXCEPTION  = 1002;
    private static final int              ERROR_CODE_RESPONSE_EXCEPTION = 1003;
    private static final int              ERROR_CODE_URL_EMPTY          = 1004;
    private static final int              REQUEST_CANCEL                = 2001;
    private static final int              STATUS_OK                     = 200;
    /**
     * Both are assigned only in init, and sendHttpStatusMsg and enqueue dereference them, so a
     * request or status message before init fails with a NullPointerException.
     */
    private static       Handler          mOkHandler;
    private static       y                mHttpClient;
    private static final w                JSON                          = w.a("application/json; charset=utf-8");

    private OKHttpUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * Chooses the request type from options: method 2 with postType 0 goes to postJson, method 2
     * with any other postType goes to postFrom, and every other method value goes to get. The
     * return is whatever enqueue returned, or null when offline or when the url is empty. Success
     * and errors arrive later through the listener, not through the return value.
     */
    public static e accessNetwork(Context context, OKHttpOptions options, OKHttpStatusListener statusListener) {
        if (NetUtil.isNetworkAvailable(context)) {
            if (options.getMethod() == 2) {
                if (options.getPostType() == 0) {
                    return postJson(options, statusListener);
                } else {
                    return postFrom(options, statusListener);
                }
            } else {
                return get(options, statusListener);
            }
        } else {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null, "设备没有连接到网络,请检查!!!", statusListener);
            return null;
        }
    }

    /**
     * 上传文件
     */
    public static void updateFile(final Context context,
                                  final String url,
                                  final File file,
                                  final Map<String, String> params,
                                  OKHttpStatusListener listener) {
        // Same path as updateFileWithProgress with a null ProgressListener, so _updateFile sends
        // the body without a progress wrapper.
        _updateFile(context, url, file, params, listener, null);
    }

    /**
     * 上传文件带进度
     */
    public static void updateFileWithProgress(final Context context,
                                              final String url,
                                              final File file,
                                              final Map<String, String> params,
                                              OKHttpStatusListener listener,
                                              ProgressListener progressListener) {
        _updateFile(context, url, file, params, listener, progressListener);
    }

    /**
     * 初始化OkHttp
     */
    public static void init() {
        y.b builder = new y.b();
        //超时时间均为10秒
        builder.b(10000, TimeUnit.MILLISECONDS);
        builder.a(10000, TimeUnit.MILLISECONDS);
        builder.c(10000, TimeUnit.MILLISECONDS);
        //设置拦截器
        builder.b(new NetInterceptor());
        // specs is passed to builder.a with three entries in this order: compatCs from k_2.g, cs1
        // from k_2.f with the four g0 constants given to cs.a, and k_2.h.
        k_2.a cs       = new k_2.a(k_2.f);
        cs.a(g0.TLS_1_2, g0.TLS_1_1, g0.TLS_1_0, g0.SSL_3_0);
        k_2   cs1      = cs.a();
        k_2   compatCs = new k_2.a(k_2.g).a();
        ArrayList<k_2>                     specs = new ArrayList<>();
        specs.add(compatCs);
        specs.add(cs1);
        specs.add(k_2.h);
        builder.a(specs);
        builder.a(true);

        mHttpClient = builder.a();
        //获取主线程的handler
        mOkHandler = new Handler(Looper.getMainLooper());
    }

    //region============================私有方法===========================

    /**
     * 上传文件方法
     */
    private static void _updateFile(final Context context,
                                    final String url,
                                    File file,
                                    final Map<String, String> params,
                                    OKHttpStatusListener listener,
                                    ProgressListener progressListener) {
        // Unlike the other request paths, an empty url or a null file throws at once on the
        // caller's thread, before the network check, instead of reaching the listener.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is null");
        }
        if (file == null) {
            throw new NullPointerException("file is null");
        }

        if (NetUtil.isNetworkAvailable(context)) {
            // Entries from params are added in map iteration order with builder.a(key, value). The
            // file is then added under the field name file, with file.getName() as its file name.
            x.a builder = new x.a();
            builder.a(x.f_3);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.a(entry.getKey(), entry.getValue());
                }
            }

            builder.a("file",
                    file.getName(),
                    c0.create(w.a("application/json; charset=utf-8"), file));

            c0 requestBody;
            // The built body is wrapped by BodyFactory.getBodyWithProgress only when a
            // ProgressListener is given; otherwise builder.a() is sent as is.
            if (progressListener == null) {
                requestBody = builder.a();
            } else {
                requestBody = BodyFactory.getBodyWithProgress(builder.a(), progressListener);
            }

            b0.a builder1 = new b0.a();
            builder1.b(url);
            builder1.a(requestBody);

            //执行请求
            enqueue(builder1.a(), listener);
        } else {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null, "设备没有连接到网络,请检查!!!", listener);
        }
    }

    /**
     * get请求
     */
    private static e get(OKHttpOptions options, OKHttpStatusListener statusListener) {
        //  url为空时回调错误
        if (TextUtils.isEmpty(options.getUrl())) {
            // An empty url returns null and reports 1004 without building anything.
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, "url == null", statusListener);
            return null;
        }
        // The scheme is rewritten before query parameters are appended, so getCompleteUrl always
        // receives the converted url.
        String requestUrl = getHttpsUrl(options.getUrl());

        //  判断是否有 需要拼接参数
        String     completeUrl;
        Map<String, Object> params     = options.getParams();
        // getCompleteUrl is only called with at least one entry, which it needs in order to strip
        // its trailing &; a null or empty map leaves the url unchanged.
        if (params != null && params.size() >= 1) {
            completeUrl = getCompleteUrl(requestUrl, params);
        } else {
            completeUrl = requestUrl;
        }

        try {
            b0.a builder = new b0.a();
            builder.b();

            builder.b(completeUrl);

            d.a cacheBuilder = new d.a();
            cacheBuilder.b();
            builder.a(cacheBuilder.a());

            return enqueue(builder.a(), statusListener);
        } catch (IllegalArgumentException | NullPointerException e) {
            // An IllegalArgumentException or NullPointerException raised while building the
            // request is reported as 1004 with the exception's own message, instead of propagating
            // to the caller.
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, e.getMessage(), statusListener);
            return null;
        }
    }

    /**
     * postFrom请求,以表单形式提交参数
     */
    private static e postFrom(OKHttpOptions options, OKHttpStatusListener statusListener) {
        //  url为空时回调错误
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, "url == null", statusListener);
            return null;
        }

        Map<String, Object> params = options.getParams();
        //封装参数
        r.a builder = new r.a();
        if (params != null && params.size() >= 1) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value is sent as String.valueOf(value): {id=7, name=null} yields the
                // fields id=7 and name=null, where the second value is the literal text null.
                builder.a(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        r formBody = builder.a();

        b0.a builder1 = new b0.a();
        builder1.a(formBody);
        builder1.b(getHttpsUrl(options.getUrl()));

        return enqueue(builder1.a(), statusListener);
    }

    /**
     * postJson 请求
     */
    private static e postJson(OKHttpOptions options, OKHttpStatusListener statusListener) {
        //  url为空时回调错误
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, "url == null", statusListener);
            return null;
        }
        // 配置JSON参数
        Map<String, Object> params     = options.getParams();
        // With null or empty params a body is still sent, containing the text {}.
        JSONObject          paramsJson = new JSONObject();
        if (params != null && params.size() >= 1) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    // An entry that JSONObject.put rejects is printed and skipped; the remaining
                    // entries are still sent.
                    paramsJson.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        c0 body = c0.create(JSON, paramsJson.toString());

        b0.a builder = new b0.a();
        builder.a(body);
        builder.b(getHttpsUrl(options.getUrl()));

        return enqueue(builder.a(), statusListener);
    }

    /**
     * 更换http 到https
     */
    private static String getHttpsUrl(String httpUrl) {
        // 改变协议部分
        if (!httpUrl.startsWith("https://") && (httpUrl.startsWith("http:"))) {
            String urlSuf = httpUrl.substring(httpUrl.indexOf(":"));
            httpUrl = "https" + urlSuf;
        }
        return httpUrl;
    }

    /**
     * 把参数拼接到url后面
     */
    private static String getCompleteUrl(String goUrl, Map<String, Object> params) {
        // Example: {a=1, b=x y} builds a=1&b=x+y& through encodeParam, and the last & is then
        // removed to give goUrl?a=1&b=x+y. The order follows the map's iteration.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            stringBuilder.append(encodeParam(entry.getKey())).append("=").append(encodeParam(String.valueOf(entry.getValue()))).append("&");
        }
        // This delete assumes at least one entry: with an empty map, length() - 1 is -1 and
        // StringBuilder.delete throws.
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        return goUrl + "?" + stringBuilder.toString();
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 网络请求
     *
     * @param request
     */
    private static e enqueue(b0 request, final OKHttpStatusListener statusListener) {
        // The object from mHttpClient.a(request) is returned after the callback is attached with
        // call.a. The callback turns each outcome into a code for sendHttpStatusMsg.
        e call = mHttpClient.a(request);
        call.a(new f()  {
            @Override
            public void onFailure(e call, IOException e) {
                //判断请求是否被取消
                if (call.isCanceled()) {
                    // A cancelled call is reported as REQUEST_CANCEL, which sendHttpStatusMsg
                    // drops, so cancelling calls neither onSuccessed nor onFailed.
                    sendHttpStatusMsg(REQUEST_CANCEL, null, null, statusListener);
                } else {
                    LogUtil.e(TAG, call.request().toString() + " - " + e.toString());
                    // Other IOExceptions are logged together with the request and reported as 1002
                    // with a fixed retry message; the exception text itself does not reach the
                    // listener.
                    sendHttpStatusMsg(ERROR_CODE_NETWORK_EXCEPTION, null, "请求失败,请重试", statusListener);
                }
            }

            @Override
            public void onResponse(e call, d0 response) throws IOException {
                try {
                    //判断请求是否被取消
                    if (call.isCanceled()) {
                        sendHttpStatusMsg(REQUEST_CANCEL, null, null, statusListener);
                        return;
                    }

                    // When response.f() is true, the body is read into a String before posting, so
                    // the listener on the main thread gets a ready payload. Otherwise only
                    // response.g() is logged and the listener gets 1003.
                    if (response.f()) {
                        String responseString = response.a().string();
                        sendHttpStatusMsg(STATUS_OK, responseString, null, statusListener);
                    } else {
                        LogUtil.e(TAG, "[ " + response.g() + " ]");
                        sendHttpStatusMsg(ERROR_CODE_RESPONSE_EXCEPTION, null, "响应失败", statusListener);
                    }
                } finally {
                    // The finally block closes response on every exit, including the early cancel
                    // return and an exception while reading the body.
                    response.close();
                }
            }
        });
        return call;
    }

    private static SSLSocketFactory getSSLSocletFactory(InputStream ins) {
        try {
            //证书工厂
            CertificateFactory  certificateFactory = CertificateFactory.getInstance("X.509");
            //拿到证书
            Certificate         certificate        = certificateFactory.generateCertificate(ins);
            //关闭
            ins.close();

            //存储keystore
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", certificate);
            //信任管理器工厂
            TrustManagerFactory managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            managerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    /**
     * 请求状态信息处理
     *
     * @param code
     * @param response
     * @param msg
     */
    private static void sendHttpStatusMsg(final int code,
                                          final String response,
                                          final String msg,
                                          OKHttpStatusListener statusListener) {
        // Posting to mOkHandler moves every listener call onto the main looper. The null check
        // runs inside the Runnable, so a null listener still costs one post but nothing more.
        mOkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener == null) {
                    return;
                }
                // STATUS_OK passes only response to onSuccessed, REQUEST_CANCEL produces no call,
                // and every other code passes msg to onFailed.
                if (code == STATUS_OK) {
                    statusListener.onSuccessed(response);
                } else if (code != REQUEST_CANCEL) {
                    statusListener.onFailed(code, msg);
                }
            }
        });
    }

    private static final class NetInterceptor implements v {
        @Override
        public d0 intercept(v.a chain) throws IOException {
            d0 originalResponse = chain.a(chain.request());
            d0.a builder = originalResponse.n();
            //在这里可以对Response进行加工
            d.a cacheBuilder = new d.a();
            cacheBuilder.b();
            builder.b("Cache-Control", cacheBuilder.a().toString());
            builder.b("Connection", "close");
            builder.b("Pragma");
            return builder.a();
        }
    }

    //endregion
}
