/*
 * Declares the contract between the files-list screen and its presenter, with both sides extending
 * the photo gallery contracts. The View receives loaded, added, renamed and deleted media,
 * downloaded files, main-photo and status changes, and errors. The Presenter takes the user's file
 * actions.
 */
package com.norrorix.atom.features.workorder.detail.files.list

import android.content.Context
import android.net.Uri
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.WorkOrder
import java.io.File
import java.util.Date

class FileListFragmentPresenterContract {
    interface View: PhotoGalleryDataSourceContract.View {
        fun onMediaLoaded(workOrder: WorkOrder, mediaList: List<AtomMedia>)
        /**
         * Receives a local file that already exists, either found on disk or just written by the
         * download.
         */
        fun onMediaDownloaded(localUrl: File)
        fun onMediaRenamed(media: AtomMedia)
        fun onMediaDeleted(media: AtomMedia)
        fun onMediaAdded(media: AtomMedia)
        fun onNetworkError(e: ResponseException)
        fun onMainPhotoChanged(mainPhotoLocalId: Long?, mainPhotoId: String?)
        fun onWorkOrderStatusChanged(workOrder: WorkOrder)
        /**
         * Called only when an action starts loading; there is no matching finish call, so the next
         * result or error ends it.
         */
        fun onProgress()
    }

    interface Presenter: PhotoGalleryDataSourceContract.Presenter {
        /**
         * Must be called before results can reach the view; unsubscribe drops the view and the
         * listeners.
         */
        fun subscribe(view: View)
        fun unsubscribe()
        fun download(context: Context, media: AtomMedia)
        fun downloadOffline(context: Context, list: MutableList<AtomMedia>)
        fun deleteMedias(list: MutableList<AtomMedia>)
        fun toggleMainPhoto(media: AtomMedia)
        fun uploadPhoto(mediaType: MediaType, uri: Uri, name: String, desc: String?, capturedDate: Date?)
    }
}
