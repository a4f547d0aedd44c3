/*
 * Loads one media item's details for the edit-file-info screen and reports progress, the result or
 * the error to whichever view is attached. subscribe must come before load, or the callbacks find
 * no view. unsubscribe detaches the view and clears the pending requests held in the shared
 * CompositeDisposable, which stays usable for later loads.
 */
package com.norrorix.atom.features.workorder.detail.files.info.edit

import android.net.Uri
import com.norrorix.atom.repo.domain.usecases.MediaUseCases
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

class EditFileInfoFragmentPresenter(
    val useCases: MediaUseCases?, val uri: Uri?,
    val localId: Long?, val id: String?, val capturedDate: Date?
) : EditFileInfoFragmentPresenterContract.Presenter {
    
    var view: EditFileInfoFragmentPresenterContract.View? = null
    val disposable: CompositeDisposable = CompositeDisposable()
    
    override fun subscribe(view: EditFileInfoFragmentPresenterContract.View) {
        this.view = view
    }
    
    override fun unsubscribe() {
        view = null
        disposable.clear()
    }

    override fun load() {
        // Without use cases the method returns at once, so the view gets no progress callback
        // either.
        val useCases = this.useCases ?: return
        
        view?.onProgress()
        disposable.add(
            useCases.getMediaDetail(localId ?: 0, id ?: "", callback = { error, media ->
                if (error == null) {
                    view?.onLoaded(media!!)
                } else {
                    view?.onLoadingError(error)
                }
            })
        )
    }
}
