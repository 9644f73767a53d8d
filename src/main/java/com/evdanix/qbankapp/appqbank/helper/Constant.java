package com.evdanix.qbankapp.appqbank.helper;

/**
 * Shell constants.
 */
public class Constant {
    /** The consult chat's id passed by the live module: 0 = the current exam category's chat. */
    public static final int CONSULT_SOURCE = 0;
}
