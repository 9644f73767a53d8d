package duia.duiaapp.login.core.model;

/**
 * Answer of /wechat/bind.
 */
public class BindWeixinEntity {
}
