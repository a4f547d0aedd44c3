/*
 * Describes the relatedFieldDataAutocomplete GraphQL mutation for an Apollo client. It takes one
 * RelatedFieldInput and hands it to the variables adapter, which writes it as the input variable.
 * The response adapter reads the reply into the nested Data, RelatedFieldDataAutocomplete and
 * Component classes. id, document and name return the companion constants, and rootField ties the
 * Mutation root type to the selection set used when parsing. The companion also offers a Data
 * builder that fills the same selections from a resolver instead of the network.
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
import com.norrorix.atom.repository.graphql.adapter.RelatedFieldDataAutocompleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.RelatedFieldDataAutocompleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.RelatedFieldDataAutocompleteMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.RelatedFieldInput
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class RelatedFieldDataAutocompleteMutation(val input: RelatedFieldInput) : Mutation<RelatedFieldDataAutocompleteMutation.Data> {
    override fun id(): String {
        return OPERATION_ID
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    /**
     * Delegates to the variables adapter, passing this instance so its input property is written
     * under the variable name used in OPERATION_DOCUMENT. withDefaultValues is passed through
     * unchanged.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        RelatedFieldDataAutocompleteMutation_VariablesAdapter.serializeVariables(
            writer,
            this,
            customScalarAdapters,
            withDefaultValues,
        )
    }

    /**
     * obj() wraps the Data adapter so the reply is read as a JSON object.
     */
    override fun adapter(): Adapter<Data> = RelatedFieldDataAutocompleteMutation_ResponseAdapter.Data.obj()

    /**
     * The root is named "data" and typed as the schema's Mutation root, with the compiled
     * selections beneath it, matching the top level of a GraphQL response.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = com.norrorix.atom.repository.graphql.type.Mutation.type,
        ).selections(RelatedFieldDataAutocompleteMutationSelections.__root)
            .build()

    data class Data(val relatedFieldDataAutocomplete: RelatedFieldDataAutocomplete) : Mutation.Data

    /**
     * Both the list and each entry may be null, so callers must check both levels.
     */
    data class RelatedFieldDataAutocomplete(val components: List<Component?>?)

    /**
     * The enumeration list is never null, but its entries can be. The value field has no fixed
     * Kotlin type, and dataType carries the TaskFieldDataType for the entry.
     */
    data class Component(
        val title: String,
        val enumeration: List<String?>,
        val value: kotlin.Any?,
        val dataType: TaskFieldDataType,
    )

    companion object {
        /**
         * id() returns this fixed string, so every instance reports the same identifier whatever
         * its input.
         */
        const val OPERATION_ID: String =
            "1abb24b590632381cdcf98a107838091dcf9df62ac1c2b99663fc30870ab317f"

        /**
         * ${'$'} yields a literal dollar sign so Kotlin does not read $input as a string template.
         * The selected fields must match those held by Component.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "mutation relatedFieldDataAutocomplete(${'$'}input: RelatedFieldInput!) { relatedFieldDataAutocomplete(input: ${'$'}input) { components { title enumeration value dataType } } }"

        /**
         * name() returns this, and it matches the operation name inside OPERATION_DOCUMENT.
         */
        const val OPERATION_NAME: String = "relatedFieldDataAutocomplete"

        // Builds response data from a fake resolver, e.g. for tests.
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: MutationBuilder.() -> Unit = {},
        ): Data = buildData(
            com.norrorix.atom.repository.graphql.type.Mutation,
            block,
            RelatedFieldDataAutocompleteMutation_ResponseAdapter.Data,
            RelatedFieldDataAutocompleteMutationSelections.__root,
            "Mutation",
            resolver,
            __CustomScalarAdapters
        )
    }
}
