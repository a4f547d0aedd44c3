package com.norrorix.atom.repository.graphql.type

/**
 * Paginated search results
 */
class SearchAssetsConnectionMap public constructor(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
