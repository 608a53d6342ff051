package com.obvadex.network.exception;

/**
 * A request's failure: the server's non-zero code and message, or REQUEST_FAILED when the
 * connection, the HTTP status or the answer's format failed.
 */
public class ApiException extends Exception {

    public static final int REQUEST_FAILED = -1;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
