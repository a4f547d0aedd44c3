/*
 * Wraps the work-template repository's Rx calls so that each runs on the IO scheduler and reports
 * back on the Android main thread through a callback of (offline flag, exception, value). On
 * success the exception is null; on error the throwable is logged with Timber, wrapped in a
 * ResponseException, and the value is null. Each method returns the Disposable from subscribe, so
 * a caller can dispose it to drop a pending callback.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repo.domain.repositories.WorkTemplateRepo
import com.norrorix.atom.repository.graphql.type.WorkOrderType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class WorkTemplateUseCases(
    private val workTemplateRepo: WorkTemplateRepo
) {
    /**
     * The success path forwards the offline flag from the repository's emitted pair. It may differ
     * from the requested isOffline, which is used only on error.
     */
    fun getWorkTemplatesTree(
        isOffline: Boolean,
        schemaId: String?,
        action: Action?,
        callback: (offline: Boolean, exception: ResponseException?, node: WorkTemplateFolder?) -> Unit
    ) = workTemplateRepo.getTree(isOffline, schemaId, action)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (offline, node) -> callback(offline, null, node) }) { throwable ->
            Timber.e(throwable)
            // No pair exists on failure, so the requested flag is echoed back instead.
            callback(isOffline, ResponseException(throwable), null)
        }

    fun getWorkTemplates(
        offline: Boolean,
        action: Action?,
        workOrderType: WorkOrderType?,
        tree: WorkTemplateFolder,
        parentFolderId: String?,
        keyword: String?,
        schemaId: String?,
        page: Int,
        pageSize: Int,
        callback: (
            offline: Boolean, exception: ResponseException?,
            result: Triple<Int, Int, MutableList<WorkTemplateWithPath>>?
        ) -> Unit
    ) = workTemplateRepo
        .getWorkTemplates(
            offline,
            action,
            workOrderType,
            parentFolderId,
            null,
            keyword,
            schemaId,
            page,
            pageSize
        )
        .map { result ->
            val (page, total, templates) = result

            // The destructured page shadows the page parameter, so the callback gets the
            // repository's page. Each template is paired with the path getPath resolves against
            // the given tree, keeping the repository's order.
            Triple(
                page,
                total,
                templates.map { template ->
                    WorkTemplateWithPath(template.getPath(tree), template)
                }.toMutableList()
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result -> callback(offline, null, result) }) { throwable ->
            Timber.e(throwable)
            // The callback receives a null result with the exception, never a partial list.
            callback(offline, ResponseException(throwable), null)
        }

    fun getWorkTemplateDetail(
        isOffline: Boolean,
        id: String,
        callback: (offline: Boolean, exception: ResponseException?, workTemplate: WorkTemplate?) -> Unit
    ) = workTemplateRepo
        .getWorkTemplateDetail(isOffline, id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ template -> callback(isOffline, null, template) }) { throwable ->
            Timber.e(throwable)
            callback(isOffline, ResponseException(throwable), null)
        }

    /**
     * Emits once after delay milliseconds and then calls back on the main thread. For example, a
     * delay of 300 runs the callback 300 ms later unless the returned Disposable is disposed
     * first, which lets a caller cancel the previous pending search.
     */
    fun searchDelay(delay: Long, callback: () -> Unit) = Observable
        .timer(delay, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            callback()
        }
}
