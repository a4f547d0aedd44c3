/*
 * Carries a page number, a total count and a nullable list of T items.
 */
package com.norrorix.atom.models

data class PagingResponse2<T>(
    val totalCount: Int,
    val page: Int,
    val data: List<T>?
)
