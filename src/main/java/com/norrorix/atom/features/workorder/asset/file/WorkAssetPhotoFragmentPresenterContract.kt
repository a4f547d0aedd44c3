package com.norrorix.atom.features.workorder.asset.file

import android.net.Uri
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaType
import java.util.Date

/**
 * Contract between the work asset photo UI and its presenter.
 */
class WorkAssetPhotoFragmentPresenterContract {

    /**
     * View side of the work asset photo screen.
     */
    interface View : PhotoGalleryDataSourceContract.View {
        /**
         * isReadOnly carries the work order's closed flag.
         */
        fun onDataLoaded(medias: List<AtomMedia>, isReadOnly: Boolean)
        fun onMediaAdded(media: AtomMedia)
        fun onMediaDeleted(media: AtomMedia)
        fun onMediaRenamed(media: AtomMedia)
        /**
         * error may be null.
         */
        fun onNetworkError(error: Throwable?)
        /**
         * Called every time loading is set on, including repeats while already loading.
         */
        fun onProgress()
    }

    /**
     * Interface that represents the necessary functionality to be implemented
     * from Presenter of [WorkAssetPhotoFragment]
     */
    interface Presenter : PhotoGalleryDataSourceContract.Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun uploadPhoto(mediaType: MediaType, uri: Uri, name: String, desc: String?, capturedDate: Date?)
    }
}
