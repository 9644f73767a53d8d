/*
 * Empty marker type for the WeChat binding model, extending only IModel.
 */
package duia.duiaapp.login.bind.network;

import com.evdanix.tool_core.base.contract.IModel;

public interface BindWeixinModel extends IModel {
}
