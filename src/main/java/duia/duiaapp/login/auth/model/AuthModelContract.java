/*
 * Marker interface that adds nothing to ModelContract, and RegisterModel implements it.
 */
package duia.duiaapp.login.auth.model;

import com.evdanix.tool_core.base.contract.ModelContract;

public interface AuthModelContract extends ModelContract {
}
