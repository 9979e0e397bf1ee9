package com.norsarex.reader.service

import com.norsarex.reader.model.readbean.packages.HttpResult
import i.a.m_2
import i.a.r.b_2

/**
 * Ignores subscription, result and error alike, for calls whose outcome needs no handling.
 */
class NoOpResultObserver : m_2<HttpResult<String>> {
    override fun onSubscribe(d: b_2) {}

    override fun onSuccess(t: HttpResult<String>) {}

    override fun onError(e: Throwable) {}
}
