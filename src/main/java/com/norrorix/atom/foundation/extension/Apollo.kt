/*
 * Runs an Apollo call inside an RxJava Single, which emits the response or fails if the response
 * carries an exception.
 */
package com.norrorix.atom.foundation.extension

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

fun <D : Operation.Data> ApolloCall<D>.rxSingle(): Single<ApolloResponse<D>> = rxSingle {
    val response = execute()
    // Rethrowing makes the Single signal an error instead of emitting the failed response.
    response.exception?.let { throw it }
    response
}
