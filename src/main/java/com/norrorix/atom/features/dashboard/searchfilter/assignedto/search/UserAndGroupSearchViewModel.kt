/*
 * Runs a user-and-group keyword search through the injected use cases and publishes loading,
 * success or error states on one LiveData. Each new search disposes of the previous request first,
 * so an older result cannot overwrite a newer one. The Factory passes the same use cases into the
 * view model.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repo.domain.usecases.UserGroupUseCases

import io.reactivex.disposables.CompositeDisposable

class UserAndGroupSearchViewModel(
  private val userGroupUseCases: UserGroupUseCases?,
) : ViewModel() {

  private val disposable = CompositeDisposable()

  val searchResult: MutableLiveData<LiveDataResult<Pair<List<UserGroupTree>?, List<User>?>>> = MutableLiveData()

  override fun onCleared() {
    super.onCleared()
    // Disposes of any search still running, so its callback never posts after the view model is
    // gone.
    disposable.clear()
  }

  fun search(keyword: String) {
    // With no use cases, the call does nothing and posts no state.
    val useCase = this.userGroupUseCases ?: return

    // Cancels the previous search before a new one starts or the keyword is cleared.
    disposable.clear()

    if (keyword.isEmpty()) {
      // An empty keyword clears the results at once, without a request, by posting success with
      // both lists null.
      searchResult.postValue(LiveDataResult.Success(null to null))
      return
    }

    searchResult.postValue(LiveDataResult.Loading())

    disposable.add(useCase.searchUserAndUserGroup(keyword) { error, result ->
      if (error != null) {
        searchResult.postValue(LiveDataResult.Error(error))
      } else {
        searchResult.postValue(LiveDataResult.Success(result!!))
      }
    })
  }


  class Factory(
    private val userGroupUseCases: UserGroupUseCases?,
  ) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
      UserAndGroupSearchViewModel(userGroupUseCases) as T
  }
}
