/*
 * Callback pair reporting which tab index became selected or unselected.
 */
package com.android.duia.courses.widget.tab;

public interface TabSelectionListener {

    void onTabSelected(int index);

    void onTabUnselected(int index);

}
