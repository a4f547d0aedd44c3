/*
 * Relays upload task lists from UploadManager to a single view, keeping only tasks that match the
 * fragment's subject type. subscribe registers the listener, and unsubscribe disposes it and drops
 * the view.
 */
package com.norrorix.atom.features.dashboard.uploads

import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import io.reactivex.disposables.CompositeDisposable

class UploadsFragmentPresenter(val type: UploadSubjectType, private val uploadManager: UploadManager) : UploadsFragmentPresenterContract.Presenter {
    var view: UploadsFragmentPresenterContract.View? = null
    var disposable: CompositeDisposable = CompositeDisposable()

    // subscribe to view
    override fun subscribe(view: UploadsFragmentPresenterContract.View) {
        this.view = view

        // listen to upload tasks of this subject type
        disposable.add(uploadManager.addOnUploadsListener { list ->
            this.view?.onGetList(list.filter { it.subjectType == type })
        })
    }

    // unsubscribe from view
    override fun unsubscribe() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a later subscribe on
        // the same presenter still works when the view is recreated.
        disposable.clear()
        view = null
    }
}
