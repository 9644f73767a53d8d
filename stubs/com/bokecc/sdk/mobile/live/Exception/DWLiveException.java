// Stand-in for the Bokecc (CC) live SDK's DWLiveException: a download or live error with its message.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
