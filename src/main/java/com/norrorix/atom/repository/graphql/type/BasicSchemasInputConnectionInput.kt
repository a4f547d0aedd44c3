package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Filter Object
 *
 * @param name - name of schemas(optional)
 * @param material - retrieve material schemas(optional)
 * @param rootSchemas - retrieve root schemas(optional)
 * @param parentSchemaId - get materialSchemas inside the parent(optional)
 * @param ids - get list of schemas matching these ids(optional)
 * @param published - get published schemas (optional)
 * @param page - Starting page index(optional)
 * @param limit - number of schemas (optional)
 * @param sortBy - key to sort by(optional)
 * @param isAscending - should sort be ascending(optional)
 */
data class BasicSchemasInputConnectionInput(
  val name: Optional<String?> = Optional.Absent,
  val material: Optional<Boolean?> = Optional.Absent,
  val rootSchemas: Optional<Boolean?> = Optional.Absent,
  val parentSchemaId: Optional<String?> = Optional.Absent,
  val ids: Optional<List<String?>?> = Optional.Absent,
  val published: Optional<Boolean?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val sortBy: Optional<String?> = Optional.Absent,
  val isAscending: Optional<Boolean?> = Optional.Absent,
)
