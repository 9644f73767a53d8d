/*
 * Marker view contract that declares nothing beyond what BaseView provides.
 */
package duia.duiaapp.login.ui.logout.e;

import com.evdanix.tool_core.base.view.BaseView;

public interface LogoutPresenter extends BaseView {
}
