/*
 * Defines the timeEntryDelete GraphQL mutation for Apollo, taking the entry's id as its single
 * variable. Apollo calls serializeVariables to write id into the request. It then reads the
 * response through adapter() into Data, whose only field is the Boolean returned for
 * timeEntryDelete. The companion's Data function fills that shape from a FakeResolver rather than
 * a server.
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
import com.norrorix.atom.repository.graphql.adapter.TimeEntryDeleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TimeEntryDeleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TimeEntryDeleteMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * id is declared ID! in the document, so it is non-null here and is carried as a plain String.
 */
data class TimeEntryDeleteMutation(val id: String) : Mutation<TimeEntryDeleteMutation.Data> {
    override fun id() = OPERATION_ID
    override fun document() = OPERATION_DOCUMENT
    override fun name() = OPERATION_NAME
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        TimeEntryDeleteMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }
    override fun adapter(): Adapter<Data> = TimeEntryDeleteMutation_ResponseAdapter.Data.obj()
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.norrorix.atom.repository.graphql.type.Mutation.type).selections(TimeEntryDeleteMutationSelections.__root).build()

    companion object {
        const val OPERATION_ID: String = "00056c00250f2c3354bbcbff601235f9b16ce40c76c85b0d70a5637d84af36a2"
        const val OPERATION_NAME: String = "timeEntryDelete"
        // Builds Data from the resolver and the optional builder block. With no block, the
        // resolver chooses every value, including the Boolean result. The buildData result is cast
        // to Data, matching the response adapter passed in.
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: MutationBuilder.() -> Unit = {},
        ): Data = com.apollographql.apollo.api.buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, TimeEntryDeleteMutation_ResponseAdapter.Data,
            TimeEntryDeleteMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters) as Data
        val OPERATION_DOCUMENT: String
            get() = """mutation timeEntryDelete($${"id"}: ID!) { timeEntryDelete(id: $${"id"}) }"""
    }
    data class Data(val timeEntryDelete: Boolean) : Mutation.Data
}
