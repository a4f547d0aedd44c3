package com.norrorix.atom.repository.graphql.type

/**
 * Paginated search results
 */
class SearchAssetsConnectionMap public constructor(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
