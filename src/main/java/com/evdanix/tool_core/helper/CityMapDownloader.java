/*
 * Downloads a file from a path on the host given by getKetangApiBaseUrl and stores it at a local
 * path chosen by a function type, then passes the version to an AppPreferences call. Retrofit
 * delivers the raw body asynchronously to an anonymous callback, which calls writeBodyToFile to
 * stream it to disk. For type 7938 the saved file is then parsed with Gson and deleted if that
 * fails. Failures are only logged, and nothing is reported back to the caller.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.api.RestCoreApi;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.MapJsonEntity;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Description : 下载map文件，city文件
 **/

public class CityMapDownloader {

    public static void  downloadCityMap(final CityVersion appVersion, final int functionType) {
       // No converter is added, so the call yields the raw ResponseBody; Retrofit rejects a base
       // URL that is empty or not a full URL, so this relies on getKetangApiBaseUrl returning one.
       RestCoreApi api = new Retrofit.Builder().baseUrl(ServerUrls.getKetangApiBaseUrl()).build().create(RestCoreApi.class);
        Call<ResponseBody> call = api.downloadFile(appVersion.getUrl());
        Log.e("LG", "下载map文件地址:" + ServerUrls.getKetangApiBaseUrl() + appVersion.getUrl());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String baseDir = "";
                    // Type 7937 targets the city JSON path and 7938 the map JSON path; any other
                    // type leaves the path empty and skips both preference calls below.
                    if (functionType == 7937) {
                        baseDir = FileStorageUtils.getCityJsonPath();
                    } else if (functionType == 7938) {
                        baseDir = FileStorageUtils.getMapJsonPath();
                    }
                    boolean writtenToDisk = writeBodyToFile(response.body(), baseDir);
                    if (writtenToDisk) {
                        if (functionType == 7937) {
                            AppPreferences.saveAppJobId(ApplicationsHelper.getContext(), appVersion.getVersion());
                        } else if (functionType == 7938) {
                            // The preference is written before the file is parsed back, so it
                            // stays written even when parsing fails and the file is deleted.
                            AppPreferences.clearBanjiPrompt(ApplicationsHelper.getContext(),appVersion.getVersion());
                            try {
                                Gson gson = new Gson();
                                MapJsonEntity mapJsonLocalEntity = gson.fromJson(FileStorageUtils.readTextFile(FileStorageUtils.getMapJsonPath(), null), MapJsonEntity.class);
                                // A null entity from empty content makes toString throw, which
                                // also lands in the catch and deletes the file.
                                Log.e("LG", "下载的文件的:" + mapJsonLocalEntity.toString());
                            } catch (Exception e) {
                                Log.e("LG", "本地解析map文件出现异常");
                                FileStorageUtils.deleteFileByPath(FileStorageUtils.getMapJsonPath());
                            }

                        }
                    }
                } else {
                    Log.e("LG", "Json download failed：" + response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LG", "Json download failed error:" + t.getMessage());
            }
        });

    }

    /**
     * Replaces the file at the given path with the body's bytes and returns true only when
     * copying, flushing and both closes succeed; any exception yields false after a log line.
     */
    public static boolean writeBodyToFile(ResponseBody body, String baseDir) {
        try {
            File mapJson = new File(baseDir);
            if (mapJson.exists()) {
                mapJson.delete();
            }
            mapJson.createNewFile();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                byte[] buf = new byte[4096];
                int len;
                body.contentLength();
                is = body.byteStream();
                fos = new FileOutputStream(mapJson);
                // Copies in chunks of at most 4096 bytes until read returns -1; a 10000-byte body
                // takes at least three writes, for example 4096, 4096 and 1808.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                return true;
            } catch (Exception e) {
                Log.e("LG", "json文件写入本地失败");
                return false;
            } finally {
                // a failure while closing is reported by the outer catch
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception e) {
            Log.e("LG", "json文件写入本地失败");
            return false;
        }
    }
}
