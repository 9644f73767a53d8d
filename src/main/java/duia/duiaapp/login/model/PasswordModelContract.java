/*
 * Empty contract that marks the password model as an IBaseModel.
 */
package duia.duiaapp.login.model;

import com.evdanix.tool_core.base.contract.IBaseModel;

public interface PasswordModelContract extends IBaseModel {
}
