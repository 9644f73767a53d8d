/*
 * Callback for a live event given as an integer index plus string key-value pairs; ZegoLiveManager
 * registers one in join() that forwards events to its LiveCallback.
 */
package com.bokecc.stream.zego;

import java.util.HashMap;

public interface LiveEventListener {
	public void onLiveEvent(int index, HashMap<String, String> text);
}
