/*
 * Turns a WorkOrdersConnectionInput into GraphQL variables JSON for the Apollo runtime, writing a
 * name and a value for every field the caller set. Every field is an Optional, and toJson checks
 * whether it is Optional.Present. If it is, toJson writes the field name and then the value
 * through a matching adapter chain. An Absent field leaves no trace in the output. Strings, ints
 * and booleans use built-in nullable adapters, Long-typed fields go through the passed-in custom
 * scalar adapters, and nested inputs delegate to their own input adapters wrapped with obj();
 * fromJson refuses to run.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput

//noinspection UNCHECKED_CAST
object WorkOrdersConnectionInput_InputAdapter : Adapter<WorkOrdersConnectionInput> {
    /**
     * Input objects only travel from client to server, so there is no response JSON to parse back
     * into this type, and reaching this method means the adapter was used in the wrong place.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WorkOrdersConnectionInput {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes name/value pairs only and never calls beginObject or endObject itself, so the writer
     * must already be inside an open object, as the obj() wrappers used for nested inputs below
     * provide for their adapters. Fields come out in the fixed order of these checks, not the
     * order in which they were set.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WorkOrdersConnectionInput) {
        // The three states reach the wire differently. Optional.Absent writes nothing,
        // Optional.Present(null) writes "sortBy": null, and Optional.Present("x") writes "sortBy":
        // "x". GraphQL treats an omitted input field and an explicit null as distinct, so the
        // server sees the difference.
        if (value.sortBy is Optional.Present) {
            writer.name("sortBy")
            // present() unwraps the Optional.Present and passes its inner value to
            // NullableStringAdapter. Because of erasure, the cast cannot check the String? type
            // argument at runtime and depends on the field's declared type.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sortBy as Optional.Present<kotlin.String?>)
        }
        if (value.page is Optional.Present) {
            writer.name("page")
            // page and limit are written independently. Setting only limit = Optional.present(20)
            // produces "limit": 20 with no "page" key at all.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page as Optional.Present<kotlin.Int?>)
        }
        if (value.limit is Optional.Present) {
            writer.name("limit")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit as Optional.Present<kotlin.Int?>)
        }
        if (value.dueDateStart is Optional.Present) {
            writer.name("dueDateStart")
            // The Long scalar's adapter is looked up in customScalarAdapters by its scalar type on
            // every write, so whatever form that mapped adapter produces is what appears in the
            // JSON. nullable() turns a present null into JSON null before the Long adapter is
            // reached.
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDateStart as Optional.Present<kotlin.Long?>)
        }
        if (value.dueDateEnd is Optional.Present) {
            writer.name("dueDateEnd")
            // dueDateStart and dueDateEnd are separate keys, and nothing checks that start
            // precedes end. Either bound can be sent alone, and the same holds for the other
            // Start/End pairs below.
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDateEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.withoutDueDate is Optional.Present) {
            writer.name("withoutDueDate")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.withoutDueDate as Optional.Present<kotlin.Boolean?>)
        }
        if (value.completionDateStart is Optional.Present) {
            writer.name("completionDateStart")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.completionDateStart as Optional.Present<kotlin.Long?>)
        }
        if (value.completionDateEnd is Optional.Present) {
            writer.name("completionDateEnd")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.completionDateEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.categoryIds is Optional.Present) {
            writer.name("categoryIds")
            // list().nullable() writes a present null as null, a present empty list as [], and
            // listOf("a", "b") as ["a", "b"]. The elements are non-null Strings, so StringAdapter
            // needs no per-element nullable wrapper.
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.assetId is Optional.Present) {
            writer.name("assetId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.assetId as Optional.Present<kotlin.String?>)
        }
        if (value.assetSchemaId is Optional.Present) {
            writer.name("assetSchemaId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.assetSchemaId as Optional.Present<kotlin.String?>)
        }
        if (value.statusIds is Optional.Present) {
            writer.name("statusIds")
            // statusIds and priorityIds hold Int, unlike the String ID lists around them. They
            // therefore go through IntAdapter and come out as JSON numbers, for example [1, 3].
            IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.statusIds as Optional.Present<List<kotlin.Int>?>)
        }
        if (value.priorityIds is Optional.Present) {
            writer.name("priorityIds")
            IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.priorityIds as Optional.Present<List<kotlin.Int>?>)
        }
        if (value.workTemplateIds is Optional.Present) {
            writer.name("workTemplateIds")
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.workTemplateIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.userIds is Optional.Present) {
            writer.name("userIds")
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.userIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.groupIds is Optional.Present) {
            writer.name("groupIds")
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.groupIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.completedByIds is Optional.Present) {
            writer.name("completedByIds")
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.completedByIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.hasForms is Optional.Present) {
            writer.name("hasForms")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasForms as Optional.Present<kotlin.Boolean?>)
        }
        if (value.hasWorkTemplate is Optional.Present) {
            writer.name("hasWorkTemplate")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasWorkTemplate as Optional.Present<kotlin.Boolean?>)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name as Optional.Present<kotlin.String?>)
        }
        if (value.createdDateStart is Optional.Present) {
            writer.name("createdDateStart")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.createdDateStart as Optional.Present<kotlin.Long?>)
        }
        if (value.createdDateEnd is Optional.Present) {
            writer.name("createdDateEnd")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.createdDateEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.createdByIds is Optional.Present) {
            writer.name("createdByIds")
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.createdByIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.startDateStart is Optional.Present) {
            writer.name("startDateStart")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.startDateStart as Optional.Present<kotlin.Long?>)
        }
        if (value.startDateEnd is Optional.Present) {
            writer.name("startDateEnd")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.startDateEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.appliedDateStart is Optional.Present) {
            writer.name("appliedDateStart")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.appliedDateStart as Optional.Present<kotlin.Long?>)
        }
        if (value.appliedDateEnd is Optional.Present) {
            writer.name("appliedDateEnd")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.appliedDateEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.durationStart is Optional.Present) {
            writer.name("durationStart")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.durationStart as Optional.Present<kotlin.Long?>)
        }
        if (value.durationEnd is Optional.Present) {
            writer.name("durationEnd")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.durationEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.fields is Optional.Present) {
            writer.name("fields")
            // Every FieldFilterInput in the list is written by its own input adapter, and obj()
            // opens and closes a JSON object around each one, giving an array of objects such as
            // [{...}, {...}].
            FieldFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.fields as Optional.Present<List<com.norrorix.atom.repository.graphql.type.FieldFilterInput>?>)
        }
        if (value.tasks is Optional.Present) {
            writer.name("tasks")
            // tasks is a single nested object rather than a list, so only obj() and nullable()
            // wrap GeneralTaskFiltersInput_InputAdapter. A present null writes "tasks": null
            // without calling that adapter.
            GeneralTaskFiltersInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.tasks as Optional.Present<com.norrorix.atom.repository.graphql.type.GeneralTaskFiltersInput?>)
        }
        if (value.workTemplateFolderIds is Optional.Present) {
            writer.name("workTemplateFolderIds")
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.workTemplateFolderIds as Optional.Present<List<kotlin.String>?>)
        }
        if (value.plannedStartDateStart is Optional.Present) {
            writer.name("plannedStartDateStart")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.plannedStartDateStart as Optional.Present<kotlin.Long?>)
        }
        if (value.plannedStartDateEnd is Optional.Present) {
            writer.name("plannedStartDateEnd")
            customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.plannedStartDateEnd as Optional.Present<kotlin.Long?>)
        }
        if (value.appointmentSort is Optional.Present) {
            writer.name("appointmentSort")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.appointmentSort as Optional.Present<kotlin.Boolean?>)
        }
        if (value.location is Optional.Present) {
            writer.name("location")
            // location ends the sequence. Any field added to WorkOrdersConnectionInput needs a
            // matching block here, because fields are listed one by one rather than discovered,
            // and an unlisted field is never sent.
            LocationDataFilterInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.location as Optional.Present<com.norrorix.atom.repository.graphql.type.LocationDataFilterInput?>)
        }
    }
}
