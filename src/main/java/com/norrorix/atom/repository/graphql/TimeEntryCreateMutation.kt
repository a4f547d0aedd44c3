/*
 * Defines the timeEntryCreate GraphQL mutation for Apollo, with the required input as its only
 * variable. Apollo calls serializeVariables to write that input into the request. It reads the
 * response through adapter() into Data, which nests the created entry's id and its list of
 * computed budgets. rootField() describes the same selection tree as CompiledField metadata. The
 * companion's Data function builds that shape from a FakeResolver instead of a network response.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.TimeEntryCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TimeEntryCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TimeEntryCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TimeEntryCreateMutation(val input: TimeEntryCreateInput) : Mutation<TimeEntryCreateMutation.Data> {
    override fun id() = OPERATION_ID
    override fun document() = OPERATION_DOCUMENT
    override fun name() = OPERATION_NAME
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // This passes the whole instance so the variables adapter can read input and write it
        // under the variable name used in OPERATION_DOCUMENT. withDefaultValues is forwarded
        // unchanged.
        TimeEntryCreateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }
    /**
     * obj() wraps the field-by-field Data adapter so it reads and writes a complete JSON object,
     * the form in which the response root arrives.
     */
    override fun adapter(): Adapter<Data> = TimeEntryCreateMutation_ResponseAdapter.Data.obj()
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.norrorix.atom.repository.graphql.type.Mutation.type).selections(TimeEntryCreateMutationSelections.__root).build()

    companion object {
        const val OPERATION_ID: String = "1fe7d0be984d31d5a326968b42b9056266aa2e0fbd038ea0204b30ae2fbbac10"
        const val OPERATION_NAME: String = "timeEntryCreate"
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: MutationBuilder.() -> Unit = {},
        ): Data = com.apollographql.apollo.api.buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, TimeEntryCreateMutation_ResponseAdapter.Data,
            TimeEntryCreateMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters) as Data
        // In the raw string, $${"input"} produces the literal text $input. The first $ stays
        // literal and the template supplies the name, so the GraphQL variable is not taken as a
        // Kotlin template.
        val OPERATION_DOCUMENT: String
            get() = """mutation timeEntryCreate($${"input"}: TimeEntryCreateInput!) { timeEntryCreate(input: $${"input"}) { id computedBudgets { id name duration rate restored } } }"""
    }
    data class Data(val timeEntryCreate: TimeEntryCreate) : Mutation.Data
    data class TimeEntryCreate(
        val id: String,
        val computedBudgets: List<ComputedBudget>,
    )
    data class ComputedBudget(
        val id: String,
        val name: String,
        val duration: Long,
        val rate: Double,
        val restored: Boolean,
    )
}
