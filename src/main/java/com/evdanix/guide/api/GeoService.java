/*
 * Declares one Retrofit GET for reverse geocoding with seven query parameters, and returns the raw
 * ResponseBody in an RxJava Observable so that callers parse the body themselves. The path starts
 * with a slash, so it resolves against the host root and ignores any path in the base URL.
 */
package com.evdanix.guide.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeoService {
    @GET("/v3/geocode/regeo")
    Observable<ResponseBody> regeo(@Query("key") String  key,
                                         @Query("location")String location,
                                         @Query("extensions")String extensions,
                                         @Query("poitype")String poitype,
                                         @Query("batch")boolean batch,
                                         @Query("roadlevel")String roadlevel,
                                         @Query("output")String output);

}
