/*
 * Edits one asset's attributes within a form page. subscribe waits for the form instance from the
 * activity presenter, finds the page, field and asset by their ids, and hands them to the view.
 * Edits go through delaySaveAttribute, which queues them and drains one save every two seconds on
 * a Handler. Each save runs saveAttribute, which writes through the combined repository and, when
 * something changed, enqueues a background worker.
 */
package com.norrorix.atom.features.workorder.form.page.asset

import android.os.Handler
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.workers.form.UpdateFormFieldAssetAttributeWorker
import com.norrorix.atom.repository.repo.combined.FormCombinedRepository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayDeque
import timber.log.Timber

/**
 * pageId, fieldId and formAssetId pick out the asset, and each save looks them up again in the
 * latest loaded instance.
 */
class FormAssetEditFragmentPresenter(val formPresenter: FormActivityPresenter, private val pageId: String, private val fieldId: String, private val formAssetId: String) : FormAssetEditFragmentPresenterContract.Presenter {

    private var view: FormAssetEditFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    /**
     * Set by every form-load callback; saveAttribute returns doing nothing while this is still
     * null.
     */
    private var formInstance: FormInstance? = null
    private var formPage: FormPage? = null

    /**
     * Milliseconds of quiet after the last edit before the first save, and the spacing between
     * later saves.
     */
    private val delay: Long = 2000

    /**
     * Handler() binds to the creating thread's looper, so delayRunnable runs on that thread.
     */
    private val handler = Handler()

    /**
     * push and peek work at the head (newest), but the runnable polls the tail, so saves run
     * oldest first.
     */
    private val delayQueue = ArrayDeque<QueueItem>()

    private val delayRunnable: Runnable = Runnable {
        if (!delayQueue.isEmpty()) {
            // Edits A, B, C pushed in that order leave the deque as C, B, A, so A is saved first.
            val queue = delayQueue.pollLast()

            if (queue != null) {
                saveAttribute(queue.attribute, queue.indexPath)
                // Re-arms the timer so the rest drain one per delay; once the deque is empty, the
                // next run does nothing.
                processQueue()

            }
        }
    }

    override fun subscribe(view: FormAssetEditFragmentPresenterContract.View) {
        this.view = view
        view.onProgress()

        // The listener is kept in disposable so unsubscribe stops further load callbacks.
        disposable.add(formPresenter.addOnFormInstanceLoadListener {
            formInstance = it
            val page = it.pages?.find { page -> page.id == pageId }

            if (page != null) {
                formPage = page
                val field = page.fields[fieldId]

                if (field != null) {
                    val asset = field.assets?.find { asset -> asset?.id == formAssetId }

                    if (asset != null) {
                        this.view?.onDataLoaded(it, asset, formPresenter.readOnly)
                    }
                }
            }
        })
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
    }

    override fun delaySaveAttribute(attribute: AssetAttribute, indexPath: IndexPath) {
        // Only the newest entry is compared, using AssetAttribute's equals. An equal attribute
        // there is replaced, so repeated edits collapse into one save, but older equal entries
        // stay queued.
        val item = delayQueue.peek()

        if (item?.attribute == attribute) {
            delayQueue.pop()
        }

        delayQueue.push(QueueItem(indexPath, attribute))
        Timber.d("queue: ${delayQueue.size}")

        // Every call restarts the timer, so nothing saves until edits pause for the delay.
        processQueue()
    }

    override fun saveAttribute(attribute: AssetAttribute, indexPath: IndexPath) {
        // Local copies allow smart casts and keep one instance for the whole save.
        val formInstance = formInstance
        val formPage = formPage

        if (formInstance == null || formPage == null) {
            return
        }

        val formField = formPage.fields[fieldId]

        if (formField == null) {
            return
        }

        val formAsset = formField.assets?.find { it?.id == formAssetId } ?: return

        view?.onProgress()

        val dao = AppDatabase.getInstance(AtomApplication.context()).appDataDao()

        val networkApi = NetworkApiProvider.instance.api

        val observable = FormCombinedRepository.updateFormFieldAssetAttributeObservable(dao, networkApi, formInstance, formPage, fieldId, formAssetId, formAsset, attribute)
        // The write runs on the io scheduler, and results come back on the main thread, where the
        // view is touched.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ changed ->
                if (changed) {
                    // Enqueued only when the repository reports a change.
                    UpdateFormFieldAssetAttributeWorker.enqueue(formPresenter.workOrderLocalId, formPresenter.workOrderName, formInstance.id, formInstance.name, formPage.localId, fieldId, formAssetId, formAsset.name, indexPath.section, attribute)
                }
                // Notify global manager of local change
                this.formInstance?.let {
                    // Publishes the current field, which a load callback may have replaced since
                    // this save began.
                    WorkOrderManager.shared.taskFormPublisher.onNext(WorkOrderManager.FormUpdate(Action.FormAssetAttributeChange, formPresenter.workOrderLocalId, formPresenter.workOrderId, it))
                }
                // view is null after unsubscribe, so these callbacks are then skipped.
                view?.onSaved(formInstance, indexPath)
            }, {
                Timber.e(it)
                view?.onNetworkError(it)
            })
    }

    private fun processQueue() {
        handler.removeCallbacks(delayRunnable)
        // Cancelling first keeps at most one run scheduled.
        handler.postDelayed(delayRunnable, delay)
    }
}
