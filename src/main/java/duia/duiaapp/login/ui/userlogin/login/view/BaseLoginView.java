/*
 * Marker view contract for login screens that adds nothing to BaseView.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

public interface BaseLoginView extends BaseView {
}
