/*
 * Declares an empty class with no fields or methods.
 */
package com.evdanix.ai_class.share.activity.entity;

public class ShareActivityEntity {
}
