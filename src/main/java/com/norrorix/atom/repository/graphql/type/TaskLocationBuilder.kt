/*
 * Fills a field map for a TaskLocation object and wraps it as a TaskLocationMap. Most properties
 * read and write the inherited __fields map directly. The two date properties instead use
 * BuilderProperty delegates that convert values with the Long custom scalar adapter.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import java.io.IOException

@DataBuilderDsl
class TaskLocationBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskLocationMap>(customScalarAdapters) {
  init {
    // The fixed typename is written at construction, before any caller sets fields.
    __typename = "TaskLocation"
  }

  var id: String by __fields

  var workOrderId: String by __fields

  var taskId: String by __fields

  var name: String by __fields

  var geometry: Any by __fields

  var data: List<TaskLocationDataItemMap>? by __fields

  /**
   * The nullable Long adapter comes from the scalar adapters passed to the constructor, and
   * updatedDate follows the same pattern.
   */
  private val createdDateDelegate: BuilderProperty<kotlin.Long?> = BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())
  @get:Throws(IOException::class)

  @set:Throws(IOException::class)
  var createdDate: kotlin.Long? by createdDateDelegate

  var createdBy: String? by __fields

  private val updatedDateDelegate: BuilderProperty<kotlin.Long?> = BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())
  @get:Throws(IOException::class)

  @set:Throws(IOException::class)
  var updatedDate: kotlin.Long? by updatedDateDelegate

  var updatedBy: String? by __fields

  /**
   * Returns a TaskLocationMap built from the fields set so far.
   */
  override fun build(): TaskLocationMap = TaskLocationMap(__fields)
}
