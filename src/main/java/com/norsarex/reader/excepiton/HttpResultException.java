package com.norsarex.reader.excepiton;

/**
 * A reply whose envelope code is not 2000: the server's code and msg (for example 4009 from
 * register, 4010 from a chapter error report).
 */
public class HttpResultException extends RuntimeException {

    private final int code;
    private final String msg;

    public HttpResultException(int code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
