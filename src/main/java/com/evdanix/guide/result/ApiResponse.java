package com.evdanix.guide.result;

/**
 * @Description: 引导
 */
public abstract class ApiResponse<T> {

    /************************CONSTANT***********************/
    /**
     * 未定义的响应码
     */
    public static final String CODE_UNKNOWN = "code_unknown";
    /**
     * 响应码数据错误
     */
    public static final String CODE_DATA_ERROR = "code_data_error";
    /**
     * 响应码：错误
     */
    public static final String CODE_ERROR = "code_error";
    /**
     * 响应码：成功
     */
    public static final String CODE_SUCCESS = "code_success";

    /************************CONSTANT***********************/

    /**
     * 转换成标准的responseCode
     *
     * @return
     */
    public abstract String responseCode();

    /**
     * 代表成功的数据
     *
     * @return
     */
    public abstract T getData();

    /**
     * 代表返回的消息msg，如果返回失败就有错误消息
     *
     * @return
     */
    public abstract String getMsg();

    /**
     * 代表response的code
     *
     * @return
     */
    public abstract String getCode();


}
