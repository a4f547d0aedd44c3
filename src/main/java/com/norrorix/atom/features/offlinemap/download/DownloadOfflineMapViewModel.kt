/*
 * Drives the offline-map download screen by debouncing size estimates for a drawn polygon into the
 * MapboxTileEstimator, searching assets inside an area, and saving the chosen settings. Estimates
 * are published on tileEstimator.estimateObservable and asset searches on assetsInBoundary.
 * Separate CompositeDisposables let each kind of request cancel only its own pending work, while
 * onCleared and cancelEstimating tear down both along with the estimator.
 */
package com.norrorix.atom.features.offlinemap.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.offlinemap.OfflineMapBaseViewModel
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.OfflineMapDownloadInfo
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The Factory leaves tileEstimator at its default, so each view model builds its own estimator
 * from repository.mapUseCases.
 */
class DownloadOfflineMapViewModel(
	locationPresenter: UserLocationPresenter,
	private val repository: Repository,
	private val infoProvider: OfflineMapDownloadInfoProvider,
	val tileEstimator: MapboxTileEstimator = MapboxTileEstimator(repository.mapUseCases),
): OfflineMapBaseViewModel(locationPresenter) {

	private val disposableAssets = CompositeDisposable()
	private val disposableEstimator = CompositeDisposable()

	val assetsInBoundary = MutableLiveData<LiveDataResult<MapSearchResponse>>()

	val assetUpdatePublisher = MutableLiveData<Unit>()

	fun estimateDownloadSize(polygonCoords: List<List<Double>>, includeSatellite: Boolean,
							 diskQuotaLimit: Long, schemaIds: List<String>?, includeAsset: Boolean) {
		// Clearing drops any estimate still waiting out its delay, so rapid calls collapse into
		// one: only a call not followed by another within 1000 ms reaches the estimator.
		disposableEstimator.clear()
		// Loading is posted at once so the UI shows progress during the debounce wait.
		tileEstimator.estimateObservable.postValue(LiveDataResult.Loading())
		disposableEstimator.add(Observable.just(1)
			.delaySubscription(1000, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				tileEstimator.estimate("download-preview", polygonCoords, includeSatellite, diskQuotaLimit, schemaIds, includeAsset)
			})
	}

	override fun onCleared() {
		super.onCleared()
		disposableAssets.clear()
		disposableEstimator.clear()
		tileEstimator.cancel()
	}

	/**
	 * Any asset change only pings observers; the action and ids are ignored.
	 */
	override fun onAssetUpdated(action: Action, localId: Long, id: String?, asset: InventoryAsset?) {
		assetUpdatePublisher.postValue(Unit)
	}

	fun loadAssets(zoomLevel: Double, coordinates: List<List<Double>>, schemaIds: List<String>?) {
		disposableAssets.clear()
		// search two zoom levels deeper, unless the zoom is already above 20
		val increment = if (zoomLevel <= 20) 2.0 else 0.0

		// Set synchronously, so this must be called on the main thread; results arrive through
		// postValue.
		assetsInBoundary.value = LiveDataResult.Loading()
		// Example: zoom 15 searches at 17, zoom 21 stays at 21. A missing error is taken to mean
		// the response is non-null.
		disposableAssets.add(repository.mapUseCases.searchOfflineMapAssets(zoomLevel + increment, coordinates, schemaIds) { error, response ->
			if (error != null) {
				assetsInBoundary.postValue(LiveDataResult.Error(error))
			} else {
				assetsInBoundary.postValue(LiveDataResult.Success(response!!))
			}
		})
	}

	fun cancelEstimating() {
		tileEstimator.cancel()
		disposableEstimator.clear()
		disposableAssets.clear()
		tileEstimator.cancel()
	}

	fun saveDownloadInfo(polygonPoints: List<List<Double>>, selectedAssetTypeIds: List<String>?,
		downloadSatellite: Boolean, includeAsset: Boolean,
		cameraCenter: List<Double>?, cameraZoom: Double?
	) {
		val info = OfflineMapDownloadInfo(
			polygonPoints = polygonPoints,
			selectedAssetTypeIds = selectedAssetTypeIds,
			downloadSatellite = downloadSatellite,
			includeAsset = includeAsset,
			cameraCenter = cameraCenter,
			cameraZoom = cameraZoom
		)

		infoProvider.save(info)
	}

	class Factory(
		private val locationPresenter: UserLocationPresenter,
		private val repository: Repository,
		private val infoProvider: OfflineMapDownloadInfoProvider
	) : ViewModelProvider.Factory {
		/**
		 * modelClass is ignored, so the unchecked cast holds only when this view model is the one
		 * requested.
		 */
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			@Suppress("UNCHECKED_CAST")
			return DownloadOfflineMapViewModel(locationPresenter, repository, infoProvider) as T
		}
	}
}
