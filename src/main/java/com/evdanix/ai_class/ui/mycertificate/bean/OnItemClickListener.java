package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * A row's click: its position, its item and the action code of the part that was clicked.
 */
public interface OnItemClickListener<T> {
    void OnItemClick(int position, T t, int action);
}
