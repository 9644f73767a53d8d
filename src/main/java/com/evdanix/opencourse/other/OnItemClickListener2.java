/*
 * Click callback carrying a caller-defined type code, the item data and its position.
 */
package com.evdanix.opencourse.other;

public interface OnItemClickListener2<T> {
    void OnItemClick(int type,T data,int pos);
}
