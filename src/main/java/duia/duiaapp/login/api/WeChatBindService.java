/*
 * Declares the Retrofit endpoints for linking a WeChat account to a user: bind status, binding,
 * changing or cancelling the binding, the reminder switch and its status, subscription status, a
 * phone-binding check and rebinding by phone. Every method posts form-encoded fields and returns
 * an RxJava Observable of BaseModel around its own payload type.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.CheckPhoneBindEntity;
import duia.duiaapp.login.core.model.WeChatBindResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only bindWeChat uses a path starting with a slash. Retrofit resolves such a path from the host
 * root and drops any path part of the base URL, while the other paths are appended to the base
 * URL, so moving the base URL under a subpath affects the two kinds differently.
 */
public interface WeChatBindService {

    /**
     * 获取微信绑定状态
     */
    @FormUrlEncoded
    @POST("wechat/bind/status")
    Observable<BaseModel<String>> getWeChatBindStatus(
            @Field("userId") long userId
    );

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/wechat/bind")
    Observable<BaseModel<WeChatBindResult>> bindWeChat(
            @Field("userId") long userId,
            @Field("appType") int appType,
            @Field("openId") String openId,
            @Field("unionId") String unionId,
            @Field("nickName") String nickName
    );


    /**
     * 设置微信提醒
     */
    @FormUrlEncoded
    @POST("wechat/remind/on_off")
    Observable<BaseModel<String>> setWeChatRemind(
            @Field("userId") long userId,
            @Field("status") String status
    );

    /**
     * 获取微信提醒状态
     */
    @FormUrlEncoded
    @POST("wechat/remind/status")
    Observable<BaseModel<String>> getWeChatRemindStatus(
            @Field("userId") long userId
    );

    /**
     * 更换微信绑定
     */
    @FormUrlEncoded
    @POST("wechat/bind/change")
    Observable<BaseModel<String>> changeWeChatBind(
            @Field("userId") long userId,
            @Field("unionId") String unionId
    );

    /**
     * 微信关注状态
     */
    @FormUrlEncoded
    @POST("wechat/subscribe/status")
    Observable<BaseModel<Integer>> getWeChatSubscribeStatus(
            @Field("userId") long userId
    );

    /**
     * 微信解绑
     */
    @FormUrlEncoded
    @POST("wechat/bind/cancle")
    Observable<BaseModel<String>> cancelWeChatBind(
            @Field("userId") long userId
    );

    /**
     * 检查手机号绑定
     */

    @FormUrlEncoded
    @POST("wechat/checkPhoneBind")
    Observable<BaseModel<CheckPhoneBindEntity>> checkPhoneBind(
            @Field("phone") String phone,
            @Field("unionId") String unionId
    );

    /**
     * 改绑接口
     *
     * @param phone  手机号
     */
    @FormUrlEncoded
    @POST("wechat/changeCashBind")
    Observable<BaseModel<String>> changeCashBind(
            @Field("phone") String phone,
            @Field("userId") long userId,
            @Field("nickName") String nickName,
            @Field("openId") String openId,
            @Field("unionId") String unionId);

}
