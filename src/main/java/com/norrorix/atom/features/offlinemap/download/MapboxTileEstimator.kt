/*
 * Estimates an offline-map download for a polygon by asking the Mapbox TileStore for a tile-region
 * estimate and, when assets are included, adding the asset download size from MapUseCases. Every
 * outcome is posted to estimateObservable: Loading, Success, or an Error that may carry a partial
 * Result. estimate calls cancel before starting, and cancel stops both the TileStore request and
 * any pending asset-size request.
 */
package com.norrorix.atom.features.offlinemap.download

import androidx.lifecycle.MutableLiveData

import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.repo.domain.usecases.MapUseCases
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionEstimateOptions
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.common.TilesetDescriptor
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class MapboxTileEstimator(val mapUseCases: MapUseCases) {

	companion object {
		/**
		 * The streets style is always included and the satellite style only when includeSatellite
		 * is true; both cover zoom 0–22 at pixel ratio 3.
		 */
		fun getTileDescriptors(offlineManager: OfflineManager, includeSatellite: Boolean): List<TilesetDescriptor> {
			val desc1 = offlineManager.createTilesetDescriptor(
				TilesetDescriptorOptions.Builder()
					.styleURI("mapbox://styles/mapbox/streets-v12")
					.minZoom(0)
					.maxZoom(22)
					.pixelRatio(3.0f)
					.build()
			)
			val desc2 = offlineManager.createTilesetDescriptor(
				TilesetDescriptorOptions.Builder()
					.styleURI("mapbox://styles/mapbox/standard-satellite")
					.minZoom(0)
					.maxZoom(22)
					.pixelRatio(3.0f)
					.build()
			)
			return listOf(desc1, if (includeSatellite) desc2 else null).filterNotNull()
		}
	}

	/**
	 * The asset fields stay 0 unless getAssetSize fills them.
	 */
	data class Result(val rootAssetCount: Long, val subItemCount: Long, val assetSize: Long, val tileCount: Long, val tileSize: Long)

	val estimateObservable by lazy {
		MutableLiveData<LiveDataResult<Result>>()
	}

	private var currentCancelable: Cancelable? = null

	private val tileStore: TileStore = TileStore.create()
	private val offlineManager = OfflineManager()

	private val disposable = CompositeDisposable()

	/**
	 * Success needs tile plus asset bytes within diskQuotaLimit, root plus sub-item count at most
	 * 30000, and at most 750 tiles. Example: 40 MB of tiles, 10 MB of assets, a 100 MB quota, 100
	 * roots + 200 sub-items and 500 tiles give Success.
	 */
	private fun getAssetSize(diskQuotaLimit: Long, result: Result, schemaIds: List<String>, coordinates: List<List<List<Double>>>) {
		disposable.add(mapUseCases.getOfflineMapAssetsDownloadSize(schemaIds, coordinates) { error, it ->
			if (error != null) {
				estimateObservable.postValue(LiveDataResult.Error(error))
			} else {
				// first: asset size, second: root asset count, third: sub-item count
				val assetSize = it!!.first
				val totalCacheCount = it.second + it.third

				val result2 = Result(it.second, it.third, it.first, result.tileCount, result.tileSize)
				if (result.tileSize + assetSize <= diskQuotaLimit && totalCacheCount <= 30000 && result.tileCount <= 750) {
					estimateObservable.postValue(LiveDataResult.Success(result2))
				} else {
					// When several limits fail, tile count is reported first, then disk quota,
					// then asset count; result2 is attached so the numbers can still be shown.
					val errCode = when {
						result.tileCount > 750 -> CustomErrorCode.OfflineMapTileCountLimit.code
						(result.tileSize + assetSize) > diskQuotaLimit -> CustomErrorCode.OfflineMapDiskQuote.code
						else -> CustomErrorCode.OfflineMapAssetCountLimit.code
					}
					estimateObservable.postValue(LiveDataResult.Error(ResponseException(errCode, "Offline map error"), result2))
				}
			}
		})
	}

	fun estimate(regionId: String, polygonCoords: List<List<Double>>, includeSatellite: Boolean = false,
				 diskQuotaLimit: Long, schemaIds: List<String>?, includeAsset: Boolean) {
		// Fewer than three points cannot enclose an area; this returns before cancel(), so a
		// running estimate keeps going.
		if (polygonCoords.size < 3) {
			estimateObservable.postValue(LiveDataResult.Error(RuntimeException("Not polygon"), Result(0, 0, 0, 0, 0)))
			return
		}

		cancel()

		estimateObservable.postValue(LiveDataResult.Loading())

		try {
			// 转换坐标为 Point
			val mapPoints = polygonCoords.map { Point.fromLngLat(it[0], it[1]) }.toMutableList()
			// 确保多边形闭合（首尾点相同）
			if (mapPoints.first() != mapPoints.last()) {
				// Example: A, B, C becomes A, B, C, A.
				mapPoints.add(mapPoints.first())
			}
			val polygon = Polygon.fromLngLats(listOf(mapPoints))

			// 创建瓦片描述符
			val tilesetDescriptors = getTileDescriptors(offlineManager, includeSatellite)

			// 构造下载选项
			val loadOptions = TileRegionLoadOptions.Builder()
				.geometry(polygon)
				.descriptors(tilesetDescriptors)
				.build()

			val estimateOptions = TileRegionEstimateOptions(
				0.05f,
				5000,
				5000,
				null
			)

			currentCancelable?.cancel()
			var totalRequiredResourceCount = 0L

			// The store's disk-quota option is set to null here; the caller's quota is enforced
			// only by the checks in the completion callback.
			tileStore.setOption("disk-quota", Value.nullValue())
			currentCancelable = tileStore.estimateTileRegion(regionId, loadOptions, estimateOptions, {
				// The latest required count from progress becomes the Result's tileCount.
				totalRequiredResourceCount = it.requiredResourceCount
				Timber.d("progress: ${it.requiredResourceCount}, ${it.completedResourceCount}")

			}, { expected ->
				if (expected.isValue) {
					val size = expected.value!!.storageSize
					if (size == 0L) {
						estimateObservable.postValue(LiveDataResult.Error(Throwable("Tile estimation failed"), null))
						return@estimateTileRegion
					}
					val result = Result(0, 0, 0, totalRequiredResourceCount, size)
					if (includeAsset) {
						getAssetSize(diskQuotaLimit, result, schemaIds ?: listOf(), listOf(polygonCoords))
					} else {
						// Without assets, the limit is fewer than 749 resources, and a quota
						// overrun is reported before the tile-count limit.
						if (size <= diskQuotaLimit && totalRequiredResourceCount < 749) {
							estimateObservable.postValue(LiveDataResult.Success(result))
						} else {
							val errCode = when {
								size > diskQuotaLimit -> CustomErrorCode.OfflineMapDiskQuote
								else -> CustomErrorCode.OfflineMapTileCountLimit
							}
							estimateObservable.postValue(LiveDataResult.Error(ResponseException(
								errCode.code, "Offline Map Error"), result))
						}
					}
				} else {
					val err = expected.error as TileRegionError
					// Cancellation, matched by either spelling in the error text, is only logged,
					// so a newer estimate's cancel() does not surface as an error.
					if (err.toString().contains("canceled", true) ||
						err.toString().contains("cancelled", true)) {
						Timber.d("Tile estimation cancelled")
					} else {
						Timber.e("Tile estimation failed: $err")
						estimateObservable.postValue(LiveDataResult.Error(Throwable("Tile estimation failed"), null))
					}
				}
			})
		} catch (e: Exception) {
			Timber.e(e, "Tile estimation setup failed: $e")
			// This also catches coordinate pairs with fewer than two values, reported with an
			// all-zero Result.
			estimateObservable.postValue(LiveDataResult.Error(e, Result(0, 0, 0, 0, 0)))
		}
	}

	/**
	 * With nothing in flight, this only resets the handle.
	 */
	fun cancel() {
		currentCancelable?.cancel()
		currentCancelable = null
		disposable.clear()
	}
}
