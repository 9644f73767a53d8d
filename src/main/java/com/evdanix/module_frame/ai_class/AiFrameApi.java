package com.evdanix.module_frame.ai_class;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The AI-class calls other modules share.
 */
public interface AiFrameApi {

    /**
     * 课程额外信息
     */
    @POST("classes/course/extraInfo")
    @FormUrlEncoded
    Observable<BaseModel<CourseExtraInfoBean>> getCourseExtraInfo(@Field("courseId") int courseId, @Field("classStudentId") int classStudentId, @Field("classTypeId") int classTypeId);
}
