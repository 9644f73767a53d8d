// Stand-in for xUtils 2's DbException (see DbUtils).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
