/*
 * Loads the session user's profile and saves a list of notification key strings through
 * UserUseCases. Each request reports its Loading, Success or Error state on its own LiveData for
 * the screen to observe. A single isLoading flag serialises the two requests.
 */
package com.norrorix.atom.features.settings.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.repo.domain.usecases.UserUseCases
import io.reactivex.disposables.CompositeDisposable

class NotificationSettingViewModel constructor(private val userUseCases: UserUseCases?) : ViewModel() {
    /**
     * Shared by load and save: while either request is running, any further call to either one
     * returns without doing anything.
     */
    var isLoading: Boolean = false
    /**
     * Holds each request's subscription. onCleared clears it so callbacks stop posting after the
     * ViewModel is gone.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()
    val loadUserObservable: MutableLiveData<LiveDataResult<AtomUser>> by lazy {
        MutableLiveData<LiveDataResult<AtomUser>>()
    }

    val updateObservable: MutableLiveData<LiveDataResult<Boolean>> by lazy {
        MutableLiveData<LiveDataResult<Boolean>>()
    }

    /**
     * Passes the possibly null UserUseCases through; when it is null, load and save return
     * immediately.
     */
    class Factory(private val userUseCases: UserUseCases?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NotificationSettingViewModel(userUseCases) as T
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * Posts Loading first, then Success with the profile or Error with the exception. isLoading is
     * reset before either result is posted, so an observer can start another request at once.
     */
    fun load() {
        if (userUseCases == null || isLoading) return
        isLoading = true
        loadUserObservable.value = LiveDataResult.Loading()
        disposable.add(
            userUseCases.getSessionUserProfile { e, user ->
                isLoading = false
                if (e == null) {
                    loadUserObservable.value = LiveDataResult.Success(user!!)
                } else {
                    loadUserObservable.value = LiveDataResult.Error(e)
                }
            }
        )
    }

    /**
     * Sends the given key strings, such as TeamChatMessageMobile, as the user's notification
     * settings. Success carries only true, and failure carries the error.
     */
    fun save(notifications: List<String>) {
        if (userUseCases == null || isLoading) return
        isLoading = true
        updateObservable.value = LiveDataResult.Loading()
        disposable.add(
            userUseCases.updateSessionUserInfo(notifications = notifications) { error ->
                isLoading = false
                if (error == null) {
                    updateObservable.value = LiveDataResult.Success(data = true)
                } else {
                    updateObservable.value = LiveDataResult.Error(error)
                }
            }
        )
    }
}
