/*
 * Loads the user group tree through UserGroupUseCases and publishes its state through userGroups:
 * Loading first, then Success with the tree or Error with the exception. The subscription is kept
 * in a CompositeDisposable that onCleared clears, and Factory passes in the use cases.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repo.domain.usecases.UserGroupUseCases

import io.reactivex.disposables.CompositeDisposable

class UserGroupSelectViewModel(private val userGroupUseCases: UserGroupUseCases?) :
    ViewModel() {

    private val disposable = CompositeDisposable()

    val userGroups = MutableLiveData<LiveDataResult<UserGroupTree>>()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun loadUserGroups() {
        // When the use cases are null, nothing is loaded and userGroups keeps its previous value.
        userGroupUseCases?.run {
            userGroups.value = LiveDataResult.Loading()
            // The callback sets value directly, so LiveData requires it to run on the main thread.
            disposable.add(getUserGroupTree { e, result ->
                if (e != null) {
                    userGroups.value = LiveDataResult.Error(e)
                } else {
                    // A null error is taken to mean a tree was returned.
                    userGroups.value = LiveDataResult.Success(result!!)
                }
            })
        }
    }

    class Factory(
        private val userGroupUseCases: UserGroupUseCases?
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, so this factory always builds a UserGroupSelectViewModel.
            return UserGroupSelectViewModel(userGroupUseCases) as T
        }
    }
}
