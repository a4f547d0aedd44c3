/*
 * Defines an Apollo GraphQL mutation that sends one WorkOrderFieldUpdateInput and decodes the
 * updated work-order field from the response. Apollo calls serializeVariables to write the input
 * through the generated variables adapter and sends the document or its id. It then reads the JSON
 * reply through adapter(), following the selection tree that rootField() supplies. The companion
 * holds the operation constants and a Data builder driven by a FakeResolver.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFieldUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFieldUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderFieldUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class WorkOrderFieldUpdateMutation(
    val input: WorkOrderFieldUpdateInput,
) : Mutation<WorkOrderFieldUpdateMutation.Data> {
    /**
     * Returns the fixed OPERATION_ID, which Apollo can send in place of the full document text.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "workOrderFieldUpdate"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // All variable writing is delegated to the generated adapter, and withDefaultValues
        // decides whether input fields left at their defaults are written.
        WorkOrderFieldUpdateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }

    override fun adapter(): Adapter<Data> = WorkOrderFieldUpdateMutation_ResponseAdapter.Data.obj()

    /**
     * The root field is named "data" and typed with the schema's Mutation type, fully qualified
     * because the imported Apollo Mutation interface shares that simple name.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = com.norrorix.atom.repository.graphql.type.Mutation.type)
            .selections(WorkOrderFieldUpdateMutationSelections.__root)
            .build()

    /**
     * The field is nullable, so callers must handle a reply whose workOrderFieldUpdate is null.
     */
    data class Data(
        val workOrderFieldUpdate: WorkOrderFieldUpdate?,
    ) : Mutation.Data

    /**
     * value and defaultValue, like SubField's members, are typed Any?, so their shape comes
     * straight from the response JSON and callers must cast.
     */
    data class WorkOrderFieldUpdate(
        val id: String,
        val dataType: WorkOrderFieldType,
        val title: String,
        val value: Any?,
        val enumeration: List<String?>?,
        val defaultValue: Any?,
        val subFieldsTruncated: Boolean,
        val subFields: List<SubField>,
    )

    data class SubField(
        val matchValue: Any?,
        val nestedField: Any?,
    )

    companion object {
        const val OPERATION_ID: String = "256a11b4a4a59042d90957ca0a2ea955f57bf45e875b54ec02d8461224f825db"
        const val OPERATION_NAME: String = "workOrderFieldUpdate"
        /**
         * The ${'$'} escapes produce a literal dollar sign, so $input stays a GraphQL variable
         * rather than becoming a Kotlin string template.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "mutation workOrderFieldUpdate(${'$'}input: WorkOrderFieldUpdateInput!) { workOrderFieldUpdate(input: ${'$'}input) { id dataType title value enumeration defaultValue subFieldsTruncated subFields { matchValue nestedField } } }"

        // Builds fake response data for this mutation from the schema
        fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> Unit = {}): Data =
            buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, WorkOrderFieldUpdateMutation_ResponseAdapter.Data, WorkOrderFieldUpdateMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters)
    }
}
