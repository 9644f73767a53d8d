package com.evdanix.integral.dialog;

/**
 * The action a points dialog runs when its button is pressed.
 */
public interface DialogClick {
    void click();
}
