/*
 * Logs outgoing request bodies and the result of each call in an OkHttp interceptor chain, and
 * logs the session out when the server answers 401. The body is logged before the call proceeds.
 * The response is then timed, logged as an error for codes of 400 and above or as debug with its
 * duration otherwise, and returned unchanged.
 */
package com.norrorix.atom.foundation.network

import com.norrorix.atom.features.auth.SessionManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import timber.log.Timber
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class GraphQLLogger : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logRequestBody(request)

        try {
            val requestTime = System.nanoTime()
            val response = chain.proceed(request)
            val networkOperationTime = System.nanoTime() - requestTime

            val duration = TimeUnit.NANOSECONDS.toMillis(networkOperationTime)

            when {
                response.code >= 400 -> {
                    Timber.e(response.toString())

                    // Only 401 ends the session; other 4xx and 5xx codes are just logged.
                    if (response.code == 401) {
                        SessionManager.shared.logout()
                    }
                }

                else -> {
                    Timber.d("$response, ${duration}ms")
                }
            }

            return response
        } catch (exception: Exception) {
            // Exceptions are always rethrown; an IOException skips the log, and any other
            // exception is logged first.
            if (exception !is IOException) {
                Timber.e(exception)
            }
            throw exception
        }
    }

    /**
     * Treats the body as text when none of its first 16 code points is a control character other
     * than whitespace; they are read from at most 64 bytes copied into a separate buffer, so the
     * given buffer is left unread.
     */
    private fun isProbablyUtf8(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    private fun logRequestBody(request: Request) {
        val requestBody = request.body

        if (requestBody != null) {
            // The body is written into a local buffer so it can be read back as a string here.
            var buffer = Buffer()
            requestBody.writeTo(buffer)

            var charset: Charset = StandardCharsets.UTF_8
            val contentType = requestBody.contentType()

            // With no content type, or no charset in it, UTF-8 is used.
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            }

            if (isProbablyUtf8(buffer)) {
                val value = buffer!!.readString(charset)
                Timber.d("query: $value")
            }
        }
    }

}
