package com.norrorix.atom.features.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.LocalInventoryManager
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.features.teamchat.TeamChatUnreadStore
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.displayAsText
import com.norrorix.atom.models.TeamChatUnread
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class DashboardActivityViewModel(
    private val workDownloadManager: WorkOrderDownloadManager?,
    private val localInventoryManager: LocalInventoryManager?,
    private val uploadManager: UploadManager,
    private val syncManager: SyncManager,
    private val chatUnread: LiveData<TeamChatUnread> =
        TeamChatUnreadStore.getUnreadObservable()
) : ViewModel() {


    data class Data(
        var downloadedWork: Int = 0,
        var downloadedInventory: Int = 0,
        var pendingUploadsWork: Int = 0,
        var pendingUploadsInventory: Int = 0,
        var showSyncBadge: Boolean = false,
        var isOfflineMapSyncing: Boolean? = null,
        var chatUnread: TeamChatUnread = TeamChatUnread()
    ) {
        val downloadedCnt
            get() = downloadedWork + downloadedInventory

        val pendingUploadsCnt
            get() = pendingUploadsWork + pendingUploadsInventory

        val chatBadgeText
            get() = chatUnread.badgeCount.takeIf { it > 0 }?.displayAsText(99)
    }

    private val result = Data()
    var disposable = CompositeDisposable()
    var delayDisposable = CompositeDisposable()

    /** Separate from [disposable] so the sync gate listener isn't cleared on every work-order reload. */
    private val gateDisposable = CompositeDisposable()

    /**
     * Whether team chat is enabled; re-evaluated each time `syncManager` finishes loading.
     */
    val chatEnabledObservable: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Replaceable check, defaulting to the team chat setting of the current session.
     */
    var isChatEnabled: () -> Boolean = { TeamChat.isEnabled(SessionManager.shared.currentSession) }

    private fun updateChatGate() {
        val enabled: Boolean = isChatEnabled()
        if (chatEnabledObservable.value != enabled) {
            chatEnabledObservable.value = enabled
        }
    }

    val badgeObservable: MutableLiveData<Data> by lazy {
        MutableLiveData()
    }

    private val chatUnreadObserver = Observer<TeamChatUnread> { unread ->
        if (unread == result.chatUnread) return@Observer
        result.chatUnread = unread
        publish()
    }

    override fun onCleared() {
        super.onCleared()

        disposable.clear()
        delayDisposable.clear()
        gateDisposable.clear()
        chatUnread.removeObserver(chatUnreadObserver)
    }

    fun subscribe() {
        result.showSyncBadge = syncManager.shouldDisplayBadge()

        gateDisposable.clear()
        gateDisposable.add(syncManager.addOnLoadListener { updateChatGate() })

        // Remove any prior registration before observing again.
        chatUnread.removeObserver(chatUnreadObserver)
        chatUnread.observeForever(chatUnreadObserver)

        workDownloadManager?.addOnReadyListener {
            disposable.clear()
            disposable.addAll(
                *listOfNotNull(
                    uploadManager.addOnUploadsListener { list ->
                        result.pendingUploadsWork =
                            list.filter { it.subjectType == UploadSubjectType.WorkOrder }.size
                        result.pendingUploadsInventory =
                            list.filter { it.subjectType == UploadSubjectType.Inventory }.size
                        publish()
                    },
                    localInventoryManager?.addOnTotalCountChangeListener { cnt ->
                        result.downloadedInventory = cnt
                        publish()
                    },
                    workDownloadManager.addOnDownloadCntChangeListener { cnt ->
                        result.downloadedWork = cnt
                        publish()
                    },
                    syncManager.addOnLoadListener {
                        result.showSyncBadge = syncManager.shouldDisplayBadge()
                        publish()
                    },
                    OfflineMapDownloadInfoProvider.shared().addOnProgressChangeListener {
                        if (it.assetStep == OfflineMapDownloadInfoProvider.DownloadStep.Completed &&
                            it.tileStep == OfflineMapDownloadInfoProvider.DownloadStep.Completed
                        ) {
                            result.isOfflineMapSyncing = null
                        } else {
                            result.isOfflineMapSyncing =
                                OfflineMapDownloadInfoProvider.shared().info?.isDownloaded == true
                        }
                        publish()
                    }
                ).toTypedArray()
            )
        }?.let { disposable.add(it) }
    }

    private fun publish() {
        delayDisposable.clear()
        delayDisposable.add(
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    badgeObservable.value = result
                }
        )
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val workDownloadManager: WorkOrderDownloadManager?,
        private val localInventoryManager: LocalInventoryManager?,
        private val uploadManager: UploadManager,
        private val syncManager: SyncManager
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DashboardActivityViewModel(
                workDownloadManager,
                localInventoryManager,
                uploadManager,
                syncManager
            ) as T
        }
    }
}
