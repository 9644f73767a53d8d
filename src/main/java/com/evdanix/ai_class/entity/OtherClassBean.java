/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.evdanix.ai_class.entity;

public class OtherClassBean {
}
