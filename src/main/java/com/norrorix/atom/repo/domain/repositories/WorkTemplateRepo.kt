/*
 * Loads work templates and their folder tree either from the network or from the locally synced
 * store, depending on an offline flag. The dispatchers getWorkTemplateDetail, getTree and
 * getWorkTemplates send each call to an online or an offline variant. Both variants return the
 * same shapes, so callers consume results the same way whichever source is used. Online template
 * lists use an Apollo query, or a search query when a keyword is given, while offline lists are
 * delegated to SyncRepository. List results are triples of the requested page, the total count and
 * the mapped templates.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.mapResponse
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.data.mappers.toDaoModel
import com.norrorix.atom.repository.graphql.GetWorkOrderTemplateDetailQuery
import com.norrorix.atom.repository.graphql.WorkOrderTemplateSearchQuery
import com.norrorix.atom.repository.graphql.WorkOrderTemplatesQuery
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateSearchInput
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplatesConnectionInput
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.graphql.converter.toWorkTemplateWithDetails
import com.norrorix.atom.repository.repo.sync.SyncRepository
import io.reactivex.Observable
import io.reactivex.Single

class WorkTemplateRepo(
    val apiCalls: NetworkApiCalls,
    val apolloClient: ApolloClient,
    private val syncRepo: SyncRepository,
    private val workTaskRepo: WorkTaskRepo
) {

    /**
     * Emits the detailed template only when the response has data and reports no errors. A missing
     * template or any GraphQL error fails the Single with a generic "Network error" throwable, so
     * partial data is dropped.
     */
    fun getWorkTemplateDetailOnline(id: String): Single<WorkTemplate> {
        return apolloClient.query(GetWorkOrderTemplateDetailQuery(id)).rxSingle().map { response ->
            response.data?.workOrderTemplate?.takeIf { !response.hasErrors() }?.let {
                return@map it.toWorkTemplateWithDetails()
            }
            throw Throwable("Network error")
        }
    }

    fun getWorkTemplateDetailOffline(id: String): Single<WorkTemplate> {
        return syncRepo.getSyncWorkTemplate(id).map { t ->
            t.toWorkTemplate().apply {
                // Details replace whatever toWorkTemplate produced. Null field or task lists
                // become empty lists. Each task is built through workTaskRepo with id 0L and
                // blockingGet, so tasks are built one after another on the thread running this
                // map. A failure in any one task fails the whole detail.
                details = WorkTemplate.Details(
                    fields = t.fields?.map {
                        it.toCustomField()
                    } ?: emptyList(),
                    tasks = t.tasks?.map { workTask ->
                        workTaskRepo.buildTaskFromTemplateOffline(0L, workTask).blockingGet()
                    } ?: emptyList(),
                    leadAssigneeId = t.leadAssigneeId,
                    preferences = t.preferences
                )
            }
        }

    }

    fun getWorkTemplateDetail(offline: Boolean, id: String): Single<WorkTemplate> {
        return if (offline) getWorkTemplateDetailOffline(id) else getWorkTemplateDetailOnline(id)
    }


    fun getTreeOnline(
        schemaId: String?,
        action: Action?
    ): Observable<Pair<Boolean, WorkTemplateFolder?>> {
        // The third argument is false when a schemaId is given and null otherwise, so that flag is
        // only set when filtering by schema. mapResponse turns each response into the (Boolean,
        // folder) pair.
        return apiCalls.getWorkTemplateFolderTree(
            action?.rawValue,
            schemaId,
            if (schemaId != null) false else null
        ).map<Pair<Boolean, WorkTemplateFolder?>> { it.mapResponse() }
    }

    fun getTreeOffline(
        schemaId: String?,
        action: Action?
    ): Observable<Pair<Boolean, WorkTemplateFolder?>> {
        // Grouping key for folders that have no parentId, which makes them top-level.
        val rootId = "root"
        return syncRepo.getAllWorkTemplateFolders()
            .flatMap { folders -> syncRepo.getAllWorkTemplates().map { folders to it } }
            .map { (folders, templates) ->
                // Keep only folders on the path of a template matching the schema and link them to their parents
                val filterSchema = templates.filter { schemaId?.takeIf{ schemaId -> it.schemaId != null && it.schemaId != schemaId} == null }
                // filterSchema keeps a template when no schemaId is requested, when the template
                // has no schemaId, or when the two match. For example, requesting "A" keeps
                // templates with schema "A" or none and drops one with "B". Every folder on a kept
                // template's folderPath is then marked as matching.
                val folderIds = filterSchema.map { it.folderPath }.flatten()
                val matchingFolders =
                    folders.filter { folderIds.contains(it.id) }
                // Only matching folders are grouped, so branches that lead to no kept template
                // never appear as anyone's children.
                val childrenMap = matchingFolders.groupBy { it.parentId ?: rootId }
                // Children are set on every loaded folder, matching or not, which mutates the
                // synced folder objects. A folder with no matching children gets null.
                folders.forEach { folder ->
                    folder.children = childrenMap[folder.id]
                }
                // Only the first top-level folder becomes the tree. If no template matches, the
                // result is absent and the stream emits a null tree.
                Optional.presentIfNotNull(childrenMap[rootId]?.firstOrNull()?.toWorkTemplateFolder())
            }.map<Pair<Boolean, WorkTemplateFolder?>> { tree ->
                tree.getOrNull()?.trimTreeByAction(action)
                // trimTreeByAction works on the tree in place and its result is not used, so the
                // emitted folder is the same object after trimming. The Boolean is always true on
                // the offline path.
                return@map true to tree.getOrNull()
            }
            .toObservable()
    }

    fun getTree(
        isOffline: Boolean,
        schemaId: String?,
        action: Action?
    ): Observable<Pair<Boolean, WorkTemplateFolder?>> {
        // Offline goes to the sync store; otherwise the tree comes from the network.
        return if (isOffline.not()) getTreeOnline(schemaId, action) else getTreeOffline(
            schemaId,
            action
        )
    }

    fun getWorkTemplatesById(
        offline: Boolean,
        ids: List<String>
    ): Observable<Triple<Int, Int, List<WorkTemplate>>> {
        // Asks for page 1 with a page size of 100, using the Read action and no type, folder,
        // keyword or schema filter, so only that first page is returned.
        return getWorkTemplates(offline, Action.Read, null, null, ids, null, null, 1, 100)
    }

    fun getWorkTemplates(
        offline: Boolean,
        action: Action?,
        workOrderType: WorkOrderType?,
        parentFolderId: String?,
        ids: List<String>?,
        keyword: String?,
        schemaId: String?,
        page: Int,
        pageSize: Int
    ): Observable<Triple<Int, Int, List<WorkTemplate>>> {
        if (offline) return getWorkTemplatesOffline(
            action,
            workOrderType,
            parentFolderId,
            keyword,
            schemaId,
            ids,
            page,
            pageSize
        )
        // A non-empty keyword switches online lookups to the search query, which takes neither
        // parentFolderId nor ids. Offline, the keyword is passed to the sync store along with
        // every other filter.
        if (keyword.isNullOrEmpty().not()) {
            return workTemplateSearchOnline(action, workOrderType, keyword, schemaId, page, pageSize)
        }
        return getWorkTemplatesOnline(action, workOrderType, parentFolderId, schemaId, ids, page, pageSize)
    }

    fun getWorkTemplatesOffline(
        action: Action?,
        workOrderType: WorkOrderType?,
        parentFolderId: String?,
        keyword: String?,
        schemaId: String?,
        ids: List<String>?,
        page: Int,
        pageSize: Int
    ): Observable<Triple<Int, Int, List<WorkTemplate>>> {
        // The argument order differs from getWorkTemplates: keyword and schemaId come before ids
        // here.
        return syncRepo.getWorkTemplates(
            action,
            workOrderType,
            parentFolderId,
            keyword,
            schemaId,
            ids,
            page,
            pageSize
        )
    }

    fun getWorkTemplatesOnline(
        action: Action?,
        workOrderType: WorkOrderType?,
        parentFolderId: String?,
        schemaId: String?,
        ids: List<String>?,
        page: Int,
        pageSize: Int
    ): Observable<Triple<Int, Int, List<WorkTemplate>>> {
        // The ids filter is sent only when the list is non-empty, so an empty list means no id
        // filter rather than no results. Only published templates are requested, and hasSchema is
        // false only when a schemaId is given.
        return apolloClient.query(
            WorkOrderTemplatesQuery(
                input = Optional.presentIfNotNull(
                    WorkOrderTemplatesConnectionInput(
                        ids = Optional.presentIfNotNull(ids.takeIf { !it.isNullOrEmpty() }),
                        folderId = Optional.presentIfNotNull(parentFolderId),
                        schemaId = Optional.presentIfNotNull(schemaId),
                        hasSchema = Optional.presentIfNotNull(if (schemaId != null) false else null),
                        published = Optional.presentIfNotNull(true),
                        page = Optional.presentIfNotNull(page),
                        limit = Optional.presentIfNotNull(pageSize),
                        action = Optional.presentIfNotNull(
                            PolicyAction.safeValueOf(
                                action?.rawValue ?: ""
                            )
                        ),
                        type = Optional.presentIfNotNull(workOrderType)
                    )
                )
            )
        ).rxSingle().map { response ->
            if (response.hasErrors() || response.data == null) {
                throw Throwable("Network error")
            }
            val templates = response.data!!.workOrderTemplates!!
            // The first element repeats the requested page rather than a page reported by the
            // server. The count is the server's totalCount, and each template is mapped with
            // toDaoModel.
            Triple(page, templates.totalCount, templates.workOrderTemplates.map { template ->
                template.toDaoModel()
            })
        }.toObservable()
    }

    fun workTemplateSearchOnline(
        action: Action?,
        workOrderType: WorkOrderType?,
        keyword: String?,
        schemaId: String?,
        page: Int,
        pageSize: Int
    ): Observable<Triple<Int, Int, List<WorkTemplate>>> {
        // Unlike the list query, the search input sets query and action directly rather than
        // wrapping them in Optional. A null keyword is sent as an empty query.
        return apolloClient.query(
            WorkOrderTemplateSearchQuery(
                input = WorkOrderTemplateSearchInput(
                    query = keyword ?: "",
                    schemaId = Optional.presentIfNotNull(schemaId),
                    hasSchema = Optional.presentIfNotNull(if (schemaId != null) false else null),
                    page = Optional.presentIfNotNull(page),
                    limit = Optional.presentIfNotNull(pageSize),
                    action = PolicyAction.safeValueOf(action?.rawValue ?: ""),
                    published = Optional.presentIfNotNull(true),
                    type = Optional.presentIfNotNull(workOrderType)
                )
            )
        )
            .rxSingle().map { response ->
                if (response.hasErrors() || response.data == null) {
                    throw Throwable("Network error")
                }
                val search = response.data!!.workOrderTemplateSearch!!
                // Builds the same triple shape as getWorkTemplatesOnline, so callers of
                // getWorkTemplates handle search and list results alike.
                Triple(page, search.totalCount, search.workOrderTemplates.map { template ->
                    template.toDaoModel()
                })
            }.toObservable()
    }
}
