/*
 * Pairs the gallery dialog with its presenter: the presenter is bound with subscribe, answers
 * queries and performs media actions, while the view receives progress, the loaded list, errors
 * and changes to single media items.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMediaBase

class PhotoGalleryDialogFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View, dataSourcePresenter: PhotoGalleryDataSourceContract.Presenter?)
        fun unsubscribe()

        fun canEditCoverPhoto(): Boolean
        /**
         * First element is the local id, second the server id.
         */
        fun getMainPhotoId(): Pair<Long?, String?>?

        fun setPrimaryPhoto(media: AtomMediaBase)

        fun rename(media: AtomMediaBase, newName: String, desc: String?)
        fun delete(media: AtomMediaBase)

        fun getParentName(): String?
    }

    interface View {
        fun onProgress()
        fun onPhotoListLoaded(list: List<AtomMediaBase>)
        fun onNetworkError(error: ResponseException)

        fun onMediaUpdated(media: AtomMediaBase)
        fun onMediaDeleted(media: AtomMediaBase)

        fun onMainPhotoChanged(mediaLocalId: Long?, mediaId: String?)
    }
}
