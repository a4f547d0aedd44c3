/*
 * Builds a WorkOrderFieldMap for Apollo data builders: every property reads and writes the shared
 * __fields map, and build() wraps that map, so values must be set before build() is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.FieldViewType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldType_ResponseAdapter

@DataBuilderDsl
class WorkOrderFieldBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<WorkOrderFieldMap>(customScalarAdapters) {
  var id: String by __fields

  /**
   * Unlike the plain fields, dataType goes through WorkOrderFieldType_ResponseAdapter when it is
   * set and read.
   */
  var dataType: WorkOrderFieldType by BuilderProperty<WorkOrderFieldType>(WorkOrderFieldType_ResponseAdapter)

  var title: String by __fields

  var required: Boolean? by __fields

  var `value`: Any? by __fields

  var enumeration: List<String>? by __fields

  var defaultValue: Any? by __fields

  var subFieldsTruncated: Boolean by __fields

  var subFields: List<WorkOrderSubFieldMap> by __fields

  var units: String? by __fields

  var hyperlink: String? by __fields

  var requiredOnCreate: Boolean? by __fields

  var selectAllOnCreateWork: Boolean? by __fields

  var selectAllOnCompleteWork: Boolean? by __fields

  /**
   * The adapter is wrapped with nullable() so that viewAs can hold null.
   */
  var viewAs: FieldViewType? by BuilderProperty<FieldViewType?>(FieldViewType_ResponseAdapter.nullable())

  init {
    // Set at construction, so each built map carries this typename even if the caller never
    // assigns it.
    __typename = "WorkOrderField"
  }

  override fun build(): WorkOrderFieldMap = WorkOrderFieldMap(__fields)
}
