/*
 * Retrofit service interface for the account, login, registration, verification-code and face
 * endpoints. Each method is a POST returning an RxJava Observable of BaseModel wrapping the typed
 * payload; FormUrlEncoded methods send @Field values in the body, while Multipart methods put
 * scalar values in the query string and files or text in @Part bodies. Callers get an
 * implementation from ServiceGenerator.getService(LoginApi.class), as FaceRequests does, and the
 * call runs when they subscribe.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit resolves a path with a leading slash from the host root and one without it against the
 * base URL's path, so the two styles here reach different locations when the base URL has a path.
 * Several methods share an endpoint: sendVerifyCode and resendVerifyCode, checkVerifyCode and
 * checkVerifyCodeAgain, the plain and image regist-v2 calls, and the form and multipart
 * checkFaceAuth calls. User ids are declared as int, long, Long or String depending on the method,
 * so each caller must pass the matching type.
 */
public interface LoginApi {

    /**
     * 获取用户VIP信息
     * @param userId 用户id
     * @param skuId sku
     * @return Response
     */
    @POST("users/getUserVip")
    @FormUrlEncoded
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId,
                                             @Field("studentId") int skuId);

    /**
     * 绑定微信
     */
    @POST("/wechat/bind")
    @FormUrlEncoded
    Observable<BaseModel<BindWeixinEntity>> bindWechat(@Field("userId") int userId,
                                               @Field("appType") int appType,
                                               @Field("openId") String openId,
                                               @Field("unionId") String unionId,
                                               @Field("nickName") String nickName);

    /**
     * Sends user id, login token and app type as form fields; the payload is a plain string inside
     * BaseModel.
     */
    @POST("users/loginOut")
    @FormUrlEncoded
    Observable<BaseModel<String>> logout(@Field("userId") int userId,
                                  @Field("loginToken") String token,
                                  @Field("appType") int appType);

    /**
     * The reply wraps a list of strings, the same shape checkUserName returns; the path is
     * relative, so it resolves under the base URL's path.
     */
    @POST("users/updateUserName")
    @FormUrlEncoded
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId,
                                                 @Field("oldUserName") String oldUserName,
                                                 @Field("newUserName") String newUserName);
    /**
     * The part name embeds quotes so the Content-Disposition header reads name="inputStream";
     * filename="image.png", sending the body as a file named image.png under the name inputStream,
     * while userId goes in the query string. The same idiom names the file parts of registerFace,
     * registerV2WithImage and the two face image calls.
     */
    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> uploadHeadPic(@Query("userId") int userId,@Part("inputStream\"; filename=\"image.png") RequestBody file);

    /**
     * 查询用户是否注销中
     * */
    @FormUrlEncoded
    @POST("/users/face/isLogoutChecking")
    Observable<BaseModel<Boolean>> isLogoutChecking(@Field("userId") long userId);

    /**
     * 用户删除账户提交注销接口
     * */
    @FormUrlEncoded
    @POST("/users/face/deleteUser")
    Observable<BaseModel<DelUserModeEntity>> deleteUser(@Field("userId") long userId, @Field("phone") String phone, @Field("code") String code, @Field("logoutMode") int logoutMode);

    /**
     * 获取当前用户的人脸认证次数
     */
    @POST("users/face/getFaceAuthNumber")
    @FormUrlEncoded
    Observable<BaseModel<FaceEntity.checkNumEntity>> getFaceAuthNumber(@Field("userId") Long userId);
    /**
     * 上传注册成功后人脸图片
     */
    @Multipart
    @POST("/users/face/registerFace")
    Observable<BaseModel<String>> registerFace(@Query("userId") Long userId, @Query("signtoken") String signtoken, @Part("inputStream\"; filename=\"image.jpg") RequestBody inputStream);

    /**
     * 检测手机是否已经注册的接口
     * @param phone 手机号码
     * @return Response
     */
    @POST("integral/checkRegister")
    @FormUrlEncoded
    Observable<BaseModel<Boolean>> checkRegister(@Field("mobile") String phone);


    /**
     * 发送验证码的接口
     */
    @POST("phone/sendVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<ObtainVcodeBean>> sendVerifyCode(@Field("phone") String phone,
                                                   @Field("sendType") int sendType,
                                                   @Field("verifyCodeType") int verifyCodeType);
    /**
     * 第三方登录的的接口
     */
    @POST("users/otherLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> otherLogin(@Field("key") String key,
                                              @Field("keyType") int keyType,
                                              @Field("appType") int appType,
                                              @Field("token") String token,
                                              @Field("type") int type);

    /**
     * 一键登录的接口
     */
    @POST("users/verifyLogin")
    @FormUrlEncoded
    Observable<BaseModel<OnekeyUserInfoEntity>> verifyLogin(@Field("loginToken") String loginToken,
                                                     @Field("verifyType") int verifyType,
                                                     @Field("type") int type,
                                                     @Field("loginType") String loginType,
                                                     @Field("signtoken") String signtoken,
                                                     @Field("platform") int i);

    /**
     * 检测当前app是否正常的接口
     */
    @POST("/app/check")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkApp(@Field("_v191217")String version, @Field("_t") long timeStampInterval);
    /**
     * 切换登录方式接口
     */
    @POST("users/changeLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> changeLogin(@Field("phone") String loginAccount,
                                               @Field("code") String passWord,
                                               @Field("appType") int appType,
                                               @Field("token") String token);
    /**
     * 登录接口
     * @param loginAccount
     * @param passWord
     * @param appType
     * @param token
     * @return
     */
    @POST("users/login")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> login(@Field("loginAccount") String loginAccount,
                                         @Field("passWord") String passWord,
                                         @Field("appType") int appType,
                                         @Field("token") String token,
                                         @Field("type") int type);

    /**
     * 微信登录接口
     */
    @POST("login/wechatLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> wechatLogin(@Field("openId") String openId,
                                               @Field("unionId") String unionId,
                                               @Field("appType") int appType,
                                               @Field("signtoken") String signtoken,
                                               @Field("type") int type, @Field("face") boolean face);

    /**
     * 用户发送验证码以后验证当前验证码
     * @param mobile 手机号码
     * @param vcode 验证码
     * @return
     */
    @POST("phone/checkVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkVerifyCode(@Field("phone") String mobile,
                                           @Field("code") String vcode,
                                           @Field("verifyCodeType") Integer verifyCodeType);

    /**
     * 验证通过后，忘记密码第二步
     * @param mobile 手机号
     * @param vcode 验证码
     * @param pwd 新密码
     * @return
     */
    @POST("users/forgetUserPassWord")
    @FormUrlEncoded
    Observable<BaseModel<String>> forgetPassword(@Field("phone") String mobile,
                                          @Field("code") String vcode,
                                          @Field("newPassWord") String pwd);

    /**
     * 上传人脸检测参数，并判断是否有权限
     *
     * @return
     */
    @POST("/users/face/checkFaceAuth")
    @FormUrlEncoded
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuth(@Field("userId") String userId, @Field("signtoken") String signtoken, @Field("status") String status, @Field("checkType") String checkType, @Field("delta") String delta);

    /**
     * 用户注册
     * @param mobile 手机号码
     * @param passWord 密码
     * @param usrName 名称
     * @param loginType 设备信息
     * @param token token
     * @param inviteCode
     * @param registType 类型
     * @return
     */
    @POST("users/regist-v2")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> registerV2(@Field("loginAccount") String mobile,
                                              @Field("passWord") String passWord,
                                              @Field("userName") String usrName,
                                              @Field("loginType") String loginType,
                                              @Field("token") String token,
                                              @Field("code") String inviteCode,
                                              @Field("registType") int registType);

    /**
     * 用户注册
     * @return
     */
    @POST("users/regist-v2")
    @Multipart
    Observable<BaseModel<UserInfoEntity>> registerV2WithImage(@Query("loginAccount") String mobile,
                                                       @Query("passWord") String passWord,
                                                       @Query("userName") String usrName,
                                                       @Query("loginType") String loginType,
                                                       @Query("token") String token,
                                                       @Query("code") String inviteCode,
                                                       @Query("registType") int registType,
                                                       @Query("key") String wechatToken,
                                                       @Query("keyType") int keyType,
                                                       @Part("inputStream\"; filename=\"image.png") RequestBody file,
                                                       @Query("openId") String openId,
                                                       @Query("unionId") String unionId,
                                                       @Query("appType") int appType,
                                                       @Query("platform") int apktype);

    /**
     * Form fields go through Retrofit's string conversion, so face is sent as "true" or "false";
     * type is a String here, while the other login calls take an int.
     */
    @FormUrlEncoded
    @POST("/login/msgCheck")
    Observable<BaseModel<UserInfoEntity>> msgCheckLogin(@Field("phone") String phone,
                                                 @Field("code") String code,
                                                 @Field("unionId") String unionId,
                                                 @Field("openId") String openId,
                                                 @Field("nickName") String nickName,
                                                 @Field("pic") String pic,
                                                 @Field("signtoken") String signtoken,
                                                 @Field("type") String type, @Field("face") boolean face);




    /**
     * Multipart variant of the checkFaceAuth path that the form method also uses.
     * FaceRequests.checkFace calls it when the status is 1: userId, signtoken, status, checkType
     * and signature go in the query, delta as a plain part, and the three images as files under
     * the names image_best, image_env and image_action1, each with filename image.jpg. The
     * imageLast argument maps to image_action1.
     */
    @POST("/users/face/checkFaceAuth")
    @Multipart
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuthWithImages(@Query("userId") String userId,
                                                                       @Query("signtoken") String signToken,
                                                                       @Query("status") String status,
                                                                       @Query("checkType") String checkType,
                                                                       @Query("signature") String signature,
                                                                       @Part("delta") RequestBody delta ,
                                                                       @Part("image_best\"; filename=\"image.jpg") RequestBody imageBest ,
                                                                       @Part("image_env\"; filename=\"image.jpg") RequestBody imageEnv ,
                                                                       @Part("image_action1\"; filename=\"image.jpg") RequestBody imageLast );

    /**
     * Same parts as checkFaceAuthWithImages without checkType, posted to a relative path while the
     * other face paths start with a slash; FaceRequests.checkFaceLogout signs userId, signtoken,
     * status and delta before calling it.
     */
    @Multipart
    @POST("users/face/delUserCheckFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceLogoutEntity>> checkFaceLogoutWithImages(@Query("userId") String userId,
                                                                               @Query("signtoken") String signToken,
                                                                               @Query("status") String status,
                                                                               @Query("signature") String signature,
                                                                               @Part("delta") RequestBody delta ,
                                                                               @Part("image_best\"; filename=\"image.jpg") RequestBody imageBest ,
                                                                               @Part("image_env\"; filename=\"image.jpg") RequestBody imageEnv ,
                                                                               @Part("image_action1\"; filename=\"image.jpg") RequestBody imageLast );

    /**
     * Sends the old and new password with an int user id; the leading slash makes the path resolve
     * from the host root.
     */
    @POST("/users/updateUserPassWord")
    @FormUrlEncoded
    Observable<BaseModel<String>> updatePassword(@Field("userId") int userId,
                                          @Field("oldPassWord") String oldPassWord,
                                          @Field("newPassWord") String newPassWord);
    /**
     * 获取学员信息
     */
    @POST("/classes/getStudent")
    @FormUrlEncoded
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);
    /**
     * 判断userId对应的sid和数据库对应的是否一致
     * */
    @POST("users/sid")
    @FormUrlEncoded
    Observable<BaseModel<String>> getSid(@Field("userId") String userId);

    /**
     * 重新获取短信验证码
     */
    @POST("phone/sendVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<ObtainVcodeBean>> resendVerifyCode(@Field("phone") String phone,
                                                     @Field("sendType") int sendType,
                                                     @Field("verifyCodeType") int verifyCodeType);

    /**
     * 第三方登录-保存人脸
     */
    @POST("users/face/otherLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> otherLoginFace(@Field("key") String key,
                                                  @Field("keyType") int keyType,
                                                  @Field("appType") int appType,
                                                  @Field("signtoken") String signtoken,
                                                  @Field("type") int type);


    /**
     * LG检测当前app是否正常的接口
     */
    @POST("/app/lg")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkAppLogin(@Field("_v191217")String version, @Field("_t") long timeStampInterval);
    /**
     * 短信登录
     */
    @POST("users/msgLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> msgLogin(@Field("phone") String loginAccount,
                                            @Field("code") String passWord,//验证码
                                            @Field("appType") int appType,
                                            @Field("token") String token,
                                            @Field("type") int type);


    /**
     * 用户发送验证码以后验证当前验证码
     * @param mobile 手机号码
     * @param vcode 验证码
     * @return
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCodeAgain(@Field("phone") String mobile,
                                           @Field("code") String vcode,
                                           @Field("verifyCodeType") Integer verifyCodeType);

    /**
     * Sends an int user id, the phone number and a code as form fields; the reply is a plain
     * string inside BaseModel.
     */
    @POST("users/bindPhone")
    @FormUrlEncoded
    Observable<BaseModel<String>> bindPhone(@Field("userId") int userId, @Field("phone") String phone, @Field("code") String code);

    /**
     * 判断注销方式
     * */
    @FormUrlEncoded
    @POST("/users/face/judgeDelUserMode")
    Observable<BaseModel<DelUserModeEntity>> judgeDelUserMode(@Field("userId") long userId);

    /**
     * Form call with a single userName field; the reply wraps a list of strings, like
     * updateUserName.
     */
    @FormUrlEncoded
    @POST("users/checkUserName")
    Observable<BaseModel<List<String>>> checkUserName(@Field("userName") String userName);
    /**
     * 短信登录-保存人脸
     */
    @FormUrlEncoded
    @POST("users/face/msgLogin")
    Observable<BaseModel<UserInfoEntity>> msgLoginFace(@Field("phone") String loginAccount,
                                                @Field("code") String passWord,//验证码
                                                @Field("appType") int appType,
                                                @Field("signtoken") String signtoken,
                                                @Field("type") int type);

    /**
     * 账号登录-保存人脸
     */
    @POST("users/face/login")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> faceLogin(@Field("loginAccount") String loginAccount,
                                             @Field("passWord") String passWord,//密码
                                             @Field("appType") int appType,
                                             @Field("signtoken") String signtoken,
                                             @Field("type") int type);

}
