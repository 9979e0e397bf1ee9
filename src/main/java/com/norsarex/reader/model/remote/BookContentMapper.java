/*
 * Unwraps a list response so callers receive only its data list; the one shared stateless INSTANCE
 * is meant to be passed to RxJava's map.
 */
package com.norsarex.reader.model.remote;

import com.norsarex.reader.model.readbean.BookContentBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Maps a list response to its content data.
 */

public final class BookContentMapper implements Function<HttpResultList<BookContentBean>, List<BookContentBean>> {
  public static final BookContentMapper INSTANCE = new BookContentMapper();

  @Override
  public List<BookContentBean> apply(HttpResultList<BookContentBean> result) {
    return result.getData();
  }
}
