/*
 * Interprets exceptions thrown by network calls: it reads an HTTP status code, parses an Apollo
 * HTTP error body into a type chosen by the caller, and decides whether a failure is a
 * connectivity problem. The three functions hold no shared state and can be called in any order.
 */
package com.norrorix.atom.foundation.extension

import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.gson.AtomGson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import timber.log.Timber

/**
 * Only three exception types carry a code, each under its own property name. Any other throwable
 * gives null rather than a default number.
 */
fun Throwable.getStatusCode(): Int? {
    return when (this) {
        is ResponseException -> code
        is AtomNetworkErrorException -> code
        is ApolloHttpException -> statusCode
        else -> null
    }
}

/**
 * Reified T lets the TypeToken keep the full generic type, so a call like
 * getErrorBody<List<Foo>>() parses nested generics. It returns null for a non-Apollo throwable, a
 * missing body, or a failed parse.
 */
inline fun <reified T> Throwable.getErrorBody() : T? {
    val obj = this as? ApolloHttpException
    return obj?.body?.use {
        try {
            InputStreamReader(it.inputStream()).use { reader ->
                val gson = AtomGson.instance
                val type = object : TypeToken<T>() {}.type
                gson.fromJson<T>(reader, type)
            }
        } catch (e: JsonSyntaxException) {
            // Parse and read failures are logged and turned into null, so callers never see an
            // exception from here.
            Timber.e(e)
            null
        } catch (e : Exception) {
            Timber.e(e)
            null
        }
    }
}

fun Throwable.isNetworkError(): Boolean {
    return when (this) {
        is UnknownHostException,
        is SocketTimeoutException,
        is SocketException,
        is SSLException,
        is ApolloNetworkException -> true

        else -> this.cause?.isNetworkError() == true
    }
}
