/*
 * Fetches one media item's detail from MediaRepo on the io scheduler and hands it to the callback
 * on the Android main thread. On failure the error is logged and passed alone, and the returned
 * Disposable cancels the request.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.repo.domain.repositories.MediaRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MediaUseCases (
        private val mediaRepo: MediaRepo
) {
	fun getMediaDetail(localId: Long, id: String, callback: (exception: Throwable?, result: AtomMedia?) -> Unit) : Disposable {
		return mediaRepo.getMediaDetail(localId, id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ result ->
							callback(null, result)
						},
						{ throwable ->
							Timber.e(throwable)
							callback(throwable, null)
						}
				)
	}
}
