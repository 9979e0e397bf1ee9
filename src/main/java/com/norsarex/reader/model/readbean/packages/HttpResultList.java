package com.norsarex.reader.model.readbean.packages;

import java.util.List;

/**
 * The server's envelope around a list: code (2000 = OK), msg and data. Gson fills the fields by
 * name.
 */
public class HttpResultList<T> extends HttpResult<List<T>> {
}
