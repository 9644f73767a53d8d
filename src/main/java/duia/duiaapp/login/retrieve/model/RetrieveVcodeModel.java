/*
 * Marker interface tying the code-check model to IBaseModel; it adds no methods.
 */
package duia.duiaapp.login.retrieve.model;

import com.evdanix.tool_core.base.model.IBaseModel;

public interface RetrieveVcodeModel extends IBaseModel {

}
