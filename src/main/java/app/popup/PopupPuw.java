/*
 * Queue entry wrapping a popup window, shown centered in the anchor view's window.
 */
package app.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗包装类
 */
public class PopupPuw extends Puw {
    public PopupWindow popupWindow;
    public View anchorView;
}
