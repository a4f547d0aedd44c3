package com.norrorix.atom.foundation.livedata

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null,
    val code: Int? = null
) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    /**
     * Error can still carry earlier data along with the message and an optional status code.
     */
    class Error<T>(message: String, data: T? = null, code: Int? = null) : Resource<T>(data, message, code)
}
