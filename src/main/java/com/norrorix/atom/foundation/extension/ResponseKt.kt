package com.norrorix.atom.foundation.extension

import com.norrorix.atom.foundation.exception.ResponseException
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Returns false when there is no body or the copy throws IOException; any other exception
 * propagates. Both `use` blocks close the body and the file stream even when the copy fails.
 */
fun Response<ResponseBody>.saveAsFile(path: File): Boolean {
    body()?.let {
        try {
            it.use { inputStream ->
                path.outputStream().use { outputStream ->
                    inputStream.byteStream().copyTo(outputStream, 1024)
                    outputStream.flush()
                }
            }

            return true
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.e(e)
        }
    }

    return false
}

/**
 * Returns a pair whose first value is always false and whose second value is the body object.
 * Throws [ResponseException] if the response was not successful.
 */
fun <T> Response<T>.mapResponse(): Pair<Boolean, T> {
    if (isSuccessful) {
        // A successful response whose body is null throws NullPointerException here rather than
        // ResponseException.
        return Pair(false, body()!!)
    } else {
        throw ResponseException(this)
    }
}

/**
 * Same rule as mapResponse, but returns the body alone.
 */
fun <T> Response<T>.mapResponse2(): T {
    if (isSuccessful) {
        return body()!!
    } else {
        throw ResponseException(this)
    }
}

/**
 * For responses of APIs that don't have a body object. Returns false on success and
 * throws [ResponseException] otherwise.
 */
fun <T> Response<T>.mapVoidResponse(): Boolean {
    if (isSuccessful) {
        return false
    } else {
        throw ResponseException(this)
    }
}
