/*
 * Callback contract receiving drawing data and page-change notifications as plain strings.
 */
package com.bokecc.ccimlib.listener;

public interface DrawPageListener {
    void onDraw(String data);

    void pageChange(String page);
}
