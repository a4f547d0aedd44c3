/*
 * Reads data that was synced to local storage through the DAO and reshapes it into the app's
 * models: user group trees, users with their groups and budgets, inventory category trees, and
 * work and task templates with their custom fields. Each method starts a DAO query as an Rx source
 * and maps the rows it returns. Trees are built by grouping flat rows by parent id and then giving
 * each node the list stored under its own id. Paged methods take a 1-based page and turn it into
 * an offset of (page - 1) * pageSize. The DAO is the only state the methods share.
 */
package com.norrorix.atom.repository.repo.sync

import com.norrorix.atom.common.InventoryFolderTreeHelper
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.sync.SyncCustomField
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplateFolder
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.repo.dao.SyncDataDao
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/***
 * Data repo related to sync data such as work templates, dir etc
 * @property syncDataDao [SyncDataDao]
 */
class SyncRepository constructor(
    val syncDataDao: SyncDataDao
) {
    /***
     * Tree structure of user groups under a "Directory" root
     */
    fun getUserGroupTree(): Single<UserGroupTree> {
        // Each group is keyed by the id of the last entry in its ancestors list, which is used as
        // its direct parent.
        return syncDataDao.selectAllUserGroups()
            .map { list ->
                list
                    .groupBy { it.ancestors?.last()?.id }
                    .mapValues { it.value.map { s -> s.toUserGroupTree() } }
            }
            .map { map ->
                UserGroupTree(id = "root", name = "Directory").apply {
                    // Top-level nodes are the groups whose last ancestor id is "root".
                    children = map[id]
                    // Every node gets the list stored under its own id, so a single pass links all
                    // levels. A leaf gets null, because no list is stored under its id.
                    map.values.forEach { list ->
                        list.forEach { child ->
                            child.children = map[child.id]
                        }
                    }
                }
            }
    }

    fun searchUserGroupTree(keyword: String, page: Int, pageSize: Int): Single<List<UserGroupTree>> {
        // The page is 1-based. For example, page 3 with pageSize 20 gives offset 40.
        return syncDataDao.searchUserGroups(keyword, pageSize, (page - 1) * pageSize)
            .map { list -> list.map { s -> s.toUserGroupTree() } }
    }

    /**
     * Zips the user row with its group memberships. The memberships are looked up by the same id,
     * so map[id] is null if the user has none.
     */
    fun getUser(id: String, includeRestoredBudgets: Boolean): Single<User> {
        return syncDataDao.selectUser(id)
            .zipWith(userAndGroups(listOf(id))) { userData, map ->
                userData.toUser().apply { userGroups = map[id] }.also { user ->
                    val g = user.userGroups?.firstOrNull { it.id == userData.defaultUserGroupId }
                    // The default group is filled in only when the user is a member of the group
                    // with that id.
                    if (g != null) {
                        user.defaultUserGroup = IdName(g.id, g.name)
                    }
                    // The filter keeps only budgets whose restored flag is explicitly false, so a
                    // null flag is dropped as well. The same rule applies to the budgets of each
                    // group.
                    if (!includeRestoredBudgets) {
                        user.budgets = user.budgets?.filter { it.restored == false }
                        user.userGroups?.forEach { group ->
                            group.budgets = group.budgets?.filter { it.restored == false }
                        }
                    }
                }
            }
    }

    fun searchUsers(
        groupId: String?,
        keyword: String?,
        showAdmin: Boolean,
        page: Int,
        pageSize: Int
    ): Single<Pair<Int, List<User>>> {
        // The count ignores paging and covers every matching user. Groups are looked up only for
        // users on this page.
        // The synced search always filters by group, and an empty keyword matches every user.
        return syncDataDao.searchUsers(groupId.orEmpty(), keyword.orEmpty(), showAdmin, pageSize, (page - 1) * pageSize)
            .zipWith(syncDataDao.searchUsersCount(groupId.orEmpty(), keyword.orEmpty(), showAdmin)) { list, count ->
                count to list
            }
            .flatMap { userList ->
                val userIds = userList.second.map { it.id }
                // All users on the page are looked up in one batch, so each page needs only one
                // membership query.
                userAndGroups(userIds)
                    .map { userAndGroupMap ->
                        userList.second.map { s ->
                            s.toUser().apply {
                                userGroups = userAndGroupMap[id]
                                // This resolves the default group the same way getUser does, but
                                // restored budgets are not filtered here.
                                userGroups?.firstOrNull { it.id == s.defaultUserGroupId }?.let { g ->
                                    defaultUserGroup = IdName(g.id, g.name)
                                }
                            }
                        }
                    }
                    .map { userList.first to it }
            }
    }

    /**
     * Entries from the DAO are merged by the userId in their key, their group lists are flattened,
     * and each item is converted. Users with no rows are absent from the result.
     */
    fun userAndGroups(userIds: List<String>): Single<Map<String, List<UserGroupInfo>>> {
        return syncDataDao.getUserAndGroupList(userIds)
            .map { map -> map.entries
                .groupBy { e -> e.key.userId }
                .mapValues { e -> e.value.flatMap { s -> s.value } }
                .mapValues { e -> e.value.map { s -> s.toUserGroupInfo() } }
            }
    }

    /***
     * If schemaId is provided, return the matched [InventoryTreeFolder] if any?
     * @see [InventoryFolderTreeHelper.filterTreeBySchemaId]
     * @param materialOnly [Boolean]
     * @param schemaId [String]
     * @return [Maybe]
     */
    fun getInventoryCategoryTree(materialOnly: Boolean?, schemaId: String?): Maybe<InventoryTreeFolder> {
        // This fails at once without querying, so callers must not ask for material-only trees.
        if (materialOnly == true) {
            return Maybe.error(Throwable("Doesn't support material asset only"))
        }
        // Uses the stored "inventory" row as the root if one exists. Otherwise it builds a bare
        // root with that id.
        return syncDataDao.selectInventoryCategories()
            .map { list ->
                val root = list.firstOrNull { s -> s.id == "inventory" }?.toInventoryTreeFolder()
                    ?: InventoryTreeFolder(
                        id = "inventory",
                        name = "Inventory"
                    )
                // Categories are grouped by parentId. The root's children are the rows whose
                // parentId is the root's id, and each child then gets the list stored under its
                // own id.
                list.groupBy { it.parentId }.mapValues { it.value.map { s -> s.toInventoryTreeFolder() }.toMutableList() }.let { map ->
                    root.categories = map[root.id]
                    map.values.forEach { list -> list.forEach { child ->
                        child.categories = map[child.id]
                    } }
                    root
                }
            }
            .map { root ->
                if (schemaId != null) {
                    // Only when a schemaId is given is the tree pruned by the helper. Without one,
                    // the whole tree is returned.
                    InventoryFolderTreeHelper.filterTreeBySchemaId(root, schemaId)
                } else {
                    root
                }
            }
    }

    /**
     * Returns the listed categories as flat nodes, without linking them to children.
     */
    fun getInventoryCategories(idList: List<String>): Maybe<List<InventoryTreeFolder>> {
        return syncDataDao.selectInventoryCategories(idList)
            .map { list -> list.map { it.toInventoryTreeFolder() } }
    }

    /**
     * The fields of each task are fetched with blockingGet, one task after another, on the thread
     * running this flatMap. Only then are the template-level fields fetched.
     */
    fun getSyncWorkTemplate(templateId: String): Single<SyncWorkTemplate> {
        return syncDataDao.selectWorkTemplate(templateId)
            .map { it.toSyncWorkTemplate() }
            .flatMap { template ->
                template.tasks?.forEach { task ->
                    task.fields = getCustomFieldsOfTemplate(templateId, task.id).blockingGet()
                }
                // Passing a null task id selects the fields that belong to the work template
                // itself.
                getCustomFieldsOfTemplate(templateId, null)
                    .map { fields ->
                        template.apply { this.fields = fields }
                    }
            }
    }

    /**
     * A null work template id selects the fields that belong to this task template.
     */
    fun getTaskTemplate(taskTemplateId: String): Single<SyncWorkTaskTemplate> {
        return syncDataDao.selectWorkTaskTemplate(taskTemplateId)
            .flatMap { taskTemplate ->
                getCustomFieldsOfTemplate(null, taskTemplateId)
                    .map { fields ->
                        taskTemplate.apply { this.fields = fields }
                    }
            }
    }

    /**
     * The fields are loaded first, and then their nested subfields are attached to them.
     */
    private fun getCustomFieldsOfTemplate(workTemplateId: String?, taskTemplateId: String?): Single<List<SyncCustomField>> {
        return syncDataDao.selectCustomFields(workTemplateId, taskTemplateId)
            .flatMap { fields -> appendNestedFieldsToCustomField(fields) }
    }

    /**
     * All nested rows under the given fields come from one query. Rows with no parent become a
     * field's direct subFields, grouped by rootCustomFieldLocalId. Every other row is attached
     * under the row whose localId matches its parentLocalId. For example, a row with parentLocalId
     * 7 is listed in subFields of the row with localId 7.
     */
    private fun appendNestedFieldsToCustomField(fields: List<SyncCustomField>): Single<List<SyncCustomField>> {
        return syncDataDao.getAllNestedFields(fields.map { it.localId })
            .map { allSubFields ->
                val rootFields = allSubFields
                    .filter { it.nestedField.parentLocalId == null }
                    .groupBy { it.rootCustomFieldLocalId }

                // The filter above ensures that parentLocalId is not null here.
                val parentGroupedFields = allSubFields.filter { it.nestedField.parentLocalId != null }.groupBy { it.nestedField.parentLocalId!! }
                // Nested rows are changed in place, so the links hold in whichever root list each
                // row appears.
                allSubFields.forEach { nested ->
                    nested.nestedField.subFields = parentGroupedFields[nested.localId]
                }

                // emit the fields
                fields.onEach { field ->
                    field.subFields = rootFields[field.localId]
                }
            }
    }

    fun getTruncatedSubFields(parentFieldId: String, value: CustomFieldValue?): Single<List<CustomFieldNested>> {
        // The value is passed only when it is a String. Any other value type is sent as null.
        return syncDataDao.selectSubFields(parentFieldId, value?.value as? String)
            .map { list -> list.map { s -> s.toCustomFieldNested() } }
    }

    /**
     * Both getters return the DAO rows as they are, without paging or conversion.
     */
    fun getAllWorkTemplateFolders(): Single<List<SyncWorkTemplateFolder>>  {
        return syncDataDao.selectWorkTemplateFolders()
    }

    fun getAllWorkTemplates(): Single<List<SyncWorkTemplate>> {
        return syncDataDao.selectWorkTemplates()
    }

    fun getWorkTemplates(
        action: Action?, workOrderType: WorkOrderType?, parentFolderId: String?, keyword: String?, schemaId: String?, ids: List<String>?, page: Int, pageSize: Int
    ): Observable<Triple<Int, Int, List<WorkTemplate>>> {
        // An empty id list is treated the same as no id filter.
        @Suppress("NAME_SHADOWING") val ids = ids?.takeIf { it.isNotEmpty() }
        // The total count is queried first and then the page. The result is a Triple of the
        // requested page, the total count and the converted templates.
        return syncDataDao.selectWorkTemplateCount(action?.rawValue, workOrderType, parentFolderId, schemaId, ids, keyword)
            .flatMap { s ->
                syncDataDao.selectWorkTemplates(
                    action?.rawValue, workOrderType, parentFolderId, schemaId, ids, keyword, pageSize, (page - 1) * pageSize
                ).map<Triple<Int, Int, List<WorkTemplate>>> { list -> Triple(page, s, list.map { it.toWorkTemplate() }.toMutableList()) }
            }
            .toObservable()
    }

    /**
     * An empty workTemplateId is sent as null, the same as no filter. Here the offset comes from
     * limit rather than from a page size.
     */
    fun selectWorkTaskTemplates(workTemplateId: String?, keyword: String?, page: Int, limit: Int): Single<List<SyncWorkTaskTemplate>> {
        return syncDataDao.selectWorkTaskTemplates(
            workTemplateId = workTemplateId?.takeIf { it.isNotEmpty() },
            keyword = keyword,
            offset = (page - 1) * limit,
            limit = limit
        )
    }

    /**
     * This uses the same empty-to-null rule as selectWorkTaskTemplates, so counts and pages match.
     */
    fun selectWorkTaskTemplateCount(workTemplateId: String?, keyword: String?): Single<Int> {
        return syncDataDao.selectWorkTaskTemplateCount(
            workTemplateId = workTemplateId?.takeIf { it.isNotEmpty() },
            keyword = keyword
        )
    }
}
