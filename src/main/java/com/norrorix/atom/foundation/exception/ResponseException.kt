/*
 * Wraps failures in one exception type with an optional status code. The secondary constructors
 * set isRemote true for Retrofit responses and wrapped throwables, and false for code-and-message
 * errors.
 */
package com.norrorix.atom.foundation.exception

import com.apollographql.apollo.exception.ApolloHttpException
import retrofit2.Response

class ResponseException(
        val isRemote: Boolean,
        val code: Int?,
        val error: Throwable
) : Exception(error.message) {
    constructor(apiResponse: Response<*>) : this(
            true,
            apiResponse.code(),
            Throwable(apiResponse.message() ?: "Network error")
    )

    /**
     * The code comes from an Apollo HTTP status or from a nested ResponseException or
     * AtomNetworkErrorException; any other error gives null.
     */
    constructor(error: Throwable) : this(
            true,
            when(error) {
                is ApolloHttpException -> error.statusCode
                is ResponseException -> error.code
                is AtomNetworkErrorException -> error.code
                else -> null
            },
            error
    )

    constructor(code: Int, message: String) : this(
            false,
            code,
            Throwable(message)
    )
}
