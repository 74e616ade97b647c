/*
 * Sends every event through one shared PublishSubject, and listeners filter the stream by class;
 * an event reaches only subscribers present when it is sent.
 */
package com.obtaria.uk.helper

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    private val fetchNextList = PublishSubject.create<Any>()

    fun <T : Any> listenApiResponse(eventType: Class<T>): Observable<T> {
        return fetchNextList.ofType(eventType)
    }

    fun broadcastApiResponse(event: Any) {
        fetchNextList.onNext(event)

    }
}
