/*
 * Wraps ArcGIS fetches in a retry loop and gathers paged query results into one list. `run` calls
 * the block and, on a retryable failure, sleeps for the next listed delay before trying again.
 * `isRetryable` treats 5xx, 429, network and I/O failures as transient.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import java.io.IOException

/** Retries transient ArcGIS fetch failures after fixed delays. */
internal object ArcGisRetry {
    val DELAYS_MS = listOf<Long>(2_000, 2_000, 2_000)

    /**
     * Branch order matters: `ArcGisLayerException` is checked before the `IOException` branch.
     */
    fun isRetryable(error: Throwable): Boolean =
        when (error) {
            is ArcGisHttpException -> error.code >= 500 || error.code == 429
            is ApolloHttpException -> error.statusCode >= 500 || error.statusCode == 429
            is ApolloNetworkException -> true
            is ArcGisLayerException -> false
            is IOException -> true
            else -> false
        }

    fun <T> run(
        delaysMs: List<Long>,
        sleep: (Long) -> Unit = { Thread.sleep(it) },
        block: () -> T,
    ): T {
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (error: Exception) {
                // Never retry on interruption.
                if (error is InterruptedException || attempt >= delaysMs.size || !isRetryable(error)) {
                    // With three delays, the block runs at most four times, and the fourth failure
                    // is rethrown unchanged.
                    throw error
                }
                sleep(delaysMs[attempt])
                attempt++
            }
        }
    }
}


/**
 * Pages offset-based ArcGIS queries until [maxFeatures] features are collected, a short page arrives without the
 * transfer-limit flag, or a page comes back empty.
 */
internal fun <T> fetchAllPages(
    pageSize: Int,
    maxFeatures: Int,
    fetchPage: (offset: Int, limit: Int) -> FeaturePage<T>,
): List<T> {
    val all = ArrayList<T>()
    var offset = 0
    while (all.size < maxFeatures) {
        // With pageSize 1000 and maxFeatures 2500, the third request asks for 500.
        val limit = minOf(pageSize, maxFeatures - all.size)
        val page = fetchPage(offset, limit)
        all.addAll(page.features)
        // Advances by the rows actually received, so a short page resumes right after them.
        offset += page.received
        if (!page.exceededTransferLimit && page.received < limit) break
        if (page.received == 0) break
    }
    // Trims any surplus from a page that returned more than requested.
    return all.take(maxFeatures)
}
