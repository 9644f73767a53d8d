/*
 * Declares the single accessor that joinChannel uses to obtain a live id.
 */
package com.bokecc.stream.trtc;

public interface LiveIdProvider {

    String getLiveid();

}
