/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.evdanix.ai_class.ui.mycertificate.bean;

public class CertificateEntity {
}
