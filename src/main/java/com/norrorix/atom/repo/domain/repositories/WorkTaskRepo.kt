/*
 * Loads, creates and updates work-order tasks, their templates, locations and assets. It reads
 * from and writes to the local database when a task or work order has a positive local id, and
 * otherwise calls the server through the Apollo GraphQL client or the REST API. Offline creation
 * builds a WorkTask, often from a synced template, and then saves it, so the saved row gets its
 * generated local id. Every method returns an RxJava Single, Maybe or Completable. Server failures
 * surface as a Throwable carrying a short message or as a ResponseException, and the session user
 * supplies the creator id and admin flag.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.repo.data.mappers.toAtomLocation
import com.norrorix.atom.repo.data.mappers.toDaoModel
import com.norrorix.atom.repo.data.mappers.toWorkTask
import com.norrorix.atom.repository.domain.workorder.models.CreateTaskTypeRequest
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskField
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskUpdateField
import com.norrorix.atom.repository.domain.workorder.workers.task.UpdateTaskWorker
import com.norrorix.atom.repository.graphql.TaskAssetRemoveMutation
import com.norrorix.atom.repository.graphql.TaskAssetsAddMutation
import com.norrorix.atom.repository.graphql.TaskBoundingBoxQuery
import com.norrorix.atom.repository.graphql.TaskCreateMutation
import com.norrorix.atom.repository.graphql.TaskLocationCreateMutation
import com.norrorix.atom.repository.graphql.TaskLocationDataAutocompleteMutation
import com.norrorix.atom.repository.graphql.TaskLocationDeleteMutation
import com.norrorix.atom.repository.graphql.TaskLocationDuplicateMutation
import com.norrorix.atom.repository.graphql.TaskLocationFindMutation
import com.norrorix.atom.repository.graphql.TaskLocationUpdateMutation
import com.norrorix.atom.repository.graphql.TaskLocationsQuery
import com.norrorix.atom.repository.graphql.TaskQuery
import com.norrorix.atom.repository.graphql.TaskTemplatesQuery
import com.norrorix.atom.repository.graphql.TaskUpdateMutation
import com.norrorix.atom.repository.graphql.type.TaskAssetRemoveInput
import com.norrorix.atom.repository.graphql.type.TaskAssetsAddInput
import com.norrorix.atom.repository.graphql.type.TaskBoundingBoxInput
import com.norrorix.atom.repository.graphql.type.TaskCreateInput
import com.norrorix.atom.repository.graphql.type.TaskLocationCreateInput
import com.norrorix.atom.repository.graphql.type.TaskLocationDataInput
import com.norrorix.atom.repository.graphql.type.TaskLocationSimpleInput
import com.norrorix.atom.repository.graphql.type.TaskLocationSimpleInputItem
import com.norrorix.atom.repository.graphql.type.TaskLocationUpdateInput
import com.norrorix.atom.repository.graphql.type.TaskLocationsConnectionInput
import com.norrorix.atom.repository.graphql.type.TaskTemplatesConnectionInput
import com.norrorix.atom.repository.graphql.type.TaskUpdateInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.combined.WorkOrderCombinedRepository
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import com.norrorix.atom.repository.repo.dao.models.LWorkTask
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import com.norrorix.atom.repository.repo.graphql.converter.toAtomUser
import com.norrorix.atom.repository.repo.graphql.converter.toUserGroup
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.Single
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Holds no mutable state of its own, so calls are independent. Whether a call takes the offline or
 * online path depends only on the local ids and server ids passed in.
 */
class WorkTaskRepo(
    val dao: AppDataDao,
    val workAssetDao: WorkAssetDao,
    private val syncRepo: SyncRepository,
    val api: NetworkApiCalls,
    val client: ApolloClient,
    val gson: Gson,
    private val sessionUser: AtomUser?
) {

    fun getWorkTaskList(
        workLocalId: Long,
        workId: String?
    ): Single<List<WorkTask>> {
        // Delegates to the combined repository, which receives both the GraphQL client and the
        // local dao and decides from the two ids where to read.
        return WorkOrderCombinedRepository.getWorkTaskList(client, dao, workLocalId, workId)
    }

    fun getTaskDetailOnline(
        workOrderId: String,
        id: String
    ): Single<TaskQuery.Task> {
        // Fetches one task from the server. A response with GraphQL errors or no data fails the
        // Single with "Network error" instead of emitting.
        return client.query(TaskQuery(id = id, workOrderId = workOrderId))
            .rxSingle()
            .map { resp ->
                if (resp.hasErrors() || resp.data == null) {
                    throw Throwable("Network error")
                }
                resp.data!!.task
            }
    }

    /**
     * A task with a positive localId is read from the local database and paired with a null
     * summary, because only the server can supply usage summaries.
     */
    fun getMaterialEntriesWithSummary(
        workOrderId: String?,
        task: WorkTask,
        materialAsset: MaterialAsset
    ): Single<Pair<UsageSummary?, List<MaterialAssetEntry>>> {
        if (task.localId > 0) {
            return dao
                .selectMaterialEntries(materialAsset.localId)
                .map { list -> null to list }
        }
        // The online path requires a non-null work order id and task id, and the !! turns a null
        // into a NullPointerException thrown before any request is made.
        return getMaterialEntriesWithSummaryOnline(
            workOrderId!!,
            task.id!!, materialAsset.assetId
        )
    }

    private fun getMaterialEntriesWithSummaryOnline(
        workOrderId: String,
        taskId: String,
        materialAssetId: String
    ): Single<Pair<UsageSummary?, List<MaterialAssetEntry>>> {
        // Runs two calls in sequence: the REST usage summary first, then the GraphQL material
        // entries, which are paired with that summary.
        return api.getMaterialAssetUsageSummary(materialAssetId)
            .flatMapSingle { resp ->
                if (!resp.isSuccessful) {
                    // A non-2xx HTTP status stops the chain before the entries query is sent.
                    throw ResponseException(resp)
                }
                // A successful response is assumed to have a body; a null body throws inside the
                // stream and fails it.
                val summary = resp.body()!!
                // singleOrError below makes the result fail if the REST call emits nothing or more
                // than one value.
                return@flatMapSingle TaskRepository
                    .getMaterialEntries(
                        client,
                        gson,
                        workOrderId,
                        taskId,
                        materialAssetId
                    )
                    .flatMap { list -> Single.just<Pair<UsageSummary?, List<MaterialAssetEntry>>>(summary to list) }
            }
            .singleOrError()
    }

    fun createNewTask(
        workId: String?,
        workLocalId: Long,
        name: String,
        templateId: String?
    ): Single<Pair<Boolean, WorkTask>> {
        // The Boolean in the pair records which path ran. For example, workLocalId 7 saves locally
        // and emits (true, task with its new localId), while workLocalId 0 creates on the server
        // and emits (false, task), and there workId must be non-null.
        return (if (workLocalId > 0) createNewTaskOffline(workLocalId, name, templateId)
        else createNewTaskOnline(workId!!, name, templateId))
            .map { task -> (workLocalId > 0) to task }
    }

    /**
     * Only builds the task in memory; nothing is saved here, and createNewTaskOffline does the
     * saving.
     */
    fun buildTaskOffline(
        workLocalId: Long,
        name: String,
        templateId: String?
    ): Single<WorkTask> {
        // When a template id is given, the template supplies the name, so the name argument is
        // ignored on this path.
        if (!templateId.isNullOrEmpty()) {
            return syncRepo
                .getTaskTemplate(templateId)
                .flatMap { template ->
                    buildTaskFromTemplateOffline(workLocalId, template)
                }
        }

        // A plain task gets the given name as both current and original name, plus the session
        // user's id when one is present.
        return WorkTask(
            parentLocalId = workLocalId,
            name = name,
            originalName = name,
            createdBy = sessionUser?.id,
            templateId = templateId
        )
            .apply { createdDate = Calendar.getInstance(TimeZone.getTimeZone("GMT")).time }
            .let { Single.just(it) }
    }

    /**
     * Copies a synced template's settings into a new unsaved task for the given local work order.
     */
    fun buildTaskFromTemplateOffline(
        workLocalId: Long,
        template: SyncWorkTaskTemplate
    ): Single<WorkTask> {
        return WorkTask(
            parentLocalId = workLocalId,
            name = template.name,
            originalName = template.name,
            createdBy = sessionUser?.id,
            createdDate = Date(),
            templateId = template.id,
            locationsEnabled = template.locationsEnabled,
            requireAtLeastOneLocation = template.requireAtLeastOneLocation,
            multiAssetsEnabled = template.multiAssetsEnabled,
            allowedMultiAssetSchemaIds = template.allowedMultiAssetSchemaIds,
            requireAtLeastOneMultiAsset = template.requireAtLeastOneMultiAsset,
            requiredMultiAssetSchemaIds = template.requiredMultiAssetSchemaIds
        )
            .let { Single.just(it) }
            .flatMap { task ->
                task.estimatedCostOverridden = template.estimatedCostOverridden
                // These properties are set after construction, not passed to the constructor.
                task.estimatedCost = template.estimatedCost
                task.dueDate = template.dueDate
                task.description = template.description
                // blockingGet waits on whichever thread runs this flatMap, so each lookup finishes
                // before the next begins and the whole Single runs on the caller's scheduler.
                if (template.categoryIds != null) {
                    task.inventoryFolderShortcuts  = syncRepo.syncDataDao
                        .selectInventoryCategories(template.categoryIds!!)
                        .map {
                            it
                                .map { folder -> folder.toInventoryFolderShortcut() }
                                .toMutableList()
                        }
                        .blockingGet()
                }
                // Only the group ids are taken from the template's user-group entries to look up
                // the synced groups.
                if (template.userGroups != null) {
                    task.userGroups = syncRepo.syncDataDao
                        .selectUserGroups(
                            template.userGroups!!
                                .map { it.userGroupId }
                        )
                        .map { it.map { group -> group.toUserGroup() }.toMutableList() }
                        .blockingGet()
                }
                // Every user copied from the template is marked Assigned.
                if (template.userIds != null) {
                    task.users = syncRepo.syncDataDao
                        .selectUsers(template.userIds!!)
                        .map { list ->
                            list
                                .map { u ->
                                    u
                                        .toAtomUser()
                                        .apply { status = UserStatus.Assigned }
                                }
                                .toMutableList()
                        }
                        .blockingGet()
                }
                // A null list on the template leaves the task's default value in place; the same
                // holds for the other optional lists here.
                if (template.materials != null) {
                    task.materials = template.materials!!
                        .map { item -> item.toMaterialAsset() }
                        .toMutableList()
                }
                if (template.fields != null) {
                    task.fields = template.fields!!
                        .map { item -> item.toCustomField() }
                        .toMutableList()
                }
                Single.just(task)
            }
    }

    fun createNewTaskOffline(
        workLocalId: Long,
        name: String,
        templateId: String?
    ): Single<WorkTask> {
        // Builds the task first, then saves it, so the local id comes from the insert.
        return buildTaskOffline(
            workLocalId = workLocalId,
            name = name,
            templateId = templateId
        )
            .flatMap { task ->
                Single.fromCallable {
                    // The dao returns one id per saved task. With a single task, first() takes its
                    // id; an empty result throws NoSuchElementException, which fromCallable turns
                    // into an error.
                    dao
                        .saveWorkOrderTasks(listOf(task))
                        .map { id ->
                            task.localId = id.toLong()
                            task
                        }
                        .first()
                }
            }
    }

    fun createNewTaskOnline(
        workId: String,
        name: String,
        templateId: String?
    ): Single<WorkTask> {
        // The name is sent only when no template is used; with a template, the input carries no
        // name.
        val taskName = if (templateId == null) name else null
        val input = TaskCreateInput(
            workId,
            Optional.presentIfNotNull(templateId),
            Optional.presentIfNotNull(taskName)
        )
        // The admin flag is absent from the request when there is no session user or when
        // isAdmin() returns null.
        val optIsAdmin = Optional.presentIfNotNull(sessionUser?.isAdmin())
        return client.mutation(TaskCreateMutation(input, optIsAdmin))
            .rxSingle()
            .map { resp ->
                if (resp.hasErrors() || resp.data == null) throw Throwable("Network error")
                // A response without a taskCreate payload throws a NullPointerException inside map
                // and fails the Single.
                return@map resp
                    .data!!
                    .taskCreate!!
                    .toWorkTask(gson)
            }
    }

    fun getWorkOrderTaskOffline(localId: Long): Maybe<LWorkTask> = dao.selectWorkOrderTask(localId)

    /**
     * andThen keeps the order: the id and name are written first, then the delete flag for this
     * task id is updated under the WorkTask type.
     */
    fun updateTaskIdOffline(localId: Long, id: String, name: String): Completable =
        dao.updateWorkOrderTaskIdName(localId, id, name)
            .andThen(dao.updateDeleteFlag(localId, id, DeleteFlagType.WorkTask))

    /**
     * Emits a triple of whether the offline path ran, the total count (which may be null), and the
     * page of templates. isOffline defaults to true whenever workLocalId is positive.
     */
    fun getTaskTemplateList(
        workLocalId: Long,
        workId: String?,
        workTemplateId: String?,
        schemaId: String?,
        keyword: String?,
        page: Int,
        limit: Int,
        isOffline: Boolean = workLocalId > 0
    ): Single<Triple<Boolean, Int?, List<WorkTaskType>>> {
        return if (isOffline)
            getTaskTemplateListOffline(workLocalId, workTemplateId, schemaId, keyword, page, limit)
                .map { Triple(true, it.first, it.second) }
        else
            getTaskTemplateListOnline(workId, keyword, schemaId, workTemplateId, page, limit)
                .map { Triple(false, it.first, it.second) }
    }

    /**
     * Reads the total count of matching synced templates first, then the requested page, and
     * computes applicability locally.
     */
    private fun loadOfflineTaskTemplates(
        workTemplateId: String?,
        keyword: String?,
        page: Int,
        limit: Int,
        schemaId: String?
    ): Single<Pair<Int?, List<WorkTaskType>>> {
        return syncRepo
            .selectWorkTaskTemplateCount(workTemplateId, keyword)
            .flatMap { count ->
                syncRepo
                    .selectWorkTaskTemplates(workTemplateId, keyword, page, limit)
                    .map { list ->
                        list
                            .map { dto ->
                                val template = dto.toWorkTaskTemplate()
                                // A template is applicable when no schema filter is given, when
                                // its root schema equals the filter, or when it has no root
                                // schema. For example, filter "A" marks a template with root "B"
                                // as not applicable, and one with root null as applicable.
                                template.applicable = schemaId.isNullOrEmpty()
                                        || schemaId == dto.rootSchemaId
                                        || dto.rootSchemaId == null
                                template
                            }
                            .let { count to it }
                    }
            }
    }

    fun getTaskTemplateListOffline(
        workLocalId: Long,
        workTemplateId: String?,
        schemaId: String?,
        keyword: String?,
        page: Int,
        limit: Int
    ): Single<Pair<Int?, List<WorkTaskType>>> {
        // An explicit schemaId takes priority. Otherwise the local work order's inventory asset
        // schema is used, and with no work order the result is unfiltered.
        return if (schemaId != null)
            loadOfflineTaskTemplates(workTemplateId, keyword, page, limit, schemaId)
        else if (workLocalId > 0)
            // If the work order row is missing, the Maybe is empty, and flatMapSingle then fails
            // with NoSuchElementException.
            dao
                .selectWorkOrderInfoOnly(workLocalId)
                .flatMapSingle { wo ->
                    loadOfflineTaskTemplates(
                        workTemplateId, keyword, page, limit,
                        wo.inventoryAssetSchemaId
                    )
                }
        else loadOfflineTaskTemplates(workTemplateId, keyword, page, limit, null)
    }

    fun getTaskTemplateListOnline(
        workId: String?,
        keyword: String?,
        schemaId: String?,
        workTemplateId: String?,
        page: Int,
        limit: Int
    ): Single<Pair<Int?, List<WorkTaskType>>> {
        // Filters that are null are sent as absent, while page and limit are always present.
        // Sorting is left to the server's default.
        return client
            .query(
                TaskTemplatesQuery(
                    Optional.present(
                        TaskTemplatesConnectionInput(
                            name = Optional.presentIfNotNull(keyword),
                            workOrderId = Optional.presentIfNotNull(workId),
                            workTemplateId = Optional.presentIfNotNull(workTemplateId),
                            schemaId = Optional.presentIfNotNull(schemaId),
                            page = Optional.presentIfNotNull(page),
                            limit = Optional.presentIfNotNull(limit),
                            sortBy = Optional.absent(),
                            isAscending = Optional.absent()
                        )
                    )
                )
            )
            .rxSingle()
            .map { resp ->
                if (resp.hasErrors() || resp.data == null) throw Throwable("Server error")
                // Errors or missing data fail with "Server error", and a null taskTemplates
                // payload fails with a NullPointerException.
                resp.data!!.taskTemplates!!
                    .let { connection ->
                        val count = connection.totalCount
                        // A null applicable value from the server becomes false and null user
                        // groups become an empty list, so every WorkTaskType gets non-null values
                        // for these.
                        val list = connection.taskTemplates
                            .map { dto ->
                                WorkTaskType(
                                    id = dto.id,
                                    name = dto.name,
                                    rootSchemaName = dto.rootSchemaName,
                                    applicable = dto.applicable ?: false,
                                    users = dto
                                        .users
                                        .map { user -> user.toAtomUser() },
                                    userGroups = dto
                                        .userGroups
                                        ?.map { group -> group.toUserGroup() }
                                        ?: emptyList(),
                                    locationsEnabled = dto.locationsEnabled,
                                    requireAtLeastOneLocation = dto.requireAtLeastOneLocation,
                                    multiAssetsEnabled = dto.multiAssetsEnabled,
                                    allowedMultiAssetSchemaIds = dto.allowedMultiAssetSchemaIds,
                                    requireAtLeastOneMultiAsset = dto.requireAtLeastOneMultiAsset,
                                    requiredMultiAssetSchemaIds = dto.requiredMultiAssetSchemaIds
                                )
                            }
                        count to list
                    }
            }
    }

    /**
     * Asks the REST API to create a task template from an existing server task under the given
     * name. Any non-2xx response fails the Completable with a ResponseException.
     */
    fun createTaskTemplate(workId: String, taskId: String, name: String): Completable {
        val model = CreateTaskTypeRequest(
            name = name,
            workOrderId = workId,
            taskId = taskId
        )
        return api
            .createWorkTaskType(model)
            .flatMapCompletable { resp ->
                if (!resp.isSuccessful) throw ResponseException(resp)
                Completable.complete()
            }
    }

    /**
     * Refreshes one user's work time and actual cost on a locally stored task by reading the
     * current values from the server.
     */
    fun updateTaskUserWorkTimeAndCost(
        workLocalId: Long,
        taskLocalId: Long,
        userId: String
    ): Completable {
        // Both server ids are resolved from local rows first, because the online query needs them.
        return dao
            .selectWorkOrderId(workLocalId)
            .flatMap { workId ->
                dao
                    .selectWorkOrderTaskInfoOnly(taskLocalId)
                    .map { task -> workId to task.id }
            }
            .flatMapCompletable { (workId, taskId) ->
                if (workId.isEmpty() || taskId.isNullOrEmpty()) throw Throwable("workId/taskId can't be null")
                // Only the matching user's workTime and actualCost are copied into the local task
                // row.
                return@flatMapCompletable getTaskDetailOnline(workId, taskId)
                    .flatMapCompletable { task ->
                        task.users
                            .firstOrNull { it.id == userId }
                            ?.let { user ->
                                return@flatMapCompletable dao
                                    .updateTaskUserWorkTimeAndCost(
                                        taskLocalId,
                                        user.id,
                                        user.workTime,
                                        user.actualCost
                                    )
                            }

                        // If the user is not on the server's task, the chain completes and the
                        // local data stays unchanged.
                        Completable.complete()
                    }
            }
    }

    /**
     * Empty when the task has no such user. The time entries are read per work order and user, not
     * per task.
     */
    fun getTaskUserWithTimeEntriesOffline(
        workLocalId: Long,
        taskLocalId: Long,
        userId: String
    ): Maybe<Pair<AtomUser, List<TimeEntry>>> {
        return dao
            .selectTaskUser(taskLocalId, userId)
            .flatMap { user ->
                return@flatMap dao
                    .selectWorkUserTimeEntries(workLocalId, userId)
                    .map { list -> user to list }
            }
    }

    /**
     * Emits true when the update was written locally and false when it was sent to the server, so
     * callers can tell which side changed.
     */
    fun updateTask(
        workId: String?,
        task: WorkTask,
        field: TaskUpdateField
    ): Single<Boolean> {
        // This check throws directly to the caller, not as a stream error. A task with localId 0
        // and an empty id is rejected, while localId 0 with id "t1" goes online.
        if (task.localId == 0L && task.id.isNullOrEmpty()) throw RuntimeException("Task should have 'localId' or 'id' ")
        val isOffline = task.localId > 0
        return if (isOffline) {
            updateTaskOffline(task, field).toSingle { true }
        } else {
            // The request body contains only what the builder derives from the given field and the
            // task's current values.
            api
                .updateTask(
                    workId!!,
                    task.id!!,
                    UpdateTaskWorker.buildRequestBody(field, task)
                )
                .flatMapCompletable { resp ->
                    if (resp.isSuccessful) Completable.complete()
                    else Completable.error(ResponseException(resp))
                }
                .toSingle { false }
        }
    }

    /**
     * Writes the whole task row locally, then applies the extra writes that the changed field
     * needs.
     */
    fun updateTaskOffline(
        task: WorkTask,
        field: TaskUpdateField
    ): Completable {
        return dao
            .selectWorkOrderTaskInfoOnly(task.localId)
            .flatMapCompletable { taskInDb ->
                task.id = taskInDb.id
                dao.updateWorkOrderTask(task)
                    .andThen(CompletableSource { observer ->
                        if (field == TaskUpdateField.Completed) {
                            val userStatus = if (task.completed == true)
                                UserStatus.Completed
                            else
                                UserStatus.InProgress
                            // blockingAwait runs the follow-up write to the end before completion
                            // is signalled, so subscribers see the finished state.
                            dao.updateTaskUserStatusAll(task.localId, userStatus).blockingAwait()
                        } else if (field == TaskUpdateField.WorkAsset) {
                            dao
                                .updateTaskWorkAsset(task.localId, task.assetIds)
                                .blockingAwait()
                        }
                        // Fields other than Completed and WorkAsset need no follow-up and complete
                        // right away.
                        observer.onComplete()
                    })
            }
    }

    /**
     * Only TaskField.TemplateId is supported; every other field throws InvalidParameterException
     * at call time, before any stream exists.
     */
    fun updateTaskOnline(
        workId: String,
        taskId: String,
        field: TaskField,
        value: Any?
    ): Completable {
        when (field) {
            TaskField.TemplateId -> {
                val input = TaskUpdateInput(
                    id = taskId,
                    workOrderId = workId,
                    taskTemplateId = Optional.presentIfNotNull(value as? String)
                )
                // Here only GraphQL errors fail the Completable; a response with no data still
                // completes.
                return client
                    .mutation(TaskUpdateMutation(input))
                    .rxSingle()
                    .flatMapCompletable { resp ->
                        if (resp.hasErrors()) Completable.error(Throwable("Network error"))
                        else Completable.complete()
                    }
            }
            else -> throw InvalidParameterException("${field.name} is not implemented")
        }
    }

    /**
     * Loads the given locations by id in one query and converts each one to the local model with
     * gson.
     */
    fun getTaskLocations(ids: List<String>): Single<List<WorkTaskLocation>> {
        return client
            .query(
                TaskLocationsQuery(
                    TaskLocationsConnectionInput(ids)
                )
            )
            .rxSingle()
            .map { resp ->
                if (resp.hasErrors() || resp.data == null) throw Throwable("Network error")
                return@map resp.data!!
                    .taskLocations
                    .taskLocations
                    .map { it.toDaoModel(gson) }
            }
    }

    fun getTaskLocationBoundary(
        workId: String,
        taskId: String
    ): Single<TaskBoundingBoxQuery.TaskBoundingBox> {
        // A response without a bounding box throws a NullPointerException inside map and fails the
        // Single.
        return client
            .query(
                TaskBoundingBoxQuery(
                    TaskBoundingBoxInput(workId, taskId)
                )
            )
            .rxSingle()
            .map { resp ->
                if (resp.hasErrors() || resp.data == null) throw Throwable("Network error")
                resp.data!!.taskBoundingBox!!
            }
    }

    /**
     * Emits the minimum and maximum mile posts together with the location data keyed by title.
     */
    fun taskLocationDataAutocomplete(
        list: List<TaskLocationSimpleInputItem>
    ): Single<Triple<Double?, Double?, MutableMap<WorkTaskLocation.Title, WorkTaskLocation.Data>>> {
        return client
            .mutation(
                TaskLocationDataAutocompleteMutation(
                    TaskLocationSimpleInput(Optional.presentIfNotNull(list))
                )
            )
            .rxSingle()
            .map { resp ->
                when {
                    resp.hasErrors() || resp.data == null -> throw Throwable("Network error")
                    else ->
                        resp.data!!
                            .taskLocationDataAutocomplete
                            .let { itemDto ->
                                // Components with an unknown title are dropped
                                val data = itemDto
                                    .components
                                    ?.filterNotNull()
                                    ?.map { item ->
                                        WorkTaskLocation.Data(
                                            WorkTaskLocation.Title.safeValueOf(item.title),
                                            item.dataType,
                                            item.enumeration?.filterNotNull(),
                                            item.value
                                        )
                                    }
                                    ?.filterNot { item ->
                                        item.title == WorkTaskLocation.Title.UnKnown
                                    }
                                    ?: emptyList()

                                // associateBy keeps the last entry for a title that appears more
                                // than once, so each title maps to exactly one Data.
                                Triple(
                                    itemDto.minMilePost,
                                    itemDto.maxMilePost,
                                    data.associateBy { it.title }.toMutableMap()
                                )
                            }
                }
            }
    }

    /**
     * Resolves a location from its data values and returns the server's name together with the
     * converted geometry.
     */
    fun taskLocationFind(taskLocation: WorkTaskLocation): Single<Pair<String, AtomLocation>> {
        // Every data item must have a value; a null value throws at call time through the !!.
        val data = taskLocation
            .data
            ?.values
            ?.map { item ->
                TaskLocationSimpleInputItem(
                    item.title.rawValue,
                    item.value!!
                )
            }
        // Data that is null leaves the input's list absent, and the request is still sent.
        val input = TaskLocationSimpleInput(Optional.presentIfNotNull(data))
        return client
            .mutation(
                TaskLocationFindMutation(input)
            )
            .rxSingle()
            .map { resp ->
                when {
                    resp.hasErrors() || resp.data == null -> throw Throwable("Network error")
                    else ->
                        resp.data!!
                            .taskLocationFind
                            .let { item -> item.name to item.geometry.toAtomLocation(gson) }
                }
            }
    }

    fun taskLocationCreate(
        workId: String,
        taskId: String,
        taskLocation: WorkTaskLocation
    ): Single<String> {
        // A line string sends all coordinates, other shapes only their first ring
        val coordinates = if (taskLocation.geometry.type == LocationType.LineString)
            taskLocation.geometry.coordinates
        else
            taskLocation.geometry.coordinates[0]
        // A missing name is sent as an empty string, because the create input needs a name.
        val input = TaskLocationCreateInput(
            workOrderId = workId,
            taskId = taskId,
            name = taskLocation.name ?: "",
            geometry = mapOf(
                "coordinates" to coordinates,
                "type" to taskLocation.geometry.type.text
            ),
            data = Optional.presentIfNotNull(
                taskLocation
                    .data
                    ?.values
                    ?.map { item ->
                        TaskLocationDataInput(
                            title = Optional.presentIfNotNull(item.title.rawValue),
                            dataType = Optional.presentIfNotNull(item.dataType),
                            enumeration = Optional.presentIfNotNull(item.enumeration),
                            value = Optional.presentIfNotNull(item.value)
                        )
                    }
            )
        )
        // Emits the id the server assigned to the new location.
        return client
            .mutation(
                TaskLocationCreateMutation(input)
            )
            .rxSingle()
            .map { resp ->
                when {
                    resp.hasErrors() || resp.data == null -> throw Throwable("Network error")
                    else -> resp.data!!.taskLocationCreate.id
                }
            }
    }

    /**
     * Succeeds only when the server reports the deletion as true; false becomes "Unknown error".
     */
    fun taskLocationDelete(id: String): Completable {
        return client
            .mutation(
                TaskLocationDeleteMutation(id)
            )
            .rxSingle()
            .flatMapCompletable { resp ->
                when {
                    resp.hasErrors() || resp.data == null -> Completable.error(Throwable("Network error"))
                    resp.data!!.taskLocationDelete -> Completable.complete()
                    else -> Completable.error(Throwable("Unknown error"))
                }
            }
    }

    /**
     * Emits the copy the server created, converted to the local model.
     */
    fun taskLocationDuplicate(id: String): Single<WorkTaskLocation> {
        return client
            .mutation(
                TaskLocationDuplicateMutation(id)
            )
            .rxSingle()
            .map { resp ->
                when {
                    resp.hasErrors() || resp.data == null -> throw Throwable("Network error")
                    else -> resp.data!!.taskLocationDuplicate.toDaoModel(gson)
                }
            }
    }

    fun taskLocationUpdate(taskLocation: WorkTaskLocation): Completable {
        // The coordinates are chosen the same way as on create. Here a missing name leaves the
        // name absent rather than empty.
        val coordinates = if (taskLocation.geometry.type == LocationType.LineString)
            taskLocation.geometry.coordinates
        else
            taskLocation.geometry.coordinates[0]
        // The location must already have a server id; a null id throws at call time.
        val input = TaskLocationUpdateInput(
            id = taskLocation.id!!,
            name = Optional.presentIfNotNull(taskLocation.name),
            geometry = Optional.presentIfNotNull(
                mapOf(
                    "coordinates" to coordinates,
                    "type" to taskLocation.geometry.type.text
                )
            ),
            data = Optional.presentIfNotNull(
                taskLocation
                    .data
                    ?.values
                    ?.map { item ->
                        TaskLocationDataInput(
                            title = Optional.presentIfNotNull(item.title.rawValue),
                            dataType = Optional.presentIfNotNull(item.dataType),
                            enumeration = Optional.presentIfNotNull(item.enumeration),
                            value = Optional.presentIfNotNull(item.value)
                        )
                    }
            )
        )
        // As with create, only errors or missing data fail the call; the returned payload is not
        // read.
        return client
            .mutation(
                TaskLocationUpdateMutation(input)
            )
            .rxSingle()
            .flatMapCompletable { resp ->
                if (resp.hasErrors() || resp.data == null) Completable.error(Throwable("Network error"))
                else Completable.complete()
            }
    }

    /**
     * Adds the given assets to a server task and emits the strings the server returns in
     * taskAssetsAdd.
     */
    fun taskAssetsCreate(
        workId: String,
        taskId: String,
        assetIds: List<String>
    ): Single<List<String>> {
        val input = TaskAssetsAddInput(taskId, workId, assetIds)
        return client
            .mutation(TaskAssetsAddMutation(input))
            .rxSingle()
            .map { resp ->
                if (resp.hasErrors() || resp.data == null) throw Throwable("Network error")
                resp.data!!.taskAssetsAdd
            }
    }

    /**
     * A false result from the server fails the call with "Unknown error", as in location delete.
     */
    fun taskAssetDelete(
        workId: String,
        taskId: String,
        assetId: String
    ): Completable {
        val input = TaskAssetRemoveInput(taskId, workId, assetId)
        return client
            .mutation(TaskAssetRemoveMutation(input))
            .rxSingle()
            .flatMapCompletable { resp ->
                when {
                    resp.hasErrors() || resp.data == null -> Completable.error(Throwable("Network error"))
                    resp.data!!.taskAssetRemove -> Completable.complete()
                    else -> Completable.error(Throwable("Unknown error"))
                }
            }
    }

    /**
     * Locally, only the given asset is removed and true is emitted. On the server path, assetId is
     * not used: updateTask sends the task's current asset state and emits false.
     */
    fun removeAssetFromTask(
        workId: String?,
        task: WorkTask,
        assetId: String
    ): Single<Boolean> {
        return if (task.localId > 0) {
            removeAssetFromTaskOffline(task, assetId)
                .toSingleDefault(true)
        } else {
            updateTask(workId, task, TaskUpdateField.WorkAsset)
        }
    }

    fun removeAssetFromTaskOffline(
        task: WorkTask,
        assetId: String
    ): Completable {
        // Stores the task's asset ids without the removed one, so ["a","b"] minus "a" stores
        // ["b"]. A null list is stored as null.
        return dao.updateTaskWorkAsset(
            task.localId,
            task.assetIds?.filterNot { id -> id == assetId }
        )
    }

}
