/*
 * Static wrappers for the face endpoints of LoginApi: each builds the request, runs the Observable
 * through RxSchedulers.compose and subscribes a BaseObserver that forwards success to the
 * MVPModelCallbacks and passes errors and server exceptions on after the base handling. Image
 * files become image/jpg bodies. The signed calls put the same userId, signtoken, status, delta
 * and, for checkFace, checkType strings into a map for HttpUtils.getSignture and into the request
 * itself, so the two must change together. Results arrive asynchronously; none of these methods
 * returns a value.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.HttpUtils;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 人脸的网络请求类
 */
public class FaceRequests {
    /**
     * 上传注册成功后人脸图片
     */
    public static void  uploadFaceImage(Long userId, File file, final MVPModelCallbacks<String> callback){
        //上传人脸图片
        RequestBody inputStream = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Sends userId and the value of CommonUtils.getUniqueId as query parameters and the photo
        // as the multipart file part.
        ServiceGenerator.getService(LoginApi.class).registerFace(userId,CommonUtils.getUniqueId(ApplicationsHelper.getContext()),inputStream)
                .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onError(Throwable e) {
                // super runs first so BaseObserver's own error handling happens before the
                // caller's callback; the same order holds in every observer below.
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onException(baseModel);
            }

            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * 检测注销
     */
    public static void  checkFaceLogout(Long userId, int wanliuStatus, String wanliuDelta, File imageBest, File imageEnv, File imageLast, final MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity> callback){
        RequestBody bestRequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageBest);
        RequestBody envRequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageEnv);
        RequestBody lastRequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageLast);
        // Comparing the Long with 0 unboxes it, so a null userId throws here; 0 falls back to the
        // stored user's id, so userId 0 with a stored id 42 sends "42", while userId 7 sends "7".
        String userIdStr=userId==0?LoginUserInfoHelper.getInstance().getUserInfo().getId()+"":userId.toString();
        String signtoken=CommonUtils.getUniqueId(ApplicationsHelper.getContext());
        String status=String.valueOf(wanliuStatus);
        // The signed keys are userId, signtoken, status and delta, holding exactly the strings
        // sent in the request below.
        Map<String,String> signatureTemp = new HashMap<>();
        signatureTemp.put("userId",userIdStr);
        signatureTemp.put("signtoken",signtoken);
        signatureTemp.put("status",status);
        signatureTemp.put("delta",wanliuDelta);
        String signature= HttpUtils.getSignture(signatureTemp);
        // delta travels as a text/plain multipart part, while the other signed values go in the
        // query string.
        RequestBody deltaRequestBody = RequestBody.create(MediaType.parse("text/plain"), wanliuDelta);
        // There is no try/catch here, unlike checkFace, so exceptions from building the bodies or
        // resolving the stored user reach the caller directly.
        ServiceGenerator.getService(LoginApi.class).checkFaceLogoutWithImages(userIdStr,signtoken,status,signature,
                deltaRequestBody,bestRequestBody,envRequestBody,lastRequestBody)
                .compose(RxSchedulers.<FaceEntity.checkFaceLogoutEntity>compose()).subscribe(new BaseObserver<FaceEntity.checkFaceLogoutEntity>() {
            @Override
            protected void onSuccess(FaceEntity.checkFaceLogoutEntity checkFaceLogoutEntity) {
                callback.onSuccess(checkFaceLogoutEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onException(baseModel);
            }
        });
    }
    /**
     * 获取当前用户的人脸认证次数
     */
    public static void  getFaceAuthNumber(Long userId,final MVPModelCallbacks<FaceEntity.checkNumEntity> callback){
        // Plain form call; userId is sent as given, with no fallback for 0.
        ServiceGenerator.getService(LoginApi.class).getFaceAuthNumber(userId)
                .compose(RxSchedulers.<FaceEntity.checkNumEntity>compose()).subscribe(new BaseObserver<FaceEntity.checkNumEntity>() {
            @Override
            protected void onSuccess(FaceEntity.checkNumEntity checkNumEntity) {
                callback.onSuccess(checkNumEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onException(baseModel);
            }
        });
    }

    /**
     *   检测登录的接口
     */
    public static void  checkFace(Long userId, int wanliuStatus, String wanliuDelta, File imageBest, File imageEnv, File imageLast,final MVPModelCallbacks<FaceEntity.checkFaceEntity> callback){
        // Catches exceptions thrown while the request is being built, such as from a null userId
        // or missing user info, and reports them through onError; failures after subscription come
        // through the observer instead.
        try {
            //wanliuStatus  1获取wanliu返回状态码(delta)，匹配人脸
            if(wanliuStatus==1){
                RequestBody bestRequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageBest);
                RequestBody envRequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageEnv);
                RequestBody lastRequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageLast);
                String userIdStr=userId==0? LoginUserInfoHelper.getInstance().getUserInfo().getId()+"":userId.toString();
                String signtoken=CommonUtils.getUniqueId(ApplicationsHelper.getContext());
                String status=String.valueOf(wanliuStatus);
                Map<String, String> signatureTemp = new HashMap<>();
                signatureTemp.put("userId", userIdStr);
                signatureTemp.put("signtoken", signtoken);
                signatureTemp.put("status", status);
                // checkType "1" is both signed here and passed as a query value below, so the two
                // must stay equal.
                signatureTemp.put("checkType", "1");
                signatureTemp.put("delta", wanliuDelta);
                String signature = HttpUtils.getSignture(signatureTemp);
                RequestBody deltaRequestBody = RequestBody.create(MediaType.parse("text/plain"), wanliuDelta);
                ServiceGenerator.getService(LoginApi.class).checkFaceAuthWithImages(userIdStr, signtoken, status,"1", signature,
                        deltaRequestBody, bestRequestBody, envRequestBody, lastRequestBody)

                        .compose(RxSchedulers.<FaceEntity.checkFaceEntity>compose()).subscribe(new BaseObserver<FaceEntity.checkFaceEntity>() {
                    @Override
                    protected void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                        callback.onSuccess(checkFaceEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
            }else {
                //wanliuStatus 无效或返回失败 （delta=000）
                if(wanliuStatus==0){
                    // No fallback for 0 here: userId is sent as given, and the image files and
                    // wanliuDelta argument are not used.
                    String userIdStr=userId.toString();
                    String signtoken=CommonUtils.getUniqueId(ApplicationsHelper.getContext());
                    String status=String.valueOf(wanliuStatus);
                    ServiceGenerator.getService(LoginApi.class).checkFaceAuth(userIdStr, signtoken, status,"1","000")
                            .compose(RxSchedulers.<FaceEntity.checkFaceEntity>compose()).subscribe(new BaseObserver<FaceEntity.checkFaceEntity>() {
                        @Override
                        protected void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                            callback.onSuccess(checkFaceEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            callback.onException(baseModel);
                        }
                    });
                }
            }
        }catch (Exception e){
            callback.onError(e);
        }

    }
}
