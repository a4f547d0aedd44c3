/*
 * Checks a work order, or one of its tasks, for missing required fields and reports any failure as
 * a Completable error. Both entry points take the same path: they load assets from the DAO and
 * convert them, load form instances, and pass the pair to a validator. The validator builds
 * TaskError entries keyed by task and adds the work-level custom field ids. A failure becomes a
 * 422 ApolloHttpException whose body is ApolloError JSON, so it has the shape of a server
 * validation response.
 */
package com.norrorix.atom.features.workorder

import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.TaskValidationError.TaskError
import com.norrorix.atom.models.TaskValidationError.WorkError
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.models.LWorkAsset
import io.reactivex.Completable
import io.reactivex.Single
import okio.Buffer
import timber.log.Timber

class WorkRequiredFieldsValidator {

    companion object {
        /**
         * Tasks with a positive localId are keyed as this prefix plus the localId. Other tasks are
         * keyed by their server id.
         */
        const val TASK_LOCAL_ID_PREFIX = "local_"
        /**
         * Asset ids come from the keys of workOrder.assets and form ids from the keys of
         * formInstances. A null map gives an empty list.
         */
        fun checkObservable(dao: AppDataDao, workOrder: WorkOrder): Completable {
            return dao
                .selectTaskAssets(workOrder.localId, workOrder.assets?.keys?.toList() ?: emptyList())
                .map { it.toWorkAssets() }
                .flatMap { list -> dao.selectFormsForOrder(workOrder, list) }
                .flatMapCompletable { pair -> validateMissRequiredFields(workOrder, pair) }
        }

        private fun List<LWorkAsset>.toWorkAssets() = map { it.toWorkAsset() }

        private fun AppDataDao.selectFormsForOrder(
            order: WorkOrder, assets: List<WorkAsset>
        ): Single<Pair<List<WorkAsset>, List<FormInstance>>> {
            return this
                .selectForms(order.formInstances?.keys?.toList() ?: emptyList())
                .map { forms -> assets to forms.map { it.toFormInstance() } }
        }

        private fun validateMissRequiredFields(
            order: WorkOrder, pair: Pair<List<WorkAsset>, List<FormInstance>>
        ): Completable {
            val (assets, forms) = pair
            val validations = mutableMapOf<String, TaskError>()
            // Each task gets only the assets and forms whose ids appear in its own id lists.
            // Despite the names, nothing is filtered for missing fields here; that happens in
            // getTaskError.
            order.tasks?.forEach { task ->
                val missingAssets = assets.filter { it.id in task.assetIds.orEmpty() }
                val missingForms = forms.filter { it.id in task.formInstanceIds.orEmpty() }
                // A task with localId 7 is keyed "local_7". A task with localId 0 uses task.id,
                // and the !! throws if that id is null. Two tasks with the same key overwrite each
                // other.
                getTaskError(order, task, missingAssets, missingForms)?.let { error ->
                    validations[if (task.localId > 0) TASK_LOCAL_ID_PREFIX + task.localId else task.id!!] = error
                }
            }
            // This path always checks the work-level custom fields, whether or not the tasks are
            // complete.
            val invalidWorkFields = order.missingRequiredCustomFieldIds()
            return if (validations.isEmpty() && invalidWorkFields.isEmpty()) {
                Completable.complete()
            } else {
                Completable.error(buildError(validations, invalidWorkFields))
            }
        }

        /**
         * Assets are selected by the task's own assetIds rather than by the order's asset keys.
         */
        fun checkTaskObservable(dao: AppDataDao, workOrder: WorkOrder, task: WorkTask): Completable {
            return dao
                .selectTaskAssets(workOrder.localId, task.assetIds.orEmpty())
                .map { it.toWorkAssets() }
                .flatMap { list -> dao.selectFormsForTask(task, list) }
                .flatMapCompletable { pair -> validateTaskAssets(workOrder, task, pair) }
        }

        private fun AppDataDao.selectFormsForTask(task: WorkTask, assets: List<WorkAsset>): Single<Pair<List<WorkAsset>, List<FormInstance>>> {
            return this
                .selectForms(task.formInstanceIds.orEmpty())
                .map { forms -> assets to forms.map { it.toFormInstance() } }
        }

        private fun validateTaskAssets(
            order: WorkOrder, task: WorkTask, pair: Pair<List<WorkAsset>, List<FormInstance>>
        ): Completable {
            val (assets, forms) = pair
            val invalidWorkFields = when {
                // isEqual keeps the task under validation out of this check. A completed value of
                // null counts as still open.
                order.tasks.orEmpty().any { it.isEqual(task).not() && it.completed != true } ->
                    emptyList() // work fields are only checked when no other task is still open
                else -> order.missingRequiredCustomFieldIds()
            }
            // A null TaskError becomes an empty map, so only the work fields can cause a failure.
            val validations = getTaskError(order, task, assets, forms)
                ?.run {
                    mutableMapOf<String, TaskError>().apply {
                        this[if (task.localId > 0) TASK_LOCAL_ID_PREFIX + task.localId else task.id!!] = this@run
                    }
                }.orEmpty()

            return if (validations.isEmpty() && invalidWorkFields.isEmpty()) {
                Completable.complete()
            } else {
                Completable.error(buildError(validations, invalidWorkFields))
            }
        }

        private fun getTaskError(
            workOrder: WorkOrder, task: WorkTask, assets: List<WorkAsset>, forms: List<FormInstance>
        ): TaskError? {
            // This check stops at the first true condition. The asset and location checks run
            // again below to fill in the TaskError flags.
            val missingTaskFields = task.isMissTaskAsset(workOrder.type, workOrder.multiAssets) ||
                task.isMissLocation(workOrder.type) ||
                task.isMissRequiredCustomField()
            val missingFormFields = forms.filter { it.hasMissingRequiredAttributes() }
            // An asset is reported only if it misses a required attribute and also has changes,
            // meaning non-empty changedAttributes or hasPendingChanges true. Unchanged assets
            // never fail.
            val missingAssetFields = assets.filter {
                it.isMissRequiredAttribute() && (it.changedAttributes?.isNotEmpty() == true || it.hasPendingChanges == true)
            }
            Timber.d("validation: $missingTaskFields, ${missingAssetFields.size}, ${missingFormFields.size}")
            return if (missingTaskFields || missingFormFields.isNotEmpty() || missingAssetFields.isNotEmpty()) {
                // The maps hold only ids with empty attribute lists. If only a required custom
                // field is missing, both flags are false and both maps may be empty.
                TaskError(
                    task.isMissTaskAsset(workOrder.type, workOrder.multiAssets),
                    task.isMissLocation(workOrder.type),
                    missingFormFields.associate { formInstance -> formInstance.id to emptyList<AssetAttribute>() }.toMutableMap(),
                    missingAssetFields.associate { asset -> asset.id to emptyList<AssetAttribute>() }.toMutableMap()
                )
            } else {
                null
            }
        }

        /**
         * WorkError is present only when invalidWorkFields is non-empty; otherwise it is null. The
         * exception has code 422, no headers, the UTF-8 JSON in an okio Buffer as its body, and an
         * empty message.
         */
        private fun buildError(
            validations: Map<String, TaskError>, invalidWorkFields: List<String> = emptyList()
        ): ApolloHttpException = AtomGson.instance.toJson(
            ApolloError(
                listOf(
                    ApolloError.Error(
                        ApolloError.Extension(
                            422, TaskValidationError(
                                validations,
                                invalidWorkFields.takeIf { it.isNotEmpty() }?.let { WorkError(it) }
                            )
                        )
                    )
                )
            )
        ).let { error ->
            ApolloHttpException(
                422, emptyList(), Buffer().writeUtf8(error), ""
            )
        }

    }
}
