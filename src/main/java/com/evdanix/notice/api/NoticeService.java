package com.evdanix.notice.api;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Push message endpoints: the message to pop up for this app, class type and VIP state, and which
 * of the stored message ids are still valid.
 */
public interface NoticeService {

    @FormUrlEncoded
    @POST("appJpushMessage/getMessage")
    Observable<BaseModel<JpushMessageEntity>> getMessage(@Field("appType") int appType, @Field("classType") int classType, @Field("vip") int vip);

    @FormUrlEncoded
    @POST("appJpushMessage/getOldMessages")
    Observable<BaseModel<Integer[]>> getOldMessages(@Field("ids") String ids);
}
