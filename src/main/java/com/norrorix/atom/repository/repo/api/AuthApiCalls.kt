/*
 * Retrofit endpoint that fetches an AuthConnection by type and domain, emitting the HTTP Response
 * through an RxJava Observable.
 */
package com.norrorix.atom.repository.repo.api

import com.norrorix.atom.models.auth.AuthConnection
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthApiCalls {
    @GET("/api/v1/auth/connection")
    fun getAuthConnection(@Query("type") type: String?, @Query("domain") domain: String?): Observable<Response<AuthConnection>>
}
