/*
 * Declares the presenter and view sides of the FHWA element photo page, both extending the photo
 * gallery data source contract.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.photo

import android.net.Uri

import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.MediaType

import java.util.Date

class FhwaElementPhotoFragmentPresenterContract {
    interface Presenter : PhotoGalleryDataSourceContract.Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun uploadPhoto(mediaType: MediaType, uri: Uri, name: String, desc:String?, capturedDate: Date?)
    }

    interface View : PhotoGalleryDataSourceContract.View {
        fun onProgress()
        fun onNetworkError(error: Throwable)
        /**
         * isReadOnly carries the form's read-only flag, and medias is the element's whole list.
         */
        fun onDataLoaded(element: FormFhwaElement, medias: List<AtomMediaWithoutUser>, isReadOnly: Boolean)
        /**
         * Called for each media added, deleted or renamed on the current element.
         */
        fun onMediaAdded(media: AtomMedia)
        fun onMediaDeleted(media: AtomMedia)
        fun onMediaRenamed(media: AtomMedia)
    }
}
