package com.norrorix.atom.foundation.livedata

/**
 * A generic class that holds a value with its loading status.
 */
sealed class LiveDataResult<T>(val data: T? = null, val error: Throwable? = null, val page: Int? = null) {
    class Success<T>(data: T) : LiveDataResult<T>(data)
    class Error<T>(error: Throwable, data: T? = null) : LiveDataResult<T>(data, error)
    /**
     * Loading carries only the page being fetched, so its data and error are always null.
     */
    class Loading<T>(page: Int? = null) : LiveDataResult<T>(page = page)
}
