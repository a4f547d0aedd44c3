/*
 * Declares the Retrofit contract for the backend REST API, covering sign-in and profiles, work
 * orders and their tasks, forms, inventory assets and categories, schemas, and bulk downloads.
 * Retrofit builds a proxy that turns each method's annotations into an HTTP request: path
 * placeholders come from @Path arguments, @Query arguments are appended, and @Body objects are
 * serialized by the configured converter. Methods returning Call do nothing until the caller runs
 * execute() or enqueue(). Observable<Response<T>> methods emit the response for success and HTTP
 * error codes alike, so callers must check isSuccessful. Bare Observable<T> methods report non-2xx
 * replies as errors instead. Many PATCH methods share one path and differ only in body type, so
 * the body class decides which fields the server receives.
 */
package com.norrorix.atom.repository.repo.api

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.EmailVerificationBody
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.SignUpModel
import com.norrorix.atom.models.SignUpResponse
import com.norrorix.atom.models.TokenRequest
import com.norrorix.atom.models.TokenResponse
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.models.inventory.UsageOfWork
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.models.inventory.WorkAssetElementGroup
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.models.CIFormUpdateRequest
import com.norrorix.atom.repo.domain.models.OfflineMapAssetsRequest
import com.norrorix.atom.repo.domain.models.UserLocationUpdateRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElement
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElementsRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddInventoryRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddWorkAssetElementRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.ApproveAllAssetChangesRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.AttributesUpdateResponse
import com.norrorix.atom.repository.domain.inventory.usecase.model.FhwaAttributeUpdateRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.PendingChangesRequestBody
import com.norrorix.atom.repository.domain.sync.SyncRequest
import com.norrorix.atom.repository.domain.workorder.models.AssetBudgetPatchRequest
import com.norrorix.atom.repository.domain.workorder.models.CreateTaskTypeRequest
import com.norrorix.atom.repository.domain.workorder.models.CreateWorkAssetRequest
import com.norrorix.atom.repository.domain.workorder.models.DeviceTokenRequest
import com.norrorix.atom.repository.domain.workorder.models.DeviceTokenResponse
import com.norrorix.atom.repository.domain.workorder.models.DueDateUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.FormAddRequest
import com.norrorix.atom.repository.domain.workorder.models.LocationUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.MainPhotoRequest
import com.norrorix.atom.repository.domain.workorder.models.PriorityUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.domain.workorder.models.SummaryRequest
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import com.norrorix.atom.repository.domain.workorder.models.TaskAssigneesRequest
import com.norrorix.atom.repository.domain.workorder.models.TeamLeadUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.UpdateAssetRequest
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import com.norrorix.atom.repository.domain.workorder.models.UserIdRequest
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderUpdateRequest

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Endpoints mix two RxJava adapter styles. With a Response wrapper, HTTP failures arrive through
 * onNext and callers read the code. Without it, the stream ends in onError. Keep the same style
 * for a method when changing its return type, because callers handle failures differently.
 */
interface NetworkApiCalls {
    @GET
    fun userProfile(
        @Url url: String,
        @Header("Cookie") cookieValue: String
    ): Call<AtomUser>

    /**
     * The caller supplies the full address here too. The TokenRequest body is posted and the reply
     * is parsed as a TokenResponse.
     */
    @POST
    fun tokenExchange(
        @Url url: String,
        @Body request: TokenRequest
    ): Call<TokenResponse>

    @Deprecated("use GQL instead")
    @GET("/api/v1/workOrders?page=1&limit=250")
    fun getInventoryWorkOrder(@Query("assetId") assetId: String): Observable<Response<List<WorkOrder>>>

    /**
     * Posts to a fixed path with no header parameter, so any authentication has to come from the
     * client configuration.
     */
    @POST("/api/v1/registration")
    fun signUp(
        @Body request: SignUpModel,
    ): Call<SignUpResponse>

    /**
     * Call<Void> discards any response body, so callers can only judge the result by the status
     * code.
     */
    @POST
    fun verifyEmail(
        @Url url: String,
        @Body email: EmailVerificationBody
    ): Call<Void>

    /**
     * This PATCH path is shared with updateLocation, updateMainPhoto, addSummary,
     * updateTeamLeader, updateDueDate and renameWorkOrder. Only the body type decides which work
     * order fields change.
     */
    @PATCH("/api/v1/workorders/{workId}")
    fun updatePriority(
        @Path("workId") workId: String,
        @Body request: PriorityUpdateRequest
    ): Call<WorkOrder>

    @PATCH("/api/v1/workorders/{workId}")
    fun updateLocation(
        @Path("workId") workId: String,
        @Body request: LocationUpdateRequest
    ): Observable<Response<WorkOrder>>

    @PATCH("/api/v1/workorders/{workId}")
    fun updateMainPhoto(
        @Path("workId") workId: String,
        @Body request: MainPhotoRequest
    ): Observable<Response<WorkOrder>>

    /**
     * Its path, verb and body type match addUsersToTask. Both methods produce the same request.
     */
    @PATCH("/api/v1/workorders/{workId}/tasks/{taskId}")
    fun updateTaskTeamMembers(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Body members: TaskAssigneesRequest
    ): Observable<Response<WorkTask>>

    /**
     * Help is requested for a single task here. Compare help below, which targets the whole work
     * order.
     */
    @POST("/api/v1/workOrders/{workId}/tasks/{taskId}/help")
    fun askHelp(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Body message: TaskActionRequest
    ): Observable<Response<Void>>

    @POST("/api/v1/workOrders/{workId}/help")
    fun help(
        @Path("workId") workId: String,
        @Body message: TaskActionRequest
    ): Observable<Response<Void>>

    /**
     * Unlike the help endpoints, reject returns the updated WorkOrder, so callers can refresh
     * their state from the reply.
     */
    @POST("/api/v1/workOrders/{workId}/reject")
    fun reject(
        @Path("workId") workId: String,
        @Body message: TaskActionRequest
    ): Observable<Response<WorkOrder>>

    @POST("/api/v1/workOrders/{workId}/tasks/{taskId}/reject")
    fun rejectTask(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Body message: TaskActionRequest
    ): Observable<Response<WorkTask>>

    /**
     * The complete WorkTask object is serialized as the PATCH body. Every field it carries is
     * sent, not only the changed ones.
     */
    @PATCH("/api/v1/workOrders/{workOrderId}/tasks/{taskId}")
    fun updateTask(
        @Path("workOrderId") workOrderId: String,
        @Path("taskId") taskId: String,
        @Body workTask: WorkTask
    ): Observable<Response<WorkTask>>

    /**
     * Returns a Call, unlike the Observable siblings that share this path, so the caller must
     * execute or enqueue it.
     */
    @PATCH("/api/v1/workorders/{workId}")
    fun addSummary(
        @Path("workId") workId: String,
        @Body request: SummaryRequest
    ): Call<WorkOrder>

    @GET("/api/v1/users/{userId}")
    fun getUserProfile(
        @Path("userId") userId: String
    ): Observable<Response<AtomUser>>

    /**
     * No user id is passed, so the server decides which profile to return from the request's own
     * credentials.
     */
    @GET("/api/v1/profile")
    fun getCurrentUserProfile(): Observable<Response<AtomUser>>

    /**
     * Kotlin callers that omit the arguments request page 1 with limit 2000. There is no Response
     * wrapper, so HTTP errors surface through onError.
     */
    @GET("/api/v1/users")
    fun getUsers(
        @Query("page") page: Int = 1, @Query("limit") limit: Int = 2000
    ): Observable<Array<AtomUser>>

    @GET("/api/v1/workorders")
    fun searchWorkOrder(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("dueDateStart") dueDateStart: Long?,
        @Query("dueDateEnd") dueDateEnd: Long?,
        @Query("userIds") userIds: List<String>?,
        @Query("priorityIds") priorityIds: String? = null,
        @Query("statusIds") statusIds: String? = null,
    ): Observable<Response<List<WorkOrderMapSearchItem>>>

    /**
     * An overload that searches by name instead of by filters. It targets workOrders, where the
     * other overload uses workorders.
     */
    @GET("/api/v1/workOrders")
    fun searchWorkOrder(
        @Query("name") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<List<WorkOrderMapSearchItem>>>

    @PATCH("/api/v1/workOrders/{workOrderId}/tasks/{taskId}")
    fun addUsersToTask(
        @Path("workOrderId") workId: String,
        @Path("taskId") taskId: String,
        @Body users: TaskAssigneesRequest
    ): Observable<Response<WorkTask>>

    /**
     * Both this method and deleteUserType remove one assignee entry identified entirely by the
     * path. Neither sends a body.
     */
    @DELETE("/api/v1/workorders/{workId}/tasks/{taskId}/assignees/{userId}")
    fun deleteUserFromTask(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Path("userId") userId: String,
    ): Observable<Response<Void>>

    @DELETE("/api/v1/workOrders/{workId}/tasks/{taskId}/userTypes/{userTypeId}")
    fun deleteUserType(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Path("userTypeId") userTypeId: String,
    ): Observable<Response<Void>>

    /**
     * Returns the raw ResponseBody without parsing it. The caller must consume and close it, or
     * the connection is not released.
     */
    @POST("/api/v1/mobile/downloads")
    fun downloadSyncFiles(@Body request: SyncRequest): Observable<Response<ResponseBody>>

    /**
     * Fetches a single work order as a raw body through the v5 mobile path, leaving parsing to the
     * caller.
     */
    @GET("/api/v5/mobile/workOrders/{id}")
    fun downloadWorkOrder(@Path("id") workOrderId: String): Observable<Response<ResponseBody>>

    @POST("/api/v1/taskTemplates")
    fun createWorkTaskType(@Body request: CreateTaskTypeRequest): Observable<Response<Void>>

    @DELETE("/api/v1/taskTemplates/{templateId}")
    fun deleteWorkTaskType(@Path("templateId") templateId: String): Observable<Response<Void>>

    /**
     * The action, schemaId and hasSchema filters are nullable. Any filter passed as null is left
     * out of the URL.
     */
    @GET("/api/v1/workTemplateFolders/tree")
    fun getWorkTemplateFolderTree(
        @Query("action") action: String?,
        @Query("schemaId") schemaId: String?,
        @Query("hasSchema") hasSchema: Boolean?,
    ): Observable<Response<WorkTemplateFolder>>

    /**
     * Paging and the published filter are fixed in the path, so at most 1000 published templates
     * are returned from the first page.
     */
    @GET("/api/v1/formTemplates?page=1&limit=1000&isPublished=true")
    fun getFormTemplates(): Observable<Response<List<FormTemplate>>>

    /**
     * Shares its endpoint with getSchemaFile. This method parses the reply as a List<Schema>, and
     * a null name is omitted.
     */
    @GET("/api/v1/schemas")
    fun getSchemas(
        @Query("rootSchemas") rootOnly: Boolean,
        @Query("name") name: String?
    ): Observable<Response<List<Schema>>>

    /**
     * Same request as getSchemas without the name filter, but the body is returned raw for the
     * caller to store or parse.
     */
    @GET("/api/v1/schemas")
    fun getSchemaFile(
        @Query("rootSchemas") rootOnly: Boolean
    ): Observable<Response<ResponseBody>>

    @PATCH("/api/v1/workorders/{workId}")
    fun updateTeamLeader(
        @Path("workId") workId: String,
        @Body request: TeamLeadUpdateRequest
    ): Observable<Response<WorkOrder>>

    @PATCH("/api/v1/workorders/{workId}")
    fun updateDueDate(
        @Path("workId") workId: String,
        @Body request: DueDateUpdateRequest
    ): Observable<Response<WorkOrder>>

    @PATCH("/api/v1/workorders/{workId}")
    fun renameWorkOrder(
        @Path("workId") workId: String,
        @Body request: RenameRequest
    ): Observable<Response<WorkOrder>>

    @DELETE("/api/v1/workorders/{workId}")
    fun deleteWorkOrder(
        @Path("workId") workId: String,
    ): Observable<Response<Void>>

    @PATCH("api/v1/workOrders/{workId}")
    fun updateWorkOrder(
        @Path("workId") workId: String,
        @Body request: WorkOrderUpdateRequest
    ): Observable<Response<WorkOrder>>

    /**
     * Creates a form instance from the request body and returns the created FormInstance.
     */
    @POST("/api/v1/formInstances")
    fun addFormToTask(
        @Body request: FormAddRequest
    ): Observable<Response<FormInstance>>

    @GET("/api/v1/formInstances/{formId}")
    fun getFormInstance(
        @Path("formId") formId: String
    ): Observable<Response<FormInstance>>

    @DELETE("/api/v1/workOrders/{workId}/assets/{assetId}")
    fun deleteWorkAsset(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String
    ): Observable<Response<Void>>

    @GET("/api/v1/workOrders/{workId}/assets/{assetId}")
    fun getWorkAsset(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String
    ): Observable<Response<WorkAsset>>

    /**
     * Uses the same UpdateAttributesRequest body as updateAssetAttribute. This one targets the
     * copy of the asset inside a work order, not the inventory asset.
     */
    @PATCH("/api/v1/workOrders/{workId}/assets/{assetId}")
    fun updateWorkAssetAttribute(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Body attribute: UpdateAttributesRequest
    ): Observable<Response<WorkAsset>>

    @PATCH("/api/v1/inventory/assets/{assetId}")
    fun updateAssetAttribute(
        @Path("assetId") assetId: String,
        @Body body: UpdateAttributesRequest
    ): Observable<Response<AttributesUpdateResponse>>

    /**
     * The body is a JSON list, so several CI values for one field can be sent in a single PATCH.
     */
    @PATCH("/api/v1/formInstances/{formId}/page/{pageId}/ci/{fieldId}")
    fun updateFormCIAttribute(
        @Path("formId") formId: String,
        @Path("pageId") pageId: String,
        @Path("fieldId") fieldId: String,
        @Body params: List<CIFormUpdateRequest>
    ): Observable<Response<FormInstance>>

    /**
     * The checked-in user is named by the UserIdRequest body, not by the path.
     */
    @POST("/api/v1/workOrders/{workOrderId}/tasks/{taskId}/checkIn")
    fun taskCheckIn(
        @Path("workOrderId") workId: String,
        @Path("taskId") taskId: String,
        @Body request: UserIdRequest
    ): Observable<Response<WorkTask>>

    @PATCH("/api/v1/users/{userId}")
    fun updateUserLocation(
        @Path("userId") userId: String,
        @Body request: UserLocationUpdateRequest
    ): Observable<Response<Void>>

    /**
     * There is no Response wrapper, so a non-2xx reply ends the stream with an error instead of
     * emitting it.
     */
    @GET("/api/v1/workorders/{workId}/tasks/{taskId}")
    fun getTaskDetail(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String
    ): Observable<WorkTask>

    @DELETE("/api/v1/workorders/{workId}/tasks/{taskId}")
    fun deleteTask(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String
    ): Observable<Response<Void>>

    /**
     * This method and the two below form the update, add and delete operations for one material
     * line on a task. Update and delete address the line by materialAssetId, while add posts an
     * AddInventoryRequest to the collection path.
     */
    @PATCH("/api/v1/workorders/{workId}/tasks/{taskId}/materials/{materialAssetId}")
    fun updateMaterialAsset(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Path("materialAssetId") materialAssetId: String,
        @Body materialAsset: MaterialAsset
    ): Observable<Response<MaterialAsset>>

    @POST("/api/v1/workorders/{workId}/tasks/{taskId}/materials")
    fun addWorkOrderTaskMaterialAsset(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Body request: AddInventoryRequest
    ): Observable<Response<MaterialAsset>>

    @DELETE("/api/v1/workorders/{workId}/tasks/{taskId}/materials/{materialAssetId}")
    fun deleteWorkOrderTaskMaterialAsset(
        @Path("workId") workId: String,
        @Path("taskId") taskId: String,
        @Path("materialAssetId") materialAssetId: String
    ): Observable<Response<Void>>

    /**
     * The field to change is addressed by form, page and field ids. Callers need all three from
     * the loaded FormInstance.
     */
    @PATCH("/api/v1/formInstances/{formId}/page/{pageId}/field/{fieldId}")
    fun updateFormField(
        @Path("formId") formId: String,
        @Path("pageId") pageId: String,
        @Path("fieldId") fieldId: String,
        @Body formField: FormField
    ): Observable<Response<Void>>

    /**
     * Addresses an asset inside an FHWA field. The two methods here return Void, so callers must
     * reload the form to see the change.
     */
    @PATCH("/api/v1/formInstances/{formId}/page/{pageId}/fhwa/{fieldId}/asset/{assetId}")
    fun updateFormFhwaAttribute(
        @Path("formId") formId: String,
        @Path("pageId") pageId: String,
        @Path("fieldId") fieldId: String,
        @Path("assetId") assetId: String,
        @Body attribute: FhwaAttributeUpdateRequest
    ): Observable<Response<Void>>

    @PATCH("/api/v1/formInstances/{formId}/page/{pageId}/field/{fieldId}/asset/{assetId}/attribute/{attributeId}")
    fun updateFormFieldAssetAttribute(
        @Path("formId") formId: String,
        @Path("pageId") pageId: String,
        @Path("fieldId") fieldId: String,
        @Path("assetId") assetId: String,
        @Path("attributeId") attributeId: String,
        @Body formField: AssetAttribute
    ): Observable<Response<Void>>

    /**
     * The two booleans are always sent as "true" or "false", because they are non-null parameters.
     */
    @GET("/api/v1/inventory/assets/{assetId}/tree")
    fun getInventoryAssetTree(
        @Path("assetId") assetId: String,
        @Query("includeAttributes") includeAttributes: Boolean,
        @Query("isVisibleAsSubtextAttributesOnly") isVisibleAsSubtextAttributesOnly: Boolean
    ): Observable<WorkAssetTree>

    /**
     * Returns the tree of a work-order asset. There is no Response wrapper, so HTTP errors arrive
     * through onError.
     */
    @GET("/api/v1/workOrders/{workOrderId}/assets/{assetId}/tree")
    fun getWorkAssetTree(
        @Path("workOrderId") workId: String,
        @Path("assetId") assetId: String
    ): Observable<WorkAssetTree>

    /**
     * Its fixed fields list matches getInventoryAssets except that categoryPath is missing. Here
     * parentCategoryId is required, whereas getInventoryAssets accepts null and then omits it. The
     * page and limit defaults of 1 and 25 apply only when callers use named arguments for the
     * parameters that follow.
     */
    @Deprecated("migrate to getInventoryAssets")
    @GET("/api/v1/inventory/assets?fields=externalId,name,group,location,createdDate,updatedDate,assetType,isMaterial,budget,categories,inactive")
    fun getInventoryFolderAssets(
        @Query("parentCategoryId") parentCategoryId: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 25,
        @Query("isMaterial") isMaterial: Boolean?,
        @Query("includeInactive") includeInactive: Boolean?,
        @Query("includeArchived") includeArchived: Boolean?
    ): Observable<Response<List<InventoryAssetSearchResponseItem>>>

    @GET("/api/v1/inventory/assets?fields=externalId,name,group,location,createdDate,updatedDate,assetType,isMaterial,budget,categories,categoryPath,inactive")
    fun getInventoryAssets(
        @Query("parentCategoryId") parentCategoryId: String?,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 25,
        @Query("isMaterial") isMaterial: Boolean?,
        @Query("includeInactive") includeInactive: Boolean?,
        @Query("includeArchived") includeArchived: Boolean?
    ): Observable<Response<List<InventoryTreeAsset>>>

    /**
     * Reuses the LocationUpdateRequest body type from the work order updateLocation call, but
     * targets the inventory asset path.
     */
    @PATCH("/api/v1/inventory/assets/{assetId}")
    fun updateAssetLocation(
        @Path("assetId") assetId: String,
        @Body request: LocationUpdateRequest
    ): Observable<Response<InventoryAsset>>

    /**
     * Posts several elements through the plural elements path. addAssetElement below posts one
     * element through the singular path and returns the updated asset.
     */
    @POST("/api/v1/inventory/assets/{assetId}/elements")
    fun addAssetElements(
        @Path("assetId") assetId: String,
        @Body body: AddAssetElementsRequest
    ): Observable<Response<Void>>

    @POST("/api/v1/workOrders/{workId}/assets/{workAssetId}/elements")
    fun addWorkAssetElements(
        @Path("workId") workId: String,
        @Path("workAssetId") workAssetId: String,
        @Body request: AddWorkAssetElementRequest
    ): Observable<Response<Void>>

    @GET("/api/v1/schemas/{schemaId}")
    fun getSchema(
        @Path("schemaId") schemaId: String
    ): Observable<Response<Schema>>

    @POST("/api/v1/workorders/{workId}/assets")
    fun createWorkAsset(
        @Path("workId") workId: String,
        @Body request: CreateWorkAssetRequest
    ): Observable<Response<WorkAsset>>

    @POST("/api/v1/inventory/assets/{assetId}/element")
    fun addAssetElement(
        @Path("assetId") assetId: String,
        @Body body: AddAssetElement
    ): Observable<Response<InventoryAsset>>

    /**
     * Unlike addWorkAssetElements, this goes through the mobile path and returns the updated
     * WorkAsset.
     */
    @POST("/api/v1/mobile/workOrders/{workId}/assets/{workAssetId}/element")
    fun addWorkAssetElement(
        @Path("workId") workId: String,
        @Path("workAssetId") workAssetId: String,
        @Body request: AddAssetElement
    ): Observable<Response<WorkAsset>>

    /**
     * The approve and reject methods that follow address one pending change by asset, attribute
     * and change ids. Work-order variants also need the work id.
     */
    @POST("/api/v1/workOrders/{workId}/assets/{assetId}/attributes/{attributeId}/changes/{changeId}/approve")
    fun approveWorkAssetAttributeChange(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Path("attributeId") attributeId: String,
        @Path("changeId") changeId: String,
        @Body request: PendingChangesRequestBody
    ): Observable<Response<Void>>

    @POST("/api/v1/workOrders/{workId}/assets/{assetId}/attributes/{attributeId}/changes/{changeId}/reject")
    fun rejectWorkAssetAttributeChange(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Path("attributeId") attributeId: String,
        @Path("changeId") changeId: String,
        @Body request: PendingChangesRequestBody
    ): Observable<Response<Void>>

    @POST("/api/v1/inventory/assets/{assetId}/attributes/{attributeId}/changes/{changeId}/approve")
    fun acceptAssetAttributeChanged(
        @Path("assetId") assetId: String,
        @Path("attributeId") attributeId: String,
        @Path("changeId") changeId: String,
        @Body request: PendingChangesRequestBody
    ): Observable<Response<Void>>

    @POST("/api/v1/inventory/assets/{assetId}/attributes/{attributeId}/changes/{changeId}/reject")
    fun rejectAssetAttributeChanged(
        @Path("assetId") assetId: String,
        @Path("attributeId") attributeId: String,
        @Path("changeId") changeId: String,
        @Body request: PendingChangesRequestBody
    ): Observable<Response<Void>>

    @POST("/api/v1/workOrders/{workId}/assets/{assetId}/approve")
    fun approveWorkAssetChanges(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Body request: ApproveAllAssetChangesRequest
    ): Observable<Response<Void>>

    @POST("/api/v1/workOrders/{workId}/assets/{assetId}/reject")
    fun rejectWorkAssetChanges(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Body request: ApproveAllAssetChangesRequest
    ): Observable<Response<Void>>

    /**
     * Approves every pending change on the asset at once.
     */
    @POST("/api/v1/inventory/assets/{assetId}/approve")
    fun approveAllAssetChanges(
        @Path("assetId") assetId: String,
        @Body request: ApproveAllAssetChangesRequest
    ): Observable<Response<Void>>

    /**
     * The element id fills the same path slot as an asset id, so for the same id and body this
     * request is identical to rejecting all changes on that element.
     */
    @POST("/api/v1/inventory/assets/{elementId}/reject")
    fun rejectAssetElementChange(
        @Path("elementId") elementId: String,
        @Body request: ApproveAllAssetChangesRequest
    ): Observable<Response<Void>>

    /**
     * Produces the same URL shape as approveAllAssetChanges. The two differ only in which id the
     * caller supplies.
     */
    @POST("/api/v1/inventory/assets/{elementId}/approve")
    fun approveAssetElementChange(
        @Path("elementId") elementId: String,
        @Body request: ApproveAllAssetChangesRequest
    ): Observable<Response<Void>>

    /**
     * Kotlin callers get page 1 with up to 1000 element groups unless they pass other values.
     */
    @GET("/api/v1/workOrders/{workId}/assets/{assetId}/elements")
    fun getWorkAssetElements(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 1000
    ): Observable<Response<List<WorkAssetElementGroup>>>

    @PATCH("/api/v1/workOrders/{workId}/assets/{assetId}")
    fun renameWorkAsset(
        @Path("workId") workId: String,
        @Path("assetId") assetId: String,
        @Body request: RenameRequest
    ): Observable<Response<WorkAsset>>

    /**
     * This PATCH path is shared with updateAssetAttribute, updateAssetLocation, updateAsset,
     * updateAsset2 and renameAsset. The body type chooses what changes.
     */
    @PATCH("/api/v1/inventory/assets/{assetId}")
    fun updateAssetBudget(
        @Path("assetId") assetId: String,
        @Body body: AssetBudgetPatchRequest
    ): Observable<Response<InventoryAsset>>

    /**
     * Same request as updateAsset2, but the bare Observable reports HTTP errors through onError.
     * updateAsset2 emits the Response instead.
     */
    @Deprecated("Use `updateAsset2()` instead")
    @PATCH("/api/v1/inventory/assets/{assetId}")
    fun updateAsset(
        @Path("assetId") assetId: String,
        @Body body: UpdateAssetRequest
    ): Observable<InventoryAsset>

    @PATCH("/api/v1/inventory/assets/{assetId}")
    fun updateAsset2(
        @Path("assetId") assetId: String,
        @Body body: UpdateAssetRequest
    ): Observable<Response<InventoryAsset>>

    @PATCH("/api/v1/inventory/assets/{assetId}")
    fun renameAsset(
        @Path("assetId") assetId: String,
        @Body body: RenameRequest
    ): Observable<Response<InventoryAsset>>

    @DELETE("/api/v1/inventory/assets/{assetId}")
    fun deleteAsset(
        @Path("assetId") assetId: String,
    ): Observable<Response<Void>>

    @GET("/api/v1/inventory/assets/{assetId}")
    fun getInventoryDetail(
        @Path("assetId") assetId: String,
    ): Observable<Response<InventoryAsset>>

    @POST("/api/v1/inventory/assets")
    fun addAsset(
        @Body body: AddAssetRequest,
    ): Observable<Response<InventoryAsset>>


    /**
     * The inventory folders shown to users map to categories on the server, so renaming a folder
     * patches its category.
     */
    @PATCH("/api/v1/inventory/categories/{categoryId}")
    fun renameInventoryFolder(
        @Path("categoryId") categoryId: String,
        @Body body: RenameRequest
    ): Observable<Response<InventoryFolderSearchResponseItem>>

    @DELETE("/api/v1/inventory/categories/{categoryId}")
    fun deleteInventoryFolder(
        @Path("categoryId") categoryId: String,
    ): Observable<Response<Void>>

    /**
     * Kotlin callers that omit everything send only includeAssetInfo=true, because null filters
     * are dropped. Each entry of schemaIds becomes its own query parameter next to schemaId, and
     * an empty map adds nothing.
     */
    @GET("/api/v1/inventory/categories/tree")
    fun getInventoryCategoriesTree(
        @Query("materials") materials: Boolean? = null,
        @Query("locationBased") locationBased: Boolean? = null,
        @Query("schemaId") schemaId: String? = null,
        @QueryMap schemaIds: Map<String, String> = emptyMap(),
        @Query("includeAssetInfo") includeAssetInfo: Boolean? = true,
        @Query("onlyPublished") onlyPublished: Boolean? = null,
        @Query("hideEmptyCategories") hideEmptyCategories: Boolean? = null,
    ): Observable<Response<InventoryTreeFolder>>

    /**
     * The defaults list the top-level "inventory" category, page 1 with 25 items, and
     * onlyPublished=true. Passing null for onlyPublished leaves the filter out.
     */
    @GET("/api/v1/inventory/categories")
    fun getInventoryCategories(
        @Query("parentCategoryId") parentCategoryId: String = "inventory",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 25,
        @Query("onlyPublished") onlyPublished: Boolean? = true,
    ): Observable<Response<List<InventoryFolderSearchResponseItem>>>

    /**
     * The summary and usage endpoints both key on the material asset id. The second returns the
     * individual work orders that used the material.
     */
    @GET("/api/v1/inventory/assets/{assetId}/usageSummary")
    fun getMaterialAssetUsageSummary(
        @Path("assetId") assetId: String,
    ): Observable<Response<UsageSummary>>

    @GET("/api/v1/inventory/assets/{assetId}/usage")
    fun getMaterialAssetUsageWorkList(
        @Path("assetId") assetId: String,
    ): Observable<Response<List<UsageOfWork>>>

    @GET
    fun downloadFile(@Url fileUrl: String): Observable<Response<ResponseBody>>

    @Streaming
    @POST("/api/v1/inventory/assets/polygon/download")
    fun downloadOfflineMapAssets(
        @Body request: OfflineMapAssetsRequest,
        @Query("batchSize") batchSize: Int
    ): Call<ResponseBody>

    /**
     * Without a Response wrapper, a failed registration ends the stream in onError instead of
     * emitting a response.
     */
    @POST("/api/v1/mobile/registrations")
    fun registerDeviceToken(@Body request: DeviceTokenRequest): Observable<DeviceTokenResponse>
}
