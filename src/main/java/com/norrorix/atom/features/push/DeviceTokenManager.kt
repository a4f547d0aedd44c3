/*
 * Keeps the Firebase messaging token registered with the backend for the signed-in user, and
 * persists both the token and the last successful registration as JSON in shared preferences. On
 * construction it restores that saved state, listens for session changes and fetches the current
 * token. New tokens pushed by the messaging service arrive through onGetNewDeviceToken. register()
 * sends a request only when no request is running, a user and a token exist, and the saved domain,
 * token and user differ from the current ones. Sign-out deletes the Firebase token, cancels
 * pending requests and clears the registration record.
 */
package com.norrorix.atom.features.push

import android.content.Context
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.repository.domain.workorder.models.DeviceTokenRequest
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import timber.log.Timber

class DeviceTokenManager(
    val context: Context,
    val gson: Gson,
    val sessionManager: SessionManager
) {

    private val saveKey = "FCMDeviceTokenInfo"
    /**
     * Blocks a second registration while one is in flight; both subscribe callbacks and unregister
     * reset it.
     */
    private var isLoading = false
    private val disposable = CompositeDisposable()
    private lateinit var data: Data

    init {
        // Must run first because data is lateinit and both the listener and checkCurrentToken read
        // it.
        restoreConfiguration()
        sessionManager.addOnChangeListener { session ->
            if (session.user != null) {
                checkCurrentToken()
            } else {
                unregister()
            }
        }
        checkCurrentToken()
    }

    private fun checkCurrentToken() {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            val token = task.result
            // The token is saved even when no user is signed in, so a later sign-in can register
            // it without fetching again.
            data.deviceToken = token
            saveConfiguration()
            if (!data.deviceToken.isNullOrEmpty()) {
                register()
            }
        }
    }

    fun onGetNewDeviceToken(token: String) {
        Timber.d("device token:new: $token")
        // Compares against registeredToken rather than deviceToken, so a token that was fetched
        // but never registered still gets registered here.
        if (token == data.registeredToken) {
            // this token is already registered
            return
        }
        data.deviceToken = token
        saveConfiguration()
        register()
    }

    private fun restoreConfiguration() {
        val s = SharePreferenceUtils.sharedPrefs(context).get(saveKey, "")

        // A missing key and an empty stored string both give a fresh Data with every field null.
        data = if (!s.isNullOrEmpty()) {
            gson.fromJson(s, Data::class.java)
        } else {
            Data()
        }
    }

    private fun saveConfiguration() {
        SharePreferenceUtils.sharedPrefs(context)
            .setAndCommit(saveKey, gson.toJson(data))
    }

    fun checkStatus() {
        register()
    }

    private fun register() {
        val session = SessionManager.shared.currentSession
        if (isLoading) return
        if (session.user == null) return
        if (data.deviceToken == null) return

        // Example: same token and domain, but the user changes from A to B, so the user ids differ
        // and the token is registered again for B.
        if (data.registredDomain == session.domain &&
            data.registeredToken == data.deviceToken &&
            data.registeredUserId == session.user?.id
        ) {
            return
        }

        isLoading = true
         disposable.add(
             NetworkApiProvider.instance.api
                 .registerDeviceToken(DeviceTokenRequest(data.deviceToken!!, session.user!!.id, 0))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(
                     {
                         isLoading = false
                         // The registered fields are written only here, so a failed request leaves
                         // them unchanged and the next register call tries again.
                         data.registeredToken = data.deviceToken
                         data.registredDomain = session.domain
                         data.registeredUserId = session.user?.id
                         data.deviceId = it.deviceId
                         saveConfiguration()
                     },
                     {
                         // Saving here writes the unchanged registration fields and the current
                         // token.
                         Timber.e(it)
                         isLoading = false
                         saveConfiguration()
                     }
                 )
         )
    }

    data class Data(
        var deviceId: String? = null,
        var deviceToken: String? = null,
        var registredDomain: String? = null,
        var registeredToken: String? = null,
        var registeredUserId: String? = null
    ) {
        /**
         * Keeps deviceToken and deviceId, so the same token can be registered again after the next
         * sign-in.
         */
        fun clearRegistration() {
            registeredToken = null
            registredDomain = null
            registeredUserId = null
        }
    }

    private fun unregister() {
        /*
            Executors простой вызов для потока, без каких либо прочих стратегий исполнения. будет выполнено по очереди или как получится
        */
        Executors.newSingleThreadExecutor().execute {
            FirebaseMessaging.getInstance().deleteToken()
        }
        // Disposing the in-flight request stops its success callback from writing a registration
        // after sign-out, which is why isLoading is reset by hand.
        disposable.clear()
        data.clearRegistration()
        isLoading = false
        saveConfiguration()
    }
}
