/*
 * Declares one GET whose URL is passed per call, parsed as HomeDataList.
 */
package com.obtaria.uk.model.api

import com.obtaria.uk.model.pojo.HomeDataList
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiInterface {
    @GET
    fun getAllList(@Url url: String): Observable<HomeDataList>
}
