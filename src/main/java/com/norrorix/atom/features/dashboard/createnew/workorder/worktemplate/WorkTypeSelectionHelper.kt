/*
 * Tracks which work templates and template folders a user has picked in a folder tree. Explicit
 * template picks live in selectedTemplates, and per-folder tri-state check marks live in folders.
 * A Checked folder stands for everything below it, so templates under it count as selected without
 * being stored. Callers pass fetched folder contents through onFolderLoaded and user taps through
 * toggleTemplate or onChildFolderCheckUpdated, and each change re-derives ancestor states
 * bottom-up. Deselecting one template inside a Checked folder needs an async fetch reported
 * through loadingListener, and stop drops pending fetches.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate

import android.content.Context
import com.norrorix.atom.R
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repo.domain.usecases.WorkTemplateUseCases
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayDeque
import timber.log.Timber

/**
 * With useCases null, tapping a template implied by a Checked folder does nothing. isMultiSelect
 * decides whether template toggles update ancestor check states.
 */
class WorkTypeSelectionHelper(
    private val useCases: WorkTemplateUseCases?,
    private val isMultiSelect: Boolean,
    private val action: Action,
    private val workOrderType: WorkOrderType?
) {

    enum class CheckStatus {
        Checked,
        Indeterminate,
        None
    }

    /**
     * path holds the folder's ancestors from the root down, not the folder itself, as both
     * onFolderLoaded and updateParentFolderInPath build it.
     */
    data class FolderInfo(
        var path: List<WorkTemplateFolder>,
        val folder: WorkTemplateFolder,
        var checkState: CheckStatus
    )

    /**
     * Explicit picks keyed by template id; it can also hold templates already covered by a Checked
     * ancestor, which selectedTemplates() filters out.
     */
    var selectedTemplates = mutableMapOf<String, WorkTemplateWithPath>()

    val disposable = CompositeDisposable()

    /**
     * Invoked with true when a fetch starts, and false plus an optional error when it ends.
     */
    var loadingListener: ((Boolean, ResponseException?) -> Unit)? = null

    /**
     * Check state per folder id; a folder missing here reads as unchecked.
     */
    var folders = mutableMapOf<String, FolderInfo>()

    fun stop() {
        // Disposes pending fetches so their callbacks no longer touch the selection, while the
        // composite stays usable for later fetches.
        disposable.clear()
        loadingListener = null
    }

    fun setListener(loadingListener: (Boolean, ResponseException?) -> Unit) {
        this.loadingListener = loadingListener
    }

    fun toggleTemplate(templateWithPath: WorkTemplateWithPath) {
        // An unpicked template with a Checked ancestor is implicitly selected, so this tap means
        // deselecting it. Its folder's other templates are fetched and picked one by one so the
        // ancestors can become Indeterminate.
        if (!selectedTemplates.containsKey(templateWithPath.template.id) &&
            this@WorkTypeSelectionHelper.anyParentFolderSelected(templateWithPath.path)
        ) {
            // When click on unselected template, means need deselect its parent folder.
            loadFolderTemplates(templateWithPath.path.first(), templateWithPath.path.last(), templateWithPath)
            return
        }
        val selected = selectedTemplates.containsKey(templateWithPath.template.id)
        if (selected) {
            selectedTemplates.remove(templateWithPath.template.id)
        } else {
            selectedTemplates[templateWithPath.template.id] = templateWithPath
        }
        // In single-select mode ancestor states are left unchanged.
        if (isMultiSelect) {
            updateParentFolderInPath(templateWithPath.path.toMutableList())
        }
    }

    /**
     * path runs from the root to the loaded folder, and templates are that folder's direct
     * templates.
     */
    fun onFolderLoaded(path: List<WorkTemplateFolder>, totalCnt: Int, templates: List<WorkTemplateWithPath>) {
        val folder = path.last()
        val folderInfo = folders[folder.id]
        val checkStatus = folderInfo?.checkState ?: CheckStatus.None
        folder.children.forEach { child ->
            if (!folders.containsKey(child.id)) { // copy checked status from ancestors.
                folders[child.id] = FolderInfo(
                    path.toMutableList(),
                    child,
                    if (checkStatus == CheckStatus.Checked) CheckStatus.Checked else CheckStatus.None
                )
            }
        }

        // Copies the implied picks into selectedTemplates. If a child is unchecked later,
        // recalculating this folder then still counts its own templates as selected.
        if (checkStatus == CheckStatus.Checked) {
            templates.forEach { template ->
                selectedTemplates[template.template.id] = template
            }
        }
    }

    /**
     * path lists childFolder's ancestors, ending with its parent; clear(path) builds it that way.
     */
    fun onChildFolderCheckUpdated(path: List<WorkTemplateFolder>, childFolder: WorkTemplateFolder, newState: CheckStatus) {
        // If select all folders of parent folder, but the folder content is async fetched. That is why need clean up
        // all decedents info when selected parent folder.
        childFolder.children.forEach { removeAllChildSelection(it) }

        removeSelectedTemplatesInFolder(childFolder)
        // don't need update its all descendants check status, since will read parent's status;
        if (newState == CheckStatus.Checked) {
            // If childFolder has no entry in folders yet, the Checked state is only logged, not
            // recorded.
            setFolderSelected(childFolder)
        } else {
            folders[childFolder.id]?.let {
                it.checkState = CheckStatus.None
            }
        }

        // Must run after childFolder's own state is set, since each parent counts its children's
        // states.
        updateParentFolderInPath(path.toMutableList()) // update its ancestors.
    }

    private fun setFolderSelected(folder: WorkTemplateFolder) {
        removeSelectedTemplatesInFolder(folder)
        folders[folder.id]?.let {
            it.checkState = CheckStatus.Checked
        } ?: Timber.d("folder:folder not found")
    }

    /**
     * Pops the deepest folder, recomputes it, then recurses on the rest, so every parent sees its
     * already-updated child. An untracked folder is added with the remaining list as its
     * ancestors.
     */
    private fun updateParentFolderInPath(path: MutableList<WorkTemplateFolder>) {
        if (path.isEmpty()) {
            return
        }
        val folder = path.removeAt(path.size - 1)
        folders[folder.id]?.let { folderInfo ->
            folderInfo.checkState = recalculateFolderCheckStatus(folder) // only recal current folder level.
        } ?: run {
            folders[folder.id] = FolderInfo(path.toMutableList(), folder, recalculateFolderCheckStatus(folder))
        }
        updateParentFolderInPath(path)
    }

    private fun removeSelectedTemplatesInFolder(folder: WorkTemplateFolder) {
        // Matches each template by its containing folder, the last entry of its path, so templates
        // in subfolders are untouched.
        this.selectedTemplates.entries.removeAll { it.value.path.last().id == folder.id }
    }

    private fun removeAllChildSelection(folder: WorkTemplateFolder) {
        folders.remove(folder.id)
        removeSelectedTemplatesInFolder(folder)
        folder.children.forEach { removeAllChildSelection(it) }
    }

    /**
     * Tri-state: true for Checked, null for Indeterminate, and false for None or an untracked
     * folder.
     */
    fun isSelected(folder: WorkTemplateFolder): Boolean? {
        return when (folders[folder.id]?.checkState) {
            CheckStatus.Checked -> true
            CheckStatus.Indeterminate -> null
            else -> false
        }
    }

    fun isSelected(template: WorkTemplateWithPath): Boolean {
        // The containing folder is the last path entry, so a Checked containing folder also makes
        // the template selected.
        if (this.anyParentFolderSelected(template.path)) {
            return true
        }
        return this.selectedTemplates.containsKey(template.template.id)
    }

    /**
     * numOfUnknownContent counts all child folders, and only direct templates of this folder are
     * compared with ownTemplateCount. Example: 2 child folders and 3 own templates. Both children
     * Checked with 3 templates selected gives Checked. Only 1 template selected gives
     * Indeterminate. Nothing selected gives None. Any Indeterminate child always gives
     * Indeterminate.
     */
    private fun recalculateFolderCheckStatus(folder: WorkTemplateFolder): CheckStatus {
        val numOfUnknownContent = folder.children.size
        val numOfSelectedUnknownContent = folder.children.count { folders[it.id]?.checkState == CheckStatus.Checked }
        val numOfNoMoreContent = folder.ownTemplateCount
        val numOfNoMoreSelectedContent = selectedTemplates.entries.count { it.value.path.last().id == folder.id }
        val numOfIndeterminate = folder.children.count { folders[it.id]?.checkState == CheckStatus.Indeterminate }
        // With no children or no own templates these comparisons are 0 == 0 and true. That is why
        // the branches below first check which counts are positive.
        val isUnknownContentSelected = numOfUnknownContent == numOfSelectedUnknownContent
        val isNoMoreContentSelected = numOfNoMoreContent == numOfNoMoreSelectedContent
        return when {
            numOfIndeterminate > 0 -> CheckStatus.Indeterminate
            numOfUnknownContent > 0 && numOfNoMoreContent > 0 -> {
                when {
                    isUnknownContentSelected && isNoMoreContentSelected -> CheckStatus.Checked
                    numOfNoMoreSelectedContent > 0 || numOfSelectedUnknownContent > 0 -> CheckStatus.Indeterminate
                    else -> CheckStatus.None
                }
            }
            numOfUnknownContent > 0 -> {
                when {
                    isUnknownContentSelected -> CheckStatus.Checked
                    numOfSelectedUnknownContent > 0 -> CheckStatus.Indeterminate
                    else -> CheckStatus.None
                }
            }
            numOfNoMoreContent > 0 -> {
                when {
                    isNoMoreContentSelected -> CheckStatus.Checked
                    numOfNoMoreSelectedContent > 0 -> CheckStatus.Indeterminate
                    else -> CheckStatus.None
                }
            }
            else -> CheckStatus.None
        }
    }

    private fun anyParentFolderSelected(path: List<WorkTemplateFolder>): Boolean {
        // Includes the last entry, so a template path checks its own folder too.
        path.forEach { if (this.folders[it.id]?.checkState == CheckStatus.Checked) return true }
        return false
    }

    fun isAnySelected(): Boolean {
        return selectedTemplates().isNotEmpty() || selectedFolders().isNotEmpty()
    }

    /**
     * True when nothing is picked, or when the single topmost Checked folder has a folderPath with
     * exactly one entry.
     */
    fun isSelectedAll(): Boolean {
        return selectedFolders().let { selectedFolders ->
            (selectedFolders.size == 1 && selectedFolders.first().folderPath.size == 1) || !this.isAnySelected()
        }
    }

    // Note: must be unique
    fun selectedTemplates(): List<WorkTemplateWithPath> {
        val selectedTemplates = mutableMapOf<String, WorkTemplateWithPath>()
        // this.selectedTemplates may have duplicate templates belongs to to selected folders.
        selectedTemplates.putAll(this.selectedTemplates.filter { !anyParentFolderSelected(it.value.path) })
        return selectedTemplates.values.toList()
    }

    // if a folder selected, it's id is unique in folders
    fun selectedFoldersWithPath(): List<FolderInfo> {
        val selectedFolders = mutableMapOf<String, FolderInfo>()
        // if any folder in path is selected, we don't need add this to selectedFolders, since parent folder is selected.
        selectedFolders.putAll(
            this.folders.filter { !anyParentFolderSelected(it.value.path) && it.value.checkState == CheckStatus.Checked }
        )
        return selectedFolders.values.toList()
    }

    private fun selectedFolders(): List<WorkTemplateFolder> {
        return this.selectedFoldersWithPath().map { it.folder }
    }

    /**
     * Walks depth-first from every Checked folder, nested ones included, so a leaf can be reached
     * twice; the map keyed by id keeps it once. Example: Checked A with children B (leaf) and
     * Checked C (leaf) pushes C from A and again on its own, yet returns B and C once each.
     */
    fun getAllSelectedLeafFolders(): List<WorkTemplateFolder> {
        if (isSelectedAll()) {
            return emptyList()
        }
        val leafFolders = mutableMapOf<String, WorkTemplateFolder>()

        val pendingFolders = ArrayDeque<WorkTemplateFolder>()

        folders.filter { it.value.checkState == CheckStatus.Checked }.values.forEach {
            pendingFolders.push(it.folder)
        }

        while (pendingFolders.isNotEmpty()) {
            val folder = pendingFolders.pop()

            if (folder.isLeaf()) {
                leafFolders[folder.id] = folder
            } else {
                folder.children.forEach { childFolder ->
                    pendingFolders.push(childFolder)
                }
            }
        }

        return leafFolders.values.toList()
    }

    /**
     * Example: two topmost Checked folders and one loose template give the folder plural and the
     * work-type plural joined by ", ".
     */
    fun getSelectedCountLabel(context: Context): String {
        if (isSelectedAll()) {
            return context.getString(R.string.all)
        }
        val folderCnt = this.selectedFolders().size
        val templateCnt = this.selectedTemplates().size
        val selectedFolderLabel = if (folderCnt > 0) {
            context.resources.getQuantityString(R.plurals.number_of_folders, folderCnt, folderCnt)
        } else {
            null
        }
        val selectedTemplateLabel = if (templateCnt > 0) {
            context.resources.getQuantityString(R.plurals.number_of_work_types, templateCnt, templateCnt)
        } else {
            null
        }
        return listOfNotNull(selectedFolderLabel, selectedTemplateLabel).joinToString(", ").let {
            if (it.isEmpty()) context.getString(R.string.all) else it
        }
    }

    /**
     * root is the top of the template's path and folder is its containing folder. The response's
     * third element is read as that folder's templates.
     */
    private fun loadFolderTemplates(root: WorkTemplateFolder, folder: WorkTemplateFolder, deselectTemplate: WorkTemplateWithPath) {
        useCases ?: return
        loadingListener?.invoke(true, null)

        disposable.add(
            useCases.getWorkTemplates(
                false,
                this.action,
                this.workOrderType,
                root,
                folder.id,
                null,
                null,
                1,
                250
            ) { _, error, response ->
                if (error == null) {
                    val templates = response!!.third
                    // Picks all but the deselected template, then recomputes the path, so the
                    // containing folder's picked templates fall one short of ownTemplateCount.
                    val nonDeselectTemplates = templates.filter { it.template.id != deselectTemplate.template.id }
                    selectedTemplates.putAll(nonDeselectTemplates.map { it.template.id to it })
                    updateParentFolderInPath(deselectTemplate.path.toMutableList())
                    loadingListener?.invoke(false, null)
                } else {
                    loadingListener?.invoke(false, error)
                }
            }
        )
    }

    fun clear() {
        selectedTemplates = mutableMapOf()
        // Folder entries stay, so their paths and children remain known; only their states are
        // reset.
        folders.values.forEach { it.checkState = CheckStatus.None }
    }

    fun clear(path: List<WorkTemplateFolder>) {
        val copyPath = path.toMutableList()
        // The last entry of path is the folder to uncheck and the rest are its ancestors; path
        // must not be empty.
        this.onChildFolderCheckUpdated(copyPath, copyPath.removeAt(copyPath.size - 1), CheckStatus.None)
    }
}
