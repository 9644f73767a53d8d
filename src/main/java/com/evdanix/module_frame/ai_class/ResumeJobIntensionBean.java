/*
 * A class with no fields or methods; instances carry only their type.
 */
package com.evdanix.module_frame.ai_class;

public class ResumeJobIntensionBean {
}
