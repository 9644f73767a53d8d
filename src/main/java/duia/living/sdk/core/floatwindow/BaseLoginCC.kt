package duia.living.sdk.core.floatwindow

/**
 * CC 登录基类：token 登录方式（登录类型 "2"）使用的观看者 token
 */
open class BaseLoginCC {
    var viewerToken: String? = null
}
