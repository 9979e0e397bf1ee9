package com.norsarex.reader.model.readbean.packages;

/**
 * The server's envelope around one object: code (2000 = OK), msg and data. Gson fills the fields by
 * name.
 */
public class HttpResult<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
