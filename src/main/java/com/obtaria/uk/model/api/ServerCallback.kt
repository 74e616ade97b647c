package com.obtaria.uk.model.api

/**
 * ApiRequest calls only onSuccess, onError and onComplete.
 */
interface ServerCallback {
    fun onNetworkError()
    fun onTokenExpiry()
    fun onError(throwable: Throwable)
    fun onSuccess(`object`: Any)
    fun onComplete()
}
