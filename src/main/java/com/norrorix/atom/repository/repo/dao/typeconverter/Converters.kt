/*
 * Converts model values to and from column values Room can store: dates become epoch milliseconds,
 * enums become either their ordinal (Int) or a name or raw-value string, and objects, lists, sets
 * and maps become JSON text. Several writers use the Moshi instance from AtomJson.shared while
 * every JSON reader uses AtomGson.instance, so text written by Moshi must also parse under Gson's
 * field mapping. Room chooses a converter by matching parameter and return types, so each writer's
 * output type must match its reader's input type. Ordinal columns tie stored rows to enum
 * declaration order.
 */
package com.norrorix.atom.repository.repo.dao.typeconverter

import androidx.room.TypeConverter
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.parser.AtomJson
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.Ancestor
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.ComputedBudget
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.FormAttributeGroup
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormFieldType
import com.norrorix.atom.models.FormFieldValue
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.StartEndReadingOption
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.models.sync.SyncCustomFieldTruncated
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.util.Date

/**
 * Has no fields, so each converter's result depends only on its argument.
 */
class Converters {

	/**
	 * A null column stays null; any Long is read as milliseconds since the epoch, the same unit
	 * that dateToTimestamp writes from Date.time.
	 */
	@TypeConverter fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

	@TypeConverter fun dateToTimestamp(date: Date?) = date?.time

	// TYPED WORK ORDER PRIORITY
	@TypeConverter fun workPriorityToValue(priority: WorkOrderPriority) = priority.ordinal

	/**
	 * Uses a non-null Int, so it serves non-null columns. Stored values are indexes into entries:
	 * adding or reordering WorkOrderPriority constants changes what existing rows mean. An index
	 * outside entries throws rather than returning null.
	 */
	@TypeConverter fun toWorkPriority(value: Int) = WorkOrderPriority.entries[value]

	// TYPED WORK ORDER STATUS
	@TypeConverter fun workStatusToValue(status: WorkOrderStatus?) = status?.name

	/**
	 * valueOf matches the exact constant name and throws IllegalArgumentException for an unknown
	 * one, for example a stored name whose constant was later renamed.
	 */
	@TypeConverter fun toWorkOrderStatus(value: String?) = value?.let { WorkOrderStatus.valueOf(it) }

	// Atom Location
	@TypeConverter fun atomLocationToJsonString(location: AtomLocation?): String? = location?.let {
		// Written with Moshi but read back with Gson in toAtomLocation, so both must map
		// AtomLocation's properties to the same JSON keys.
		val adapter = AtomJson.shared.moshi.adapter(AtomLocation::class.java)
		adapter.toJson(it)
	}

	/**
	 * Reads JSON written by atomLocationToJsonString.
	 */
	@TypeConverter fun toAtomLocation(value: String?): AtomLocation? = value?.let {
		AtomGson.instance.fromJson(it, AtomLocation::class.java)
	}

	// WorkPreferences
	@TypeConverter fun workPreferencesToJsonString(preferences: WorkPreferences?): String? =
		preferences?.let {
			// Written with Moshi and read with Gson in toWorkPreferences, so both must agree on
			// the JSON keys.
			val adapter = AtomJson.shared.moshi.adapter(WorkPreferences::class.java)
			adapter.toJson(it)
		}

	@TypeConverter fun toWorkPreferences(value: String?): WorkPreferences? = value?.let {
		AtomGson.instance.fromJson(it, WorkPreferences::class.java)
	}

	// UserRole
	@TypeConverter fun userRoleToValue(role: UserRole?) = role?.name

	@TypeConverter fun toUserRole(value: String?) = value?.let { UserRole.valueOf(it) }

	// UserStatus
	@TypeConverter fun userStatusToValue(status: UserStatus?) = status?.name

	@TypeConverter fun toUserStatus(value: String?) = value?.let { UserStatus.valueOf(it) }

	// Immutable List<String>
	@TypeConverter fun stringListToValue(list: List<String>?): String? = list?.let {
		// The raw List adapter serializes each element by its runtime type, producing a JSON
		// array.
		val adapter = AtomJson.shared.moshi.adapter(List::class.java)
		adapter.toJson(it)
	}

	// Values that are not a JSON array are read as newline-separated text
	@TypeConverter
	fun toStringList(value: String?): List<String> = value?.let {
		// Text that does not start with "[" is split on newlines, e.g. "a\nb" gives ["a", "b"],
		// and "" gives a one-element list holding "". A null column yields an empty list, never
		// null.
		if (!it.startsWith("[")) {
			it.split("\n").toMutableList()
		} else {
			val type = object : TypeToken<List<String>>() {}.type
			// The !! turns a null Gson result into a NullPointerException instead of letting null
			// reach a non-null return type.
			AtomGson.instance.fromJson<List<String>>(it, type)!!
		}
	} ?: mutableListOf()

	// Mutable List<String>
	@TypeConverter fun mutableListToValue(list: MutableList<String>?): String? = list?.let {
		val adapter = AtomJson.shared.moshi.adapter(List::class.java)
		adapter.toJson(it)
	}

	/**
	 * Unlike toStringList, returns null for a null column and expects a JSON array with no newline
	 * fallback.
	 */
	@TypeConverter
	fun toMutableList(
		value: String?,
	): MutableList<String>? = value?.let {
		AtomGson.instance.fromJson(it, object : TypeToken<MutableList<String>>() {}.type)
	}

	// Set<String>
	@TypeConverter fun stringSetToValue(list: Set<String>?): String? = list?.let {
		// Written and read with Gson, as a JSON array of strings.
		AtomGson.instance.toJson(it)
	}

	/**
	 * A null column becomes an empty set, so callers never get null.
	 */
	@TypeConverter fun toStringSet(value: String?): Set<String> = value?.let {
		AtomGson.instance.fromJson<Set<String>>(it, object : TypeToken<Set<String>>() {}.type)
	} ?: setOf()

	// TYPED MEDIA SUBJECT TYPE
	@TypeConverter
	fun mediaSubjectTypeToValue(subjectType: MediaSubjectType?) = subjectType?.name

	@TypeConverter
	fun toMediaSubjectType(value: String?) = value?.let { MediaSubjectType.valueOf(it) }

	// TYPED MEDIA TYPE
	@TypeConverter fun mediaTypeToValue(mediaType: MediaType?) = mediaType?.name

	@TypeConverter fun toMediaType(value: String?) = value?.let { MediaType.valueOf(it) }

	// FormFieldType
	@TypeConverter fun fieldTypeToValue(fieldType: FormFieldType?) = fieldType?.ordinal

	/**
	 * Ordinal-based like the priority column, so FormFieldType order must not change; an
	 * out-of-range index throws.
	 */
	@TypeConverter fun toFormFieldType(value: Int?) = value?.let { FormFieldType.entries[it] }

	@TypeConverter
	fun workAssetCategoryPathToValue(
		path: List<CategoryPath>?,
	): String? = path?.let {
		// Moshi writes the CategoryPath objects through the raw List adapter;
		// toWorkAssetCategoryPath reads them with a typed Gson token, so both must use the same
		// keys.
		val adapter = AtomJson.shared.moshi.adapter(List::class.java)
		adapter.toJson(it)
	}

	@TypeConverter fun toWorkAssetCategoryPath(value: String?): List<CategoryPath>? = value?.let {
		val type = object : TypeToken<List<CategoryPath>>() {}.type
		AtomGson.instance.fromJson<List<CategoryPath>?>(it, type)
	}

	// AssetChangeType
	@TypeConverter
	fun assetChangeTypeToValue(
		changeType: ChangeType?,
	): String? = changeType?.name

	@TypeConverter
	fun toAssetChangeType(value: String?): ChangeType? = value?.let { ChangeType.valueOf(it) }

	@TypeConverter
	fun assetAttributeToValue(attribute: AssetAttribute?): String? = attribute?.let {
		// Written with Moshi; toAssetAttribute reads it with Gson.
		val adapter = AtomJson.shared.moshi.adapter(AssetAttribute::class.java)
		adapter.toJson(it)
	}

	@TypeConverter fun toAssetAttribute(value: String?): AssetAttribute? = value?.let {
		// Unlike most readers here, a parse failure is logged through Timber and yields null
		// instead of propagating and failing the query.
		try {
			AtomGson.instance.fromJson(it, AssetAttribute::class.java)
		} catch (e: Exception) {
			Timber.e(e)
			null
		}
	}

	@TypeConverter
	fun fhwaElementsToValue(elements: Map<String, FormFhwaElement>?): String? = elements?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toFhwaElements(value: String?): Map<String, FormFhwaElement>? = value?.let {
		// The TypeToken keeps the generic types so Gson builds FormFhwaElement values under string
		// keys, not plain maps.
		AtomGson.instance.fromJson(it, object : TypeToken<Map<String, FormFhwaElement>>() {}.type)
	}

	@TypeConverter
	fun formAttributesToValue(attributes: MutableList<FormAttributeGroup>?): String? = attributes?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toFormAttributes(value: String?): MutableList<FormAttributeGroup>? = value?.let {
		// Parsed with a List token although the declared return type is MutableList.
		AtomGson.instance.fromJson(it, object : TypeToken<List<FormAttributeGroup>>() {}.type)
	}

	@TypeConverter
	fun formFieldValueToValue(value: FormFieldValue?): String? = value?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toFormFieldValue(value: String?): FormFieldValue? = value?.let {
		AtomGson.instance.fromJson(it, FormFieldValue::class.java)
	}

	@TypeConverter
	fun assetMarkerToValue(marker: AssetMarkerType?): Int? = marker?.let { it.ordinal }

	@TypeConverter
	fun toAssetMarkerType(value: Int?): AssetMarkerType? = value?.let { AssetMarkerType.entries[it] }

	@TypeConverter
	fun customFieldValueToValue(
		value: CustomFieldValue?,
	): String? =
		value?.let { AtomGson.instance.toJson(it) }

	@TypeConverter
	fun toCustomFieldValue(value: String?): CustomFieldValue? = value?.let {
		AtomGson.instance.fromJson(it, CustomFieldValue::class.java)
	}

	@TypeConverter
	fun customFieldTypeToValue(fieldType: CustomFieldType?): Int? = fieldType?.ordinal

	@TypeConverter
	fun toCustomFieldType(value: Int?): CustomFieldType? = value?.let { CustomFieldType.entries[it] }

	@TypeConverter
	fun deleteFlagTypeToValue(type: DeleteFlagType) = type.ordinal

	@TypeConverter
	fun toDeleteFlagType(value: Int) = DeleteFlagType.entries[value]

	@TypeConverter
	fun budgetListToValue(budgets: List<Budget>?): String? = budgets?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toBudgetList(value: String?): List<Budget>? = value?.let {
		// Gson JSON array of Budget objects, the same form budgetListToValue writes.
		AtomGson.instance.fromJson(it, object : TypeToken<List<Budget>>() {}.type)
	}

	@TypeConverter
	fun computedBudgetListToValue(list: List<ComputedBudget>?): String? = list?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toComputedBudgetList(value: String?): List<ComputedBudget>? = value?.let {
		AtomGson.instance.fromJson(it, object : TypeToken<List<ComputedBudget>>() {}.type)
	}

	/**
	 * Stored by rawValue, not by name, so the text is the status's raw value.
	 */
	@TypeConverter fun timeEntryStatusToValue(status: TimeEntry.Status?): String? = status?.rawValue

	@TypeConverter
	fun toTimeEntryStatus(value: String?): TimeEntry.Status? = value?.let { TimeEntry.Status.safeValueOf(it) }

	@TypeConverter
	fun inventoryAssetActionsToValue(actions: List<Action>?): String? = actions?.let { AtomGson.instance.toJson(it) }

	@TypeConverter
	fun toInventoryAssetActions(value: String?): List<Action>? = value?.let {
		AtomGson.instance.fromJson(it, object : TypeToken<List<Action>>() {}.type)
	}

	@TypeConverter
	fun ancestorsToValue(ancestors: List<Ancestor>?): String? = ancestors?.let { AtomGson.instance.toJson(it) }

	@TypeConverter
	fun toAncestors(value: String?): List<Ancestor>? = value?.let {
		AtomGson.instance.fromJson(it, object : TypeToken<List<Ancestor>>() {}.type)
	}

	/**
	 * Raw-value storage, read back through AssetBudgetType.safeValueOf in toAssetBudgetType.
	 */
	@TypeConverter fun assetBudgetTypeToValue(type: AssetBudgetType?): String? = type?.rawValue

	@TypeConverter
	fun toAssetBudgetType(value: String?): AssetBudgetType? = value?.let { AssetBudgetType.safeValueOf(it) }

	@TypeConverter
	fun syncWorkTaskMaterialAssetsToJson(asset: List<SyncWorkTaskTemplate.MaterialAsset>?): String? =
		asset?.let { AtomGson.instance.toJson(it) }

	@TypeConverter
	fun toSyncWorkTaskMaterialAssets(value: String?): List<SyncWorkTaskTemplate.MaterialAsset>? = value?.let {
		// The nested type needs a full TypeToken so Gson builds MaterialAsset objects, not plain
		// maps.
		AtomGson.instance.fromJson(it, object : TypeToken<List<SyncWorkTaskTemplate.MaterialAsset>>() {}.type)
	}

	@TypeConverter
	fun syncWorkTaskUserGroupsToJson(asset: List<SyncWorkTaskTemplate.UserGroup>?): String? =
		asset?.let { AtomGson.instance.toJson(it) }

	@TypeConverter
	fun toSyncWorkTaskUserGroups(value: String?): List<SyncWorkTaskTemplate.UserGroup>? = value?.let {
		AtomGson.instance.fromJson(it, object : TypeToken<List<SyncWorkTaskTemplate.UserGroup>>() {}.type)
	}

	// Immutable List<IdName>
	@TypeConverter fun idNameListToValue(list: List<IdName>?): String? = list?.let {
		// Moshi writes through the raw List adapter; toIdNameList reads with a typed Gson token.
		val adapter = AtomJson.shared.moshi.adapter(List::class.java)
		adapter.toJson(it)
	}

	@TypeConverter fun toIdNameList(value: String?): List<IdName>? = value?.let {
		AtomGson.instance.fromJson<List<IdName>?>(it, object : TypeToken<List<IdName>>() {}.type)
	}

	// Mutable List<IdName>
	@TypeConverter fun idNameMutableListToValue(list: MutableList<IdName>?): String? = list?.let {
		// Unlike idNameListToValue, the mutable form is written with Gson.
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toIdNameMutableList(
		value: String?,
	): MutableList<IdName>? = value?.let {
		AtomGson.instance.fromJson(it, object : TypeToken<MutableList<IdName>>() {}.type)
	}

	/**
	 * Only the rawValue is written as JSON; a null value or a null rawValue both give a null
	 * column.
	 */
	@TypeConverter
	fun parentMatchValueToJson(value : SyncCustomFieldTruncated.ParentMatchValue?) =
		value?.rawValue?.let { AtomGson.instance.toJson( it) }

	/**
	 * Same name as the writer above; Room tells them apart by parameter type. The JSON must be a
	 * string array, which is parsed and wrapped back into a ParentMatchValue.
	 */
	@TypeConverter
	fun parentMatchValueToJson(value : String?) =
		value?.let {
			SyncCustomFieldTruncated.ParentMatchValue(
				AtomGson.instance.fromJson(it, object : TypeToken<List<String>>() {}.type)
			)
		}

	@TypeConverter
	fun startEndReadingOptionToValue(option: StartEndReadingOption?) = option?.name

	@TypeConverter
	fun toStartEndReadingOption(value: String?): StartEndReadingOption? = value?.let { StartEndReadingOption.valueOf(it) }

	@TypeConverter
	fun actionToValue(action: Action?) = action?.rawValue

	@TypeConverter
	fun toAction(value: String?) = value?.let { Action.safeValueOf(it) }

	@TypeConverter
	fun workOrderTypeToValue(type: WorkOrderType?) = type?.rawValue

	/**
	 * Reads the rawValue written by workOrderTypeToValue through WorkOrderType.safeValueOf.
	 */
	@TypeConverter
	fun toWorkOrderType(value: String?) = value?.let { WorkOrderType.safeValueOf(it) }

	@TypeConverter
	fun changedAttributesToValue(changeAttributes: Map<String, AssetAttribute>?): String? = changeAttributes?.let {
		// Serializes the parameter itself, which is the same object as it inside this let block.
		AtomGson.instance.toJson(changeAttributes)
	}

	@TypeConverter
	fun toChangedAttributes(value: String?): Map<String, AssetAttribute>? = value?.let {
		// The MutableMap token lets Gson build AssetAttribute values under string keys.
		AtomGson.instance.fromJson(it, object : TypeToken<MutableMap<String, AssetAttribute>>() {}.type)
	}

	@TypeConverter
	fun formScoreToValue(score: FormField.Score?): String? = score?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toFormScore(value: String?): FormField.Score? = value?.let {
		// Reads the Gson JSON written by formScoreToValue.
		AtomGson.instance.fromJson(it, FormField.Score::class.java)
	}

	@TypeConverter
	fun formInspectionsToValue(inspections: List<FormField.Inspection>?): String? = inspections?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toFormInspections(value: String?): List<FormField.Inspection>? = value?.let {
		// The TypeToken keeps the element type so each entry becomes a FormField.Inspection.
		AtomGson.instance.fromJson(it, object : TypeToken<List<FormField.Inspection>>() {}.type)
	}

	@TypeConverter
	fun actionListToValue(list: List<Action>?): String? = list?.let {
		AtomGson.instance.toJson(it)
	}

	@TypeConverter
	fun toActionList(
		value: String?,
	): MutableList<Action>? = value?.let {
		// Parsed with a List token although the declared return type is MutableList.
		AtomGson.instance.fromJson(it, object : TypeToken<List<Action>>() {}.type)
	}
}
