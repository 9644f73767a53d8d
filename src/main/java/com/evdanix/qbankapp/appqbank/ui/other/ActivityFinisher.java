/*
 * Declares a one-method callback an implementer uses to finish an activity.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

public interface ActivityFinisher {
    void finishActivity();
}
