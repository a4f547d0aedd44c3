package com.norrorix.atom.models

/**
 * Body of a 422 error for missing required fields, as the server sends it and as
 * WorkRequiredFieldsValidator builds it locally. taskValidations is keyed by task id (or
 * "local_" + local id); workValidations lists the work order fields that are missing.
 */
class TaskValidationError(
    taskValidations: Map<String, TaskError>? = null,
    var workValidations: WorkError? = null
) {
    var taskValidations: MutableMap<String, TaskError>? = taskValidations?.toMutableMap()

    /**
     * invalidForms and invalidAssets are keyed by form instance id and asset id; a key with an
     * empty list marks the form or asset as invalid without detail.
     */
    data class TaskError(
        var missingRequiredAsset: Boolean = false,
        var missingRequiredLocation: Boolean = false,
        var invalidForms: MutableMap<String, List<AssetAttribute>>? = null,
        var invalidAssets: MutableMap<String, List<Any>>? = null
    ) {
        val isTaskValid: Boolean
            get() = !missingRequiredAsset && !missingRequiredLocation &&
                invalidForms.isNullOrEmpty() && invalidAssets.isNullOrEmpty()
    }

    data class WorkError(
        val invalidWorkFields: List<String>? = null
    )

    /** One missing required attribute of a work asset. */
    data class WorkAssetError(
        val name: String = "",
        val attributeId: String = ""
    )
}
