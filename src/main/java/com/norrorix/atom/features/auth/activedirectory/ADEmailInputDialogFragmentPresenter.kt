/*
 * Validates an email, extracts its domain and asks the auth API for a connection of the given
 * type. The request runs on an IO thread and reports to the subscribed view on the main thread.
 * isLoading blocks overlapping lookups, and the CompositeDisposable lets unsubscribe cancel a
 * request in flight.
 */
package com.norrorix.atom.features.auth.activedirectory

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.extractEmailDomain
import com.norrorix.atom.foundation.extension.isValidEmail
import com.norrorix.atom.foundation.network.NetworkApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ADEmailInputDialogFragmentPresenter constructor(type: String = "azure-ad") :
    ADEmailInputDialogFragmentPresenterContract.Presenter {

    private var isLoading: Boolean = false
    private var view: ADEmailInputDialogFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    /**
     * Overwritten in init with the constructor argument and sent as the first argument of
     * getAuthConnection.
     */
    private var type = "azure-ad"

    override fun subscribe(view: ADEmailInputDialogFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    init {
        this.type = type
    }

    override fun getConnection(email: String) {
        // A second tap while a request runs is ignored, with no view callback.
        if (isLoading) return
        if (!email.isValidEmail()) {
            view?.invalidEmailFormat()
            return
        }
        val domain = email.extractEmailDomain()
        // If no domain can be extracted, nothing happens: no progress and no callback.
        domain?.let {
            isLoading = true
            view?.onProgress()
            disposable.add(
                NetworkApiProvider.instance.authApi.getAuthConnection(type, domain).subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({ response ->
                    isLoading = false
                    val listData = response.body()
                    // A 2xx reply with a null body falls to the else branch and, not being 404, is
                    // reported as a network error.
                    if (response.isSuccessful && listData != null) {
                        view?.onConnectionFound(email, listData)
                    } else {
                        if (response.code() == 404) {
                            view?.onConnectionNotFound()
                        } else {
                            view?.onNetworkError(ResponseException(response))
                        }
                    }
                }, { error ->
                    isLoading = false
                    view?.onNetworkError(error)
                })
            )
        }
    }
}
