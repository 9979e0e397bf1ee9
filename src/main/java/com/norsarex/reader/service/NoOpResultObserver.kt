/*
 * Subscribes to a single HttpResult of String and ignores its subscription, result and error, so a
 * call whose outcome is not needed finishes silently.
 */
package com.norsarex.reader.service

import com.norsarex.reader.model.readbean.packages.HttpResult
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class NoOpResultObserver : SingleObserver<HttpResult<String>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: HttpResult<String>) {}

    override fun onError(e: Throwable) {}
}
