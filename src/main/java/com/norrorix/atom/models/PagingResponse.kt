/*
 * Wraps one page of results: the total count, the page number and a payload of type T.
 */
package com.norrorix.atom.models

data class PagingResponse<T>(
    val totalCount: Int,
    val page: Int,
    val data: T
)
