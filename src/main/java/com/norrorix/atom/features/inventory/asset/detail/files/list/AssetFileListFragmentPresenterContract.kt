/*
 * Declares the two sides of the asset file-list screen: a View that receives loading, error and
 * change callbacks, and a Presenter that the View drives with navigation, folder, media,
 * cover-photo and download requests. Both extend the photo gallery data source contract.
 */
package com.norrorix.atom.features.inventory.asset.detail.files.list

import android.content.Context
import android.net.Uri
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.media.Folder
import java.io.File
import java.util.Date

class AssetFileListFragmentPresenterContract {
    interface View : PhotoGalleryDataSourceContract.View {
        fun onProgress()
        fun onNetworkError(responseException: ResponseException?)
        /**
         * Delivers one loaded level: the asset, the folder being shown (which may be null), its
         * subfolders if any, and its media list, which is never null.
         */
        fun onLoaded(asset: InventoryAsset, rootFolder: Folder?, folders: List<Folder>?, files: List<AtomMedia>)
        fun onMainPhotoChanged(localId: Long?, fileId: String?)
        /**
         * indexToInsert gives the new folder's position among the parent's children.
         */
        fun onFolderAdded(parentFolder: Folder, newFolder: Folder, indexToInsert: Int)
        fun onFolderRenamed(parentFolder: Folder, folder: Folder)
        fun onFolderDeleted(parentFolder: Folder, folder: Folder)
        fun onMediaAdded(parentFolder: Folder?, media: AtomMedia)
        fun onMediaUpdated(media: AtomMediaBase)
        fun onMediaDeleted(media: AtomMediaBase)
        fun onMediaDownloaded(file: File)
    }

    interface Presenter: PhotoGalleryDataSourceContract.Presenter {
        /**
         * subscribe attaches the View that receives the callbacks; unsubscribe is its counterpart.
         */
        fun subscribe(view: View)
        fun unsubscribe()
        fun moveUp()
        fun moveDirectory(folder: Folder?)
        fun addFolder(parentFolder: Folder, name: String)
        fun renameFolder(parentFolder: Folder, folder: Folder, name: String)
        fun deleteFolder(parentFolder: Folder, folder: Folder)
        fun deleteMedias(medias: List<AtomMedia>)
        fun downloadOffline(context: Context, medias: List<AtomMedia>)
        fun uploadPhoto(folder: Folder?, type: MediaType, mimeType: String, uri: Uri, name: String, desc: String?, capturedDate: Date?)
        fun toggleCoverPhoto(media: AtomMedia)
        fun download(context: Context, file: AtomMedia)
    }
}
