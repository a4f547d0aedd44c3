package com.norrorix.atom.repository.graphql.type

/**
 * Holds the builder's fields, including __typename.
 */
public class SearchAssetWithElementsMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
