/*
 * Creates, lists and updates work orders through a GraphQL backend via Apollo, a REST API
 * (NetworkApiCalls) and a local DAO. Online creation turns either a CreateWorkOrderInput or a
 * WorkOrder into a WorkOrderFullCreateInput with the private extension converters below, sends the
 * mutation and maps the result back to a WorkOrder. Offline creation builds the WorkOrder in
 * memory, merges template data from SyncRepository and WorkTaskRepo, and inserts it through
 * AppDataDao. The query methods wrap Apollo calls in Rx Singles, turn GraphQL errors or missing
 * data into stream errors, and reshape results into PagingResponse pages, per-day counts or
 * conflict lists.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderInput
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.UserBasic
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.data.mappers.toAtomLocation
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repo.worker.work.UpdateField
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.AppointmentConflictsQuery
import com.norrorix.atom.repository.graphql.AppointmentsQuery
import com.norrorix.atom.repository.graphql.MonthlyAppointmentsQuery
import com.norrorix.atom.repository.graphql.WorkOrderFullCreateMutation
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation
import com.norrorix.atom.repository.graphql.type.AppointmentConflictsConnectionInput
import com.norrorix.atom.repository.graphql.type.LocationInput
import com.norrorix.atom.repository.graphql.type.WorkOrderBulkField
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderFullCreateInput
import com.norrorix.atom.repository.graphql.type.WorkOrderFullCreateTaskInput
import com.norrorix.atom.repository.graphql.type.WorkOrderSubFieldInput
import com.norrorix.atom.repository.graphql.type.WorkOrderSummaryInput
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * userId is the id sent by checkInHelpOnline, while createWorkOffline reads the creator from the
 * current session instead. gson is used both to map GraphQL results and to flatten nested custom
 * fields into plain values.
 */
class WorkRepo(
    val userId: String,
    val gson: Gson,
    val api: NetworkApiCalls,
    val apolloClient: ApolloClient,
    val workDao: AppDataDao,
    private val syncRepository: SyncRepository,
    private val workTaskRepo: WorkTaskRepo
) {

    /**
     * Only picks the path; callers decide whether the device is offline.
     */
    fun createWork(offline: Boolean, input: CreateWorkOrderInput): Single<WorkOrder> =
        if (offline) createWorkOffline(input) else createWorkOnline(input)

    fun createWorkOnline(input: CreateWorkOrderInput): Single<WorkOrder> =
        createWorkOnline(input.toWorkOrderFullCreateInput())

    fun createWorkOnline(workOrder: WorkOrder): Single<WorkOrder> =
        createWorkOnline(workOrder.toWorkOrderFullCreateInput())

    /**
     * Succeeds only when the response has no GraphQL errors and a non-null workOrderFullCreate. A
     * response that carries both data and errors is still treated as a failure.
     */
    private fun createWorkOnline(
        input: WorkOrderFullCreateInput
    ): Single<WorkOrder> = apolloClient.mutation(WorkOrderFullCreateMutation(input)).rxSingle()
        .flatMap { response ->
            if (!response.hasErrors() && response.data?.workOrderFullCreate != null) {
                // The double-bang operators cannot fail here because the condition above already
                // checked both values.
                val remoteWork = response.data!!.workOrderFullCreate!!.workOrderDetail.toDaoModel(gson)
                Single.just(remoteWork)
            } else {
                // Only the first GraphQL error message is surfaced, and the fallback text covers a
                // response with no errors but null data.
                val errorMessage = response.errors?.firstOrNull()?.message
                    ?: "Unknown network error"
                Single.error(RuntimeException(errorMessage))
            }
        }

    /**
     * The `.let` is not null-safe, so the block also runs with no session; createdBy and
     * createdByName are then null. input.name must be non-null, or the `!!` throws while the
     * Single is being built rather than inside the stream.
     */
    fun createWorkOffline(
        input: CreateWorkOrderInput
    ): Single<WorkOrder> = SessionManager.shared.currentSession?.user.let { currentUser ->

        val userId = currentUser?.id
        val userFullName = currentUser?.fullName

        // The linked inventory's location wins over a location entered directly on the input.
        val work = WorkOrder(
            name = input.name!!,
            originalName = input.name,
            dueDate = input.dueDate,
            plannedStartDate = input.plannedStartDate,
            location = input.inventory?.location ?: input.location,
            type = input.workTemplate?.type,
            createdBy = userId,
            createdByName = userFullName,
            createdDate = Date(),
            workTemplateId = input.workTemplate?.id,
            workTemplateName = input.workTemplate?.name,
            appointmentsEnabled = input.workTemplate?.appointmentsEnabled ?: false
        )

        // Without a template, the user's summary, fields and tasks are copied as they are. The
        // insert sits in fromCallable, so it runs on subscription, and the id it returns becomes
        // the work order's localId.
        if (input.workTemplate == null) {
            work.summary = input.addedSummary.toMutableList()
            work.fields = input.fields.toMutableList()
            work.tasks = input.addedTasks.toMutableList()
            return@let Observable.fromCallable { workDao.insertWorkOrder(work, null, null, null, null, null) }
                .map {
                    work.localId = it
                    work
                }.singleOrError()
        }

        // With a template, the synced template copy is loaded first, and the work order is filled
        // in and inserted inside flatMap, on whatever thread the template Single emits.
        syncRepository.getSyncWorkTemplate(input.workTemplate!!.id).flatMap { template ->
            val templateSummary = template.summary?.map { it.toWorkSummary() } ?: listOf()
            work.leadAssigneeId = template.leadAssigneeId
            // Template summary entries come first and the user's added entries are appended after
            // them.
            work.summary = (templateSummary + input.addedSummary).toMutableList()
            // Assigned if at least one template task has a non-empty userIds list. Tasks with
            // userIds [] and ["u1"] give Assigned, while null tasks or only empty or null lists
            // give Requested.
            work.status = if (template.tasks?.any { it.userIds.isNullOrEmpty() == false } == true) {
                WorkOrderStatus.Assigned
            } else {
                WorkOrderStatus.Requested
            }
            // Fields are not merged: any non-empty input field list replaces the template fields
            // completely, and with neither present fields may be null.
            work.fields = if (input.fields.isNotEmpty()) {
                input.fields.toMutableList()
            } else {
                template.fields?.map { it.toCustomField() }?.toMutableList()
            }

            // Each template task is built synchronously through blockingGet, one after another, on
            // the thread running this flatMap.
            val templateTasks =
                template.tasks?.map { workTaskRepo.buildTaskFromTemplateOffline(0, it).blockingGet() }
                    ?: emptyList()
            // Here the user's added tasks come before the template tasks, the opposite of the
            // summary order above.
            work.tasks = (input.addedTasks + templateTasks).toMutableList()

            // The insert happens before the Single is emitted, so subscribers receive the work
            // order with its localId already set.
            work.localId = workDao.insertWorkOrder(work, null, null, null, null, null)
            return@flatMap Single.just(work)
        }
    }

    /**
     * Empty lists are turned into null by takeIf, so presentIfNotNull yields an absent Optional
     * and the field is left out of the mutation rather than sent as an empty list. Dates travel as
     * epoch milliseconds, and fields without an id are dropped by mapNotNull.
     */
    private fun CreateWorkOrderInput.toWorkOrderFullCreateInput(): WorkOrderFullCreateInput {
        val workOrderSummary = this.addedSummary.map {
            WorkOrderSummaryInput(title = it.title, contents = it.contents ?: "")
        }.takeIf { it.isNotEmpty() }
        val fields = this.fields.mapNotNull { f -> f.toWorkOrderBulkField() }.takeIf { it.isNotEmpty() }
        val tasks = this.addedTasks.map { it.toWorkOrderFullCreateTaskInput() }.takeIf { it.isNotEmpty() }
        return WorkOrderFullCreateInput(
            workTemplateId = Optional.presentIfNotNull(this.workTemplate?.id),
            name = Optional.presentIfNotNull(this.name),
            assetId = Optional.presentIfNotNull(this.inventory?.id),
            dueDate = Optional.presentIfNotNull(this.dueDate?.time),
            plannedStartDate = Optional.presentIfNotNull(this.plannedStartDate?.time),
            location = Optional.presentIfNotNull(this.location?.toLocationInput()),
            summary = Optional.presentIfNotNull(workOrderSummary),
            fields = Optional.presentIfNotNull(fields),
            tasks = Optional.presentIfNotNull(tasks)
        )
    }

    /**
     * Same mapping as the CreateWorkOrderInput version, but it sends no tasks and reads the asset
     * id from inventoryAssetId.
     */
    private fun WorkOrder.toWorkOrderFullCreateInput(): WorkOrderFullCreateInput {
        val workOrderSummary = this.summary?.map {
            WorkOrderSummaryInput(title = it.title, contents = it.contents ?: "")
        }?.takeIf { it.isNotEmpty() }
        val fields = this.fields?.mapNotNull { f -> f.toWorkOrderBulkField() }?.takeIf { it.isNotEmpty() }
        return WorkOrderFullCreateInput(
            workTemplateId = Optional.presentIfNotNull(this.workTemplateId),
            name = Optional.presentIfNotNull(this.name),
            assetId = Optional.presentIfNotNull(this.inventoryAssetId),
            dueDate = Optional.presentIfNotNull(this.dueDate?.time),
            plannedStartDate = Optional.presentIfNotNull(this.plannedStartDate?.time),
            location = Optional.presentIfNotNull(this.location?.toLocationInput()),
            summary = Optional.presentIfNotNull(workOrderSummary),
            fields = Optional.presentIfNotNull(fields),
        )
    }


    /**
     * LineString coordinates are sent unchanged. For any other type the first element is taken and
     * cast, so [[[1,2],[3,4]]] becomes [[1,2],[3,4]]. An empty list or a non-list first element
     * throws.
     */
    private fun AtomLocation.toLocationInput(): LocationInput {
        val coordinates = when (type) {
            LocationType.LineString -> coordinates
            else -> coordinates[0] as List<Any>
        }
        // The type's text value is used as the GeoJSON-style type string.
        return LocationInput(this.type.text, coordinates = coordinates)
    }

    /**
     * The `?: return null` inside the argument list returns null from the whole function when id
     * is null, which the callers' mapNotNull then filters out.
     */
    private fun CustomField.toWorkOrderBulkField(): WorkOrderBulkField? {
        return WorkOrderBulkField(
            id = this.id ?: return null,
            dataType = WorkOrderFieldType.safeValueOf(this.dataType.text),
            title = this.title,
            `value` = Optional.presentIfNotNull(this.fieldValue?.toServerValue()),
            enumeration = Optional.presentIfNotNull(this.enumeration),
            subFields = Optional.presentIfNotNull(
                this.subFields?.map { it.toWorkOrderSubFieldInput() }?.takeIf { it.isNotEmpty() }
            ),
        )
    }

    /**
     * Each nested sub-field keeps its match value and sends its nested field as a generic map tree
     * instead of a typed input.
     */
    private fun CustomFieldNested.toWorkOrderSubFieldInput(): WorkOrderSubFieldInput {
        return WorkOrderSubFieldInput(
            matchValue = Optional.presentIfNotNull(matchValue),
            nestedField = Optional.presentIfNotNull(this.nestedField?.toNestedFieldValue())
        )
    }

    /**
     * The whole CustomField is serialized by Gson and then unpacked into maps, lists and
     * primitives, so every property Gson serializes ends up in the payload.
     */
    private fun CustomField.toNestedFieldValue(): Any? {
        val jsonTree = gson.toJsonTree(this)
        return jsonTree.toAnyValue()
    }

    /**
     * Recursively turns a Gson tree into Map<String, Any?>, List<Any?>, Boolean, Long, Double or
     * String values.
     */
    private fun JsonElement.toAnyValue(): Any? {
        return when {
            isJsonNull -> null
            isJsonObject -> asJsonObject.entrySet().associate { (key, value) -> key to value.toAnyValue() }
            isJsonArray -> asJsonArray.map { it.toAnyValue() }
            // The null, object and array checks have to come first, because asJsonPrimitive throws
            // on any element that is not a primitive.
            asJsonPrimitive.isBoolean -> asJsonPrimitive.asBoolean
            asJsonPrimitive.isNumber -> {
                // Numbers are read from their text: "3" becomes 3L, "2.5" becomes 2.5, and "1e3"
                // fails toLongOrNull and becomes 1000.0.
                val raw = asJsonPrimitive.asString
                raw.toLongOrNull() ?: raw.toDouble()
            }
            else -> asJsonPrimitive.asString
        }
    }

    /**
     * A task created from a template sends only its template id. Any other task sends only its
     * name, with no other task data.
     */
    private fun WorkTask.toWorkOrderFullCreateTaskInput(): WorkOrderFullCreateTaskInput {
        return if (this.templateId != null) WorkOrderFullCreateTaskInput(
            taskTemplateId = Optional.presentIfNotNull(this.templateId),
        ) else {
            WorkOrderFullCreateTaskInput(
                name = Optional.present(this.name),
            )
        }
    }


    /**
     * REST search limited to a due-date window. A failed HTTP status is thrown inside map and
     * reaches subscribers as onError.
     */
    fun searchWork(
        page: Int,
        limit: Int,
        dueDateStart: Long,
        dueDateEnd: Long
    ): Observable<List<WorkOrderMapSearchItem>> {
        return api.searchWorkOrder(page, limit, dueDateStart, dueDateEnd, null).map {
            // The body is assumed non-null on success; a null body throws inside map and ends the
            // stream with an error.
            if (!it.isSuccessful) throw ResponseException(it) else it.body()!!.toMutableList()
        }
    }

    /**
     * Every null filter becomes an absent Optional and is not sent. The server is asked to sort by
     * name only when no name filter is given; with a name filter, sortBy is left absent.
     */
    fun getWorkOrderList(
        page: Int,
        limit: Int,
        name: String? = null,
        dueDateStart: Date? = null,
        dueDateEnd: Date? = null,
        createdDateStart: Date? = null,
        createdDateEnd: Date? = null,
        userIds: List<String>? = null,
        createdByIds: List<String>? = null,
        statusIds: List<Int>? = null,
        priorityIds: List<Int>? = null,
        workTemplateIds: List<String>? = null,
        workTemplateFolderIds: List<String>? = null,
        plannedStartDateStart: Date? = null,
        plannedStartDateEnd: Date? = null,
        assetId: String? = null

    ): Single<PagingResponse<List<WorkOrderMapSearchItem>>> = getWorkOrderList(
        input = WorkOrdersConnectionInput(
            page = Optional.presentIfNotNull(page),
            limit = Optional.presentIfNotNull(limit),
            sortBy = Optional.presentIfNotNull(if (name.isNullOrEmpty()) "name" else null),
            dueDateStart = Optional.presentIfNotNull(dueDateStart?.time),
            dueDateEnd = Optional.presentIfNotNull(dueDateEnd?.time),
            userIds = Optional.presentIfNotNull(userIds),
            statusIds = Optional.presentIfNotNull(statusIds),
            priorityIds = Optional.presentIfNotNull(priorityIds),
            workTemplateIds = Optional.presentIfNotNull(workTemplateIds),
            name = Optional.presentIfNotNull(name),
            createdDateStart = Optional.presentIfNotNull(createdDateStart?.time),
            createdDateEnd = Optional.presentIfNotNull(createdDateEnd?.time),
            createdByIds = Optional.presentIfNotNull(createdByIds),
            plannedStartDateStart = Optional.presentIfNotNull(plannedStartDateStart?.time),
            plannedStartDateEnd = Optional.presentIfNotNull(plannedStartDateEnd?.time),
            assetId = Optional.presentIfNotNull(assetId),
            workTemplateFolderIds = Optional.presentIfNotNull(workTemplateFolderIds),
        )
    )

    /**
     * Converts a GraphQL search into one page of map items. Any GraphQL error or null data ends in
     * a generic "Network error", without the server's message.
     */
    fun getWorkOrderList(
        input: WorkOrdersConnectionInput
    ): Single<PagingResponse<List<WorkOrderMapSearchItem>>> =
        apolloClient.query(WorkOrderSearchQuery(input)).rxSingle()
            .flatMap { response ->
                if (!response.hasErrors() && response.data != null) {
                    // workOrders is assumed present once data exists; if it is null, the `!!`
                    // throws inside flatMap and the Single errors.
                    val workOrderData = response.data!!.workOrders!!
                    val totalCount = workOrderData.totalCount
                    // The page number echoed back comes from the request, not the response, and
                    // defaults to 0 when absent.
                    val page = input.page.getOrNull() ?: 0
                    val workOrderList = workOrderData.workOrders.map { gql ->
                        gql.toDaoModel()
                    }
                    return@flatMap Single.just(
                        PagingResponse(
                            totalCount = totalCount,
                            page = page,
                            data = workOrderList
                        )
                    )
                } else {
                    return@flatMap Single.error(Throwable("Network error"))
                }
            }

    /**
     * Reports a help request for the work order on behalf of the repo's userId; a failed HTTP
     * status is thrown inside flatMapCompletable and becomes an error.
     */
    fun checkInHelpOnline(workId: String, message: String): Completable {
        return api.help(workId, TaskActionRequest(userId, message)).flatMapCompletable {
            if (!it.isSuccessful) {
                throw ResponseException(it)
            } else {
                Completable.complete()
            }
        }
    }

    /**
     * Appointments are mapped to the same item type as the work order search. Missing appointment
     * data gives an empty page with totalCount 0, and here the page defaults to 1 rather than 0.
     */
    fun getWorkListForCalendar(input: WorkOrdersConnectionInput): Single<PagingResponse<List<WorkOrderMapSearchItem>>> {
        return apolloClient.query(AppointmentsQuery(input)).rxSingle().map {
            if (it.hasErrors() || it.data == null) {
                throw Throwable("Network error")
            } else {
                val appointmentData = it.data!!.appointments
                val totalCount = appointmentData?.totalCount ?: 0
                val page = input.page.getOrNull() ?: 1
                val workOrders = appointmentData?.appointments?.map { appointment ->
                    val assignees = mutableMapOf<String, AppointmentsQuery.User>()
                    appointment.tasks.forEach { task ->
                        task.users.forEach { user ->
                            assignees[user.id] = user
                        }
                    }
                    // Assignees are sorted by lower-cased "first last" name. User groups keep the
                    // first copy per id and are sorted by lower-cased name.
                    WorkOrderMapSearchItem(
                        localId = 0L,
                        id = appointment.id,
                        name = appointment.name,
                        priority = WorkOrderPriority.safeValueOf(appointment.priorityId),
                        status = WorkOrderStatus.safeValueOf(appointment.statusId.toInt())!!,
                        location = appointment.location?.toAtomLocation(gson),
                        dueDate = appointment.dueDate?.let { Date(it) },
                        inventoryAssetName = appointment.inventoryAssetName,
                        assignees = assignees.values.map { user ->
                            UserBasic(
                                id = user.id,
                                firstName = user.firstName,
                                lastName = user.lastName,
                                email = user.email,
                                photoUrl = user.photoUrl,
                            )
                        }.sortedBy { "${it.firstName} ${it.lastName}".lowercase() },
                        userGroups = appointment.tasks.flatMap { task ->
                            task.userGroups.map { group ->
                                UserGroupInfo(
                                    id = group.id,
                                    name = group.name,
                                    colorId = group.colorId
                                )
                            }
                        }.distinctBy { it.id }.sortedBy { it.name.lowercase() },
                        appointmentsEnabled = appointment.appointmentsEnabled,
                        plannedStartDate = appointment.plannedStartDate?.let { Date(it) },
                    ).apply {
                        // taskCount and preferences are set after construction, so they are
                        // assigned in apply rather than passed to the constructor.
                        taskCount = appointment.tasks.size
                        preferences = appointment.preferences?.let {
                            WorkPreferences(
                                disableTaskCreation = it.disableTaskCreation,
                                disableTaskDuplication = it.disableTaskDuplication,
                                dateTimeEnabled = it.dateTimeEnabled
                            )
                        }
                    }
                } ?: emptyList()
                PagingResponse(totalCount, page, workOrders)
            }
        }
    }

    /**
     * Returns a per-day work order count for the calendar, or null when the response has no
     * appointment list.
     */
    fun getWorkCountInCalendar(
        input: WorkOrdersConnectionInput
    ): Single<Map<LocalDate, Int>?> {
        return apolloClient.query(MonthlyAppointmentsQuery(input)).rxSingle().map {
            if (it.hasErrors() || it.data == null) {
                throw Throwable("Network error")
            } else {
                val outputList = it.data!!.monthlyAppointments
                outputList?.appointments?.associate {
                    // Epoch milliseconds are converted to a date in the device's default time
                    // zone. If two entries land on the same local date, associate keeps the later
                    // count.
                    val date = Instant.ofEpochMilli(it.date).atZone(ZoneId.systemDefault()).toLocalDate()
                    date to it.totalWorkOrderCount
                }
            }
        }
    }

    /**
     * Looks up, for each given user, the other work orders whose planned schedule clashes with the
     * given window for this work order.
     */
    fun getPlannedStartDateConflictInfoOnline(
        workId: String,
        userIds: Set<String>,
        plannedStartDate: Date,
        dueDate: Date,
    ): Single<List<PlannedStartDateConflict>> {
        Timber.d("getPlannedStartDateConflictInfoOnline")

        // With no users there is nothing to check, so the network call is skipped and an empty
        // list is emitted at once.
        if (userIds.isEmpty()) {
            return Single.just(emptyList())
        }

        val input = AppointmentConflictsConnectionInput(
            plannedStartDate = plannedStartDate.time,
            dueDate = dueDate.time,
            userIds = userIds.toList(),
            workOrderId = workId,
        )

        return apolloClient.query(AppointmentConflictsQuery(input)).rxSingle().map {
            if (it.hasErrors() || it.data == null) {
                throw Throwable("Data error")

            } else {
                // A null conflict list gives an empty result. Every conflicting work order must
                // have both dates, or the `!!` fails the whole query.
                val jobs = it.data!!.appointmentConflicts?.appointmentConflicts?.map { conflictUser ->
                    PlannedStartDateConflict(
                        userId = conflictUser.user.id,
                        firstName = conflictUser.user.firstName,
                        lastName = conflictUser.user.lastName,
                        conflicts = conflictUser.workOrders?.map { job ->
                            PlannedStartDateConflict.Conflict(
                                workOrderId = job.id,
                                name = job.name,
                                plannedStartDate = Date(job.plannedStartDate!!),
                                dueDate = Date(job.dueDate!!),
                            )
                        } ?: emptyList()
                    )
                } ?: emptyList()

                jobs
            }
        }
    }

    /**
     Currently not supporting planned start date conflict check for downloaded job in offline mode.
     **/
    fun getPlannedStartDateConflictInfoOffline(): Single<List<PlannedStartDateConflict>> {
        Timber.d("getPlannedStartDateConflictInfoOffline")

        return Single.just(emptyList())
    }


    /**
     * Only success or failure is reported; the mutation's returned data is never read.
     */
    fun updateWorkOnline(input: WorkOrderUpdateInput): Completable {
        return apolloClient.mutation(WorkOrderUpdateMutation(input)).rxSingle().flatMapCompletable {
            if (it.hasErrors() || it.data == null) {
                Completable.error(Throwable("Returned with error"))
            } else {
                Completable.complete()
            }
        }
    }

    /**
     * Applies one field change to a downloaded work order directly in the DAO, with no network
     * call.
     */
    fun updateWorkOffline(localId: Long, field: UpdateField, value: Any?): Completable {
        return when (field) {
            UpdateField.LinkedInventory -> {
                (value as? String ?: "").let {
                    if (it.isEmpty()) workDao.removeWorkLinkedInventory(localId)
                    else Completable.error(Throwable("Can't assign linked inventory to the downloaded work order"))
                }
            }
            UpdateField.PlannedStartDate -> {
                // A value that is not a Date is passed as null, which clears the planned start
                // date.
                workDao.updateWorkOrderPlannedStartDate(localId, value as? Date)
            }
        }
    }

    /**
     * Writes the due date straight to the DAO; passing null is forwarded as-is.
     */
    fun updateDueDateOffline(localId: Long, date: Date?): Completable {
        return workDao.updateWorkOrderDueDate(localId, date)
    }

}
