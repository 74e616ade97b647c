package com.obtaria.uk.model.api

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ApiRequest {
    fun requestApi(
        context: Context,
        requests: List<Observable<*>>,
        serverCallback: ServerCallback
    ) {
        // Responses arrive in completion order, not list order. If any request fails, the merged
        // stream stops with onError and onComplete is never called.
        Observable.merge(requests)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Any) {
                    serverCallback.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    serverCallback.onError(e)
                }

                override fun onComplete() {
                    serverCallback.onComplete()
                }
            })
    }
}
