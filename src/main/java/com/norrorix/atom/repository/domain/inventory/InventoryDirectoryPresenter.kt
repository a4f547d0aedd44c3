/*
 * Pages through the items of an inventory folder, or of the root when no parent folder is given,
 * collecting them in result. Callers use loadList or loadMore, which request the page after
 * currentPage one at a time. The callback updates paging state before it passes the new page's
 * items to the listener.
 */
package com.norrorix.atom.repository.domain.inventory

import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.InventorySearchItemType
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import io.reactivex.disposables.Disposable

open class InventoryDirectoryPresenter(
    private val inventoryUseCases: InventoryUseCases?,
    private val parentFolder: InventoryFolderSearchResponseItem?,
    private val isMaterial: Boolean?,
    private val includeArchived: Boolean?
) {

    var result = mutableListOf<Any>()
    var currentPage: Int = 0
    /**
     * Placeholder until page 1 reports the real total.
     */
    private var total: Int = 100

    /* Number of items requested per page */
    private val pageSize = 50
    private var isListLoading = false
    var isReachEndPage = false

    fun loadList(
        listener: (Boolean, List<Any>) -> Unit,
        errorListener: (Int, Throwable) -> Unit
    ): Disposable? {
        return if (isReachEndPage) {
            listener(false, result)
            null
        } else {
            loadMore(listener, errorListener)
        }
    }

    fun loadMore(
        listener: (Boolean, List<Any>) -> Unit,
        errorListener: (Int, Throwable) -> Unit
    ): Disposable? {
        // Only one request runs at a time, so overlapping calls get null and no callback.
        if (isListLoading) {
            return null
        }
        isListLoading = true
        val page = currentPage + 1
        return search(parentFolder == null || parentFolder.itemType() == InventorySearchItemType.Folder, page, listener, errorListener)
    }

    private fun search(
        isFolderSearch: Boolean,
        page: Int,
        listener: (Boolean, List<Any>) -> Unit,
        errorListener: (Int, Throwable) -> Unit
    ): Disposable? {
        val directoryId = parentFolder?.id ?: "inventory"
        return inventoryUseCases!!.getInventoryFolderItems(directoryId, isFolderSearch, isMaterial, false, includeArchived, page, pageSize) { error, pair ->
            isListLoading = false
            if (error == null) {
                val listing = pair!!.second
                currentPage = page
                // The check runs before this page is added: with total 120 and pages of 50, result
                // reaches 120 on page 3, and only page 4 sets the flag.
                isReachEndPage = result.size >= total
                if (page == 1) {
                    total = pair.first
                    result = listing.toMutableList()
                } else {
                    result.addAll(listing)
                }
                // The first argument is false for page 1, whose items replace result, and true for
                // appended pages.
                listener(page != 1, listing)
            } else {
                errorListener(page, error)
            }
        }
    }

}
