/*
 * Declares both sides of the form-page presenter and view pair: calls the fragment makes for
 * loading, field saves and photos, and callbacks the presenter uses to push data, media changes
 * and errors back. Both sides extend the photo gallery contracts.
 */
package com.norrorix.atom.features.workorder.form.page

import android.net.Uri
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.MediaType
import java.util.Date

class FormPageFragmentPresenterContract {
    interface Presenter: PhotoGalleryDataSourceContract.Presenter {
        fun subscribe(view: View)

        fun unsubscribe()

        /**
         * Debounced save: consecutive calls for the same field collapse, and saving waits for a
         * pause.
         */
        fun savedFieldDelay(
            fieldId: String,
            formField: FormField,
            indexPath: IndexPath
        )

        /**
         * Saves at once, with no queueing.
         */
        fun saveField(fieldId: String, formField: FormField, indexPath: IndexPath)

        fun addPhoto(
            viewModel: Any,
            mediaType: MediaType,
            uri: Uri,
            name: String,
            desc: String?,
            capturedDate: Date?
        )

        fun prepareGalleryView(medias: List<AtomMediaBase>)
    }

    interface View: PhotoGalleryDataSourceContract.View {

        /**
         * medias is the loaded form instance's media map, passed through unchanged.
         */
        fun onDataLoaded(
            formPage: FormPage?,
            medias: Map<String, List<AtomMediaWithoutUser>>?,
            isReadOnly: Boolean
        )

        fun onMediaAdded(media: AtomMedia)

        fun onMediaDeleted(media: AtomMedia)

        fun onMediaRenamed(media: AtomMedia)

        /**
         * Receives failures from saves and media actions when no per-call error callback takes
         * them.
         */
        fun onNetworkError(error: Throwable)

        fun onFieldSavedOnline()

        /**
         * Called before each save or media request starts.
         */
        fun onProgress()

        fun onFormAssetUpdated(form: FormInstance)
    }
}
