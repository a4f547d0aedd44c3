/*
 * Describes the removeMaterialEntry GraphQL mutation, which sends one ID and gets back a single
 * Boolean from materialEntryDelete. The variables adapter writes the id, and the response adapter
 * reads Data. rootField hangs the compiled selections off the Mutation root type. A companion Data
 * builder fills the same shape from a resolver.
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
import com.norrorix.atom.repository.graphql.adapter.RemoveMaterialEntryMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.RemoveMaterialEntryMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.RemoveMaterialEntryMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The id property holds the ID! variable sent to the server. It differs from the id() method,
 * which returns the operation identifier, not the entry's.
 */
data class RemoveMaterialEntryMutation(val id: String) : Mutation<RemoveMaterialEntryMutation.Data> {
    override fun id(): String {
        return OPERATION_ID
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // Writes this instance's id under the variable name used in OPERATION_DOCUMENT.
        RemoveMaterialEntryMutation_VariablesAdapter.serializeVariables(
            writer,
            this,
            customScalarAdapters,
            withDefaultValues,
        )
    }

    /**
     * obj() wraps the Data adapter so the reply is read as a JSON object.
     */
    override fun adapter(): Adapter<Data> = RemoveMaterialEntryMutation_ResponseAdapter.Data.obj()

    /**
     * Root field "data" of the Mutation root type, with the compiled selections for
     * materialEntryDelete beneath it.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = com.norrorix.atom.repository.graphql.type.Mutation.type,
        ).selections(RemoveMaterialEntryMutationSelections.__root)
            .build()

    /**
     * Non-nullable, so a parsed result is always true or false, never absent.
     */
    data class Data(val materialEntryDelete: Boolean) : Mutation.Data

    companion object {
        /**
         * id() returns this fixed string for every instance, whatever id it carries.
         */
        const val OPERATION_ID: String =
            "f0882e6343b31844748f5688e1537e789c07d6259081edf8060c86e4a51c56bc"

        /**
         * ${'$'} keeps $id literal instead of a Kotlin string template.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "mutation removeMaterialEntry(${'$'}id: ID!) { materialEntryDelete(id: ${'$'}id) }"

        /**
         * name() returns this, and it matches the operation name in OPERATION_DOCUMENT.
         */
        const val OPERATION_NAME: String = "removeMaterialEntry"

        // Builds response data from a fake resolver, e.g. for tests.
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: MutationBuilder.() -> Unit = {},
        ): Data = buildData(
            com.norrorix.atom.repository.graphql.type.Mutation,
            block,
            RemoveMaterialEntryMutation_ResponseAdapter.Data,
            RemoveMaterialEntryMutationSelections.__root,
            "Mutation",
            resolver,
            __CustomScalarAdapters
        )
    }
}
