/*
 * Keeps the latest validation errors for each work order and answers whether the work order, its
 * tasks, forms, assets or locations still miss required values. Errors come in through
 * onValidationErrorReceived and are merged into a map keyed by an AtomID built from the work
 * order's localId and id. The query methods only read that map. The recheck methods and the two
 * manager listeners registered in init edit the stored error objects in place. Nearly every change
 * posts the work order's key on publisher, and observers then call the query methods to read the
 * new state.
 */
package com.norrorix.atom.features.workorder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.R
import com.norrorix.atom.models.AtomID
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetAttributeUpdate
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import io.reactivex.disposables.CompositeDisposable

/**
 * The ViewModel to hold data required to figure out if the WO's required fields/ tasks are missing.
 */
class WorkRequiredFieldsTriggerViewModel(workManager: WorkOrderManager) : ViewModel() {

    /**
     * Holds both listener subscriptions from init; clearing it in onCleared stops callbacks
     * reaching a cleared ViewModel.
     */
    private val disposable = CompositeDisposable()
    /**
     * Carries only the key of the work order that changed. postValue lets any thread post, but
     * several posts before delivery reach observers as the last value only.
     */
    val publisher by lazy { MutableLiveData<AtomID?>() }
    /**
     * A stored value can be null when the first error received was null; the next receive then
     * replaces it.
     */
    private var workValidation = mutableMapOf<AtomID, TaskValidationError?>()
    /**
     * Keys are added on each work-level receive and never removed, so isWorkMissingRequired keeps
     * checking fields for these work orders.
     */
    private val workLevelTriggered = mutableSetOf<AtomID>()

    init {
        // Only attribute-change events whose item is a WorkAssetAttributeUpdate with a non-null
        // asset trigger a recheck; all other events are ignored.
        disposable.addAll(workManager.addOnWorkOrderChangeListener {
            if (it.action == WorkOrderUpdateAction.WorkAssetAttributeChanged) {
                val update = it.item as? WorkAssetAttributeUpdate
                update?.workAsset?.also { asset -> recheckWorkAsset(it.workOrder, asset) }
            }
        }, workManager.addOnTaskFormUpdateListener {
            if (it.action == Action.FormAssetAttributeChange) {
                recheckForm(it.workOrderId, it.workOrderLocalId, it.form)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * A positive localId gives a key such as "local_7" for localId 7; a zero, negative or null
     * localId falls back to the task's id, and a null task gives null.
     */
    private fun getTaskErrorKey(workTask: WorkTask?): String? {
        return workTask
            ?.localId
            ?.takeIf { it > 0 }
            ?.let { "local_$it" } ?: workTask?.id
    }

    /**
     * Posts the key whatever the outcome. It returns true when no task survives filterNot, which
     * includes a null or empty task list.
     */
    fun check(work: WorkOrder) = (work.tasks ?: emptyList())
        .filterNot { task -> isTaskMissingRequired(work, task) }
        .also {
            publisher.postValue(AtomID(work.localId, work.id))
        }.isEmpty()

    fun check(work: WorkOrder, workTask: WorkTask) =
        isTaskMissingRequired(work, workTask).also { publisher.postValue(AtomID(work.localId, work.id)) }

    /**
     * Merges a new error into the stored one and posts the key.
     */
    fun onValidationErrorReceived(workOrder: WorkOrder, isTaskLevel: Boolean, error: TaskValidationError?) {
        val key = AtomID(workOrder.localId, workOrder.id)
        if (!isTaskLevel) {
            workLevelTriggered.add(key)
        }
        val oldError = workValidation[key]
        // The first error is stored by reference, so later in-place edits by the recheck methods
        // change this same object.
        if (oldError == null) {
            workValidation[key] = error
        } else {
            if (isTaskLevel) {
                // Task-level merge: new task entries overwrite matching keys and the rest stay.
                // For example, old {local_1, local_2} plus new {local_2} keeps local_1 and
                // replaces local_2.
                error?.taskValidations?.also {
                    val oldValidations = oldError.taskValidations?.let { errors ->
                        errors
                    } ?: run {
                        // Attaches a fresh map to the stored error when it has none, so putAll has
                        // a target.
                        mutableMapOf<String, TaskValidationError.TaskError>().also {
                            oldError.taskValidations = it
                        }
                    }
                    oldValidations.putAll(it)
                }
            } else {
                // For work-level receive, always re-define.
                oldError.taskValidations = error?.taskValidations
            }
            // Work validations are replaced whenever the new error carries them, at either level.
            error?.workValidations?.also {
                oldError.workValidations = it
            }
        }
        publisher.postValue(key)
    }

    fun isAnyTaskMissingRequired(work: WorkOrder) = (work.tasks ?: emptyList())
        .any { isTaskMissingRequired(work, it) }

    /**
     * Inside the lambda, `work` is the work-level flag, not the parameter. For example,
     * ChangeWorkStatus with only tasks missing gives required_field_missing_status_task.
     * MarkComplete gives required_field_missing when only tasks miss values or nothing does.
     */
    fun missingRequiredMessage(work: WorkOrder, trigger: Trigger) =
        (isWorkMissingRequired(work) to isAnyTaskMissingRequired(work)).let { (work, task) ->
            when (trigger) {
                Trigger.MarkComplete -> when {
                    work && task -> R.string.required_field_missing_work_and_task
                    work -> R.string.required_field_missing_work
                    else -> R.string.required_field_missing
                }
                Trigger.ChangeWorkStatus -> when {
                    work && task -> R.string.required_field_missing_status_work_and_task
                    work -> R.string.required_field_missing_status_work
                    else -> R.string.required_field_missing_status_task
                }
            }
        }

    fun isWorkMissingRequired(work: WorkOrder): Boolean {
        val key = AtomID(work.localId, work.id)
        val invalidWorkFields = workValidation[key]?.workValidations?.invalidWorkFields ?: emptyList()

        // Returns false unless a work-level error was received or invalid fields were reported.
        if (workLevelTriggered.contains(key).not() && invalidWorkFields.isEmpty()) {
            return false
        }

        return if (work.isMissRequiredCustomField) {
            // Always true for custom field missing required.
            true
        } else {
            (work.fields ?: emptyList()).any { invalidWorkFields.contains(it.id) && it.hasAllValue().not() }
        }
    }

    /** Work field ids reported as invalid in the received validation error */
    fun reportedMissingWorkFieldIds(work: WorkOrder): List<String> {
        val key = AtomID(work.localId, work.id)
        return workValidation[key]?.workValidations?.invalidWorkFields ?: emptyList()
    }

    /** Re-publishes the work-level validation state */
    fun recheckWorkFields(work: WorkOrder) {
        publisher.postValue(AtomID(work.localId, work.id))
    }

    /**
     * A task without a stored entry is never reported missing. With an entry, it is missing when
     * marked invalid or when its custom fields miss required values.
     */
    fun isTaskMissingRequired(work: WorkOrder, workTask: WorkTask): Boolean =
        workValidation[AtomID(work.localId, work.id)]?.let { validation ->
            validation.taskValidations?.get(getTaskErrorKey(workTask))?.let {
                (it.isTaskValid.not() || workTask.isMissRequiredCustomField())
            }
        } ?: false

    fun isFormTriggered(work: WorkOrder, task: WorkTask?, formId: String?): Boolean =
        workValidation[AtomID(work.localId, work.id)]?.taskValidations?.get(getTaskErrorKey(task))
            ?.invalidForms?.keys?.contains(formId) ?: false

    fun isWorkAssetTriggered(work: WorkOrder, workTask: WorkTask?, assetId: String?): Boolean =
        workValidation[AtomID(work.localId, work.id)]?.taskValidations?.get(getTaskErrorKey(workTask))
            ?.invalidAssets?.keys?.contains(assetId) ?: false

    private fun recheckWorkAsset(work: WorkOrder, asset: WorkAsset) {
        // One error per required attribute without a value. A null attribute map gives null, which
        // is handled like an empty list below, so the asset is cleared.
        val attributeErrors = asset.attributes?.values
            ?.filter { it.isRequired == true && it.hasValue().not() }
            ?.map { TaskValidationError.WorkAssetError("", it.id ?: "") }

        // We should check all tasks because attribute shared with multiple tasks.
        work.tasks?.filter { it.assetIds?.contains(asset.id) == true }?.forEach { task ->
            workValidation[AtomID(work.localId, work.id)]?.taskValidations?.get(getTaskErrorKey(task))?.let { taskError ->
                if (attributeErrors.isNullOrEmpty().not()) {
                    val invalidAssets = taskError.invalidAssets
                    if (invalidAssets != null) {
                        invalidAssets[asset.id] = attributeErrors!!
                    } else {
                        taskError.invalidAssets = mutableMapOf(asset.id to attributeErrors!!)
                    }
                } else {
                    taskError.invalidAssets?.remove(asset.id)
                }
                // Only tasks that already have an entry are updated. Each one is rechecked, so the
                // key is posted once per matching task.
                check(work, task)
            }
        }
    }

    /**
     * The result is applied to every task entry of the work order, not only the task holding this
     * form.
     */
    private fun recheckForm(workId: String?, workLocalId: Long, formInstance: FormInstance) {
        // Check if the form is missing required asset attributes
        val isAssetAttrMissingRequired = formInstance.pages?.any { page ->
            page.hasMissingRequiredAssetAttribute()
        } == true

        val key = AtomID(workLocalId, workId)

        workValidation[key]?.taskValidations?.forEach { item ->
            if (isAssetAttrMissingRequired) {
                val invalidForms = item.value.invalidForms
                if (invalidForms != null) {
                    // The form is marked invalid with an empty error list; only the presence of
                    // its id matters to isFormTriggered.
                    invalidForms[formInstance.id] = emptyList()
                } else {
                    item.value.invalidForms = mutableMapOf(formInstance.id to emptyList())
                }
            } else {
                // No required asset attribute is missing anymore, so the form error no longer applies.
                item.value.invalidForms?.remove(formInstance.id)
            }
        }
        // Posted even when nothing is stored for this key.
        publisher.postValue(key)
    }

    /**
     * False when there is no stored entry for the work order or task.
     */
    fun isMissingLocation(work: WorkOrder, workTask: WorkTask?) =
        workValidation[AtomID(work.localId, work.id)]
            ?.taskValidations
            ?.get(getTaskErrorKey(workTask))
            ?.missingRequiredLocation ?: false

    fun isMissingTaskAsset(work: WorkOrder, workTask: WorkTask?): Boolean =
        workValidation[AtomID(work.localId, work.id)]
            ?.taskValidations
            ?.get(getTaskErrorKey(workTask))
            ?.missingRequiredAsset ?: false

    /**
     * If no entry exists, the safe-call chain skips the assignment, but check still runs and posts
     * the key.
     */
    fun recheckTaskAsset(work: WorkOrder, task: WorkTask) {
        workValidation[AtomID(work.localId, work.id)]
            ?.taskValidations
            ?.get(getTaskErrorKey(task))
            ?.missingRequiredAsset = task.isMissTaskAsset(work.type, work.multiAssets)
        check(work, task)
    }

    /**
     * Same flow as recheckTaskAsset, for the location flag.
     */
    fun recheckTaskLocation(work: WorkOrder, task: WorkTask) {
        workValidation[AtomID(work.localId, work.id)]
            ?.taskValidations
            ?.get(getTaskErrorKey(task))
            ?.missingRequiredLocation = task.isMissLocation(work.type)
        check(work, task)
    }

    /**
     * Builds this ViewModel with the given manager whatever modelClass is requested, using an
     * unchecked cast.
     */
    class Factory(private val workManager: WorkOrderManager) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = WorkRequiredFieldsTriggerViewModel(workManager) as T
    }

    /**
     * Selects which family of messages missingRequiredMessage returns.
     */
    enum class Trigger {
        MarkComplete,
        ChangeWorkStatus
    }
}
