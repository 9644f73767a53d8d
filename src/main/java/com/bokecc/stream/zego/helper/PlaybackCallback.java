/*
 * Declares an empty callback interface with no methods.
 */
package com.bokecc.stream.zego.helper;

public interface PlaybackCallback {
}
