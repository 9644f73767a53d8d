package com.evdanix.qbank.network;

import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.evdanix.qbank.bean.recite.AiCollectListVo;
import com.evdanix.qbank.bean.recite.AiExampointListVo;
import com.evdanix.qbank.bean.recite.ReciteCollectASVo;

import java.util.HashMap;

import l.a.o_2;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for lemma and AI exam-point lists. Each sends serialNum as a query parameter
 * and the map as a JSON body.
 */
public interface ReciteApi {

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/updateLemmaByCollect")
    o_2<OldQbankBaseModle<EmptyVo>> updateCollectLemma(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    /**
     * This path starts with "/", so Retrofit resolves it from the host root of the base URL. The
     * other paths are resolved relative to the base URL's path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app/lemma/getLammaByAppRember")
    o_2<OldQbankBaseModle<ReciteCollectASVo>> getRememberedLemmas(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/updateLemmaByRember")
    o_2<OldQbankBaseModle<EmptyVo>> updateRememberLemma(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);


    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getLammaByAppCollect")
    o_2<OldQbankBaseModle<ReciteCollectASVo>> getCollectedLemmas(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getAiExampointListByAppRember")
    o_2<OldQbankBaseModle<AiCollectListVo>> getAiRememberedPoints(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getAiExampointListByAppCollect")
    o_2<OldQbankBaseModle<AiCollectListVo>> getAiCollectedPoints(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getAiExampointList")
    o_2<OldQbankBaseModle<AiExampointListVo>> getAiExampoints(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);
}
