/*
 * Declares Retrofit endpoints for the remember and collect lists of lemmas and exam points. Each
 * endpoint POSTs a HashMap serialised as the JSON body, plus a serialNum query parameter. Each
 * returns a cold Observable of OldQbankBaseModle, the response type that OldQbankObserver
 * consumes. The update calls return EmptyVo, so only the status field matters for them.
 */
package com.evdanix.qbank.network;

import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.evdanix.qbank.bean.recite.AiCollectListVo;
import com.evdanix.qbank.bean.recite.AiExampointListVo;
import com.evdanix.qbank.bean.recite.ReciteCollectASVo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReciteApi {

    /**
     * This sends the collect-state change for a lemma. The map's keys form the JSON body verbatim.
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/updateLemmaByCollect")
    Observable<OldQbankBaseModle<EmptyVo>> updateCollectLemma(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    /**
     * Unlike the other paths, this one starts with "/". Retrofit therefore resolves it against the
     * host root and drops any path segment in the base URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app/lemma/getLammaByAppRember")
    Observable<OldQbankBaseModle<ReciteCollectASVo>> getRememberedLemmas(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    /**
     * This sends the remember-state change. Its response has no useful data beyond the status.
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/updateLemmaByRember")
    Observable<OldQbankBaseModle<EmptyVo>> updateRememberLemma(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);


    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getLammaByAppCollect")
    Observable<OldQbankBaseModle<ReciteCollectASVo>> getCollectedLemmas(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    /**
     * The three exam-point queries share AiCollectListVo for the remember and collect lists. The
     * full list uses AiExampointListVo.
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getAiExampointListByAppRember")
    Observable<OldQbankBaseModle<AiCollectListVo>> getAiRememberedPoints(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getAiExampointListByAppCollect")
    Observable<OldQbankBaseModle<AiCollectListVo>> getAiCollectedPoints(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("app/lemma/getAiExampointList")
    Observable<OldQbankBaseModle<AiExampointListVo>> getAiExampoints(@Query("serialNum") String serialNum, @Body HashMap<String, Object> map);
}
