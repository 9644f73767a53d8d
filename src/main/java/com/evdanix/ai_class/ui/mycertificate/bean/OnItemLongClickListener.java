package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * A row's long press: its position, its item and the action code.
 */
public interface OnItemLongClickListener<T> {
    void OnItemLongClick(int position, T t, int action);
}
