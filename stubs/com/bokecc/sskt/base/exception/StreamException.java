// Stand-in for the CC (bokecc) classroom SDK's StreamException (not in the tree).
package com.bokecc.sskt.base.exception;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
