// Stands in for com.lidroid.xutils.exception.DbException (xUtils 2, served by no registry):
// the checked exception DbUtils throws when a database call fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
