/*
 * Source-retained marker annotation with no members; discarded at compile time.
 */
package com.example.ccchatlibrary.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OKHttpOptions$PostType {
}
