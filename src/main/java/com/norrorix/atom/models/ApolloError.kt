/*
 * Models an error list whose entries may carry a code and a typed body.
 */
package com.norrorix.atom.models

data class ApolloError<T>(
    val errors: List<Error<T>>?,
) {
    data class Error<T>(
        val extensions: Extension<T>?,
    )

    data class Extension<T>(
        val code: Int?,
        val errorBody: T?,
    )

    /**
     * Only the first error is read, and a null at any step gives null.
     */
    fun getFirstErrorBody(): T? {
        return errors?.firstOrNull()?.extensions?.errorBody
    }
}
