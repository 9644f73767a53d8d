/*
 * Retrofit endpoint for resumable downloads that streams the body, with the caller giving the full
 * RANGE header value and absolute URL.
 */
package com.evdanix.textdown.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @DESC 断点下载
 */

public interface DownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
