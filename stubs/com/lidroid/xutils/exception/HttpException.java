// Stand-in for xUtils' HTTP error (com.lidroid.xutils.exception.HttpException): a failed
// download, with its cause (a non-2xx status, or the I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
