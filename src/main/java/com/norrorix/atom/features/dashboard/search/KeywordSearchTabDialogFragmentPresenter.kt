/*
 * Debounces search keywords: each call to search cancels any pending timer and shows progress,
 * then after 650 ms hides progress and publishes the keyword. A BehaviorSubject carries it to
 * listeners added through addOnKeywordChangeListener. The view is held only between subscribe and
 * unsubscribe.
 */
package com.norrorix.atom.features.dashboard.search

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class KeywordSearchTabDialogFragmentPresenter : KeywordSearchTabDialogFragmentPresenterContract.Presenter {

    var view: KeywordSearchTabDialogFragmentPresenterContract.View? = null
    /**
     * Quiet period in milliseconds; typing "a" and then "b" 200 ms later publishes only "b", at
     * 850 ms.
     */
    private val delay: Long = 650
    var disposable = CompositeDisposable()
    /**
     * Replays the latest keyword to any listener that subscribes later.
     */
    var keywordPublisher: BehaviorSubject<String> = BehaviorSubject.create()

    override fun subscribe(view: KeywordSearchTabDialogFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        // clear() keeps the composite usable, so subscribe and search work again afterwards.
        disposable.clear()
        this.view = null
    }

    override fun search(keyword: String) {
        // Each new keyword restarts the delay, so only the last one typed is published
        disposable.clear()
        view?.onProgress(true)
        disposable.add(Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("search keyword: $keyword")
                view?.onProgress(false)
                keywordPublisher.onNext(keyword)
            })
    }

    /**
     * The caller owns the returned Disposable; it is not added to this presenter's composite.
     */
    fun addOnKeywordChangeListener(listener: (String) -> Unit): Disposable {
        return keywordPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                listener(it)
            }
    }
}
