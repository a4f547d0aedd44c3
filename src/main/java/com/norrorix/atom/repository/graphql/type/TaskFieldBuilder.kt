/*
 * Assembles a TaskField object as a map: each property setter stores its value in the inherited
 * __fields map under the property name, the init block adds the typename, and build wraps that
 * same map in a TaskFieldMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.FieldViewType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter

@DataBuilderDsl
class TaskFieldBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<TaskFieldMap>(customScalarAdapters) {
    /**
     * Reading a property that was never set fails, because Kotlin map delegation throws when the
     * key is absent, even for nullable properties.
     */
    var id: String by __fields

    var dataType: TaskFieldDataType by BuilderProperty(TaskFieldDataType_ResponseAdapter)

    var title: String by __fields

    var required: Boolean? by __fields

    var value: Any? by __fields

    var enumeration: List<String> by __fields

    var defaultValue: Any? by __fields

    var subFieldsTruncated: Boolean by __fields

    var subFields: List<TaskSubFieldMap> by __fields

    var units: String? by __fields

    var hyperlink: String? by __fields

    var selectAllOnCompleteWork: Boolean? by __fields

    var viewAs: FieldViewType? by BuilderProperty(FieldViewType_ResponseAdapter.nullable())

    init {
        __typename = "TaskField"
    }

    override fun build(): TaskFieldMap = TaskFieldMap(__fields)
}
