package com.norrorix.atom.features.inventory.directory

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.InventoryAssetSearchResponseItem

/**
 * Contract for the Inventory Fragment.
 */
class InventoryFragmentPresenterContract {
    interface View {
        /**
         * isFirstPage is also true for rename, delete and schema reload progress.
         */
        fun onProgress(isFirstPage: Boolean)//request progress started

        fun onNetworkError(error: ResponseException?)// request ended with error

        fun onSchemaLoadFailed()// schema autoload failed

        /**
         * newPage is false when a list already loaded is handed back for a first-page request.
         */
        fun onListLoaded(newPage: Boolean, list: List<Any>)// request ended successfully

        /**
         * Used only for folder deletion, for both unsuccessful responses and thrown errors.
         */
        fun onFolderError(error: ResponseException)// folder changing request has error

        fun onRenamed(item: Any)// item renamed

        fun onRemoved(item: Any)// item deleted

        /**
         * Called for assets added through the app, which are appended to the end of the list.
         */
        fun onAdded(item: InventoryAssetSearchResponseItem)// item created using app
    }

    interface Presenter {
        fun subscribe(view: View)// connect presenter to view

        fun unsubscribe()// disconnect from view

        fun loadPage(first: Boolean)// request a page of data

        fun reloadSchema()// reload sections schema

        fun rename(item: Any, newName: String)// rename item

        fun delete(item: Any)// delete item
    }
}
