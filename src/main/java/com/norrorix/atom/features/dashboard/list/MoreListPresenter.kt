/*
 * Loads the dashboard work-order list in pages of `pageSize` and restarts from page 1 whenever the
 * search presenter emits a new filter. The running list goes out through a replaying subject.
 * `subscribe` registers the filter, work-order, task and download listeners. The last three patch
 * items inside the most recently published list and emit index-level changes on a second stream.
 * Both streams are delivered on the main thread. `unsubscribe` cancels the pending request and all
 * listeners.
 */
package com.norrorix.atom.features.dashboard.list

import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.features.dashboard.WorkOrderSearchItemUpdate
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.repo.graphql.WorkRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class MoreListPresenter(
	val workRepository: WorkRepository?,
	val searchPresenter: SearchPresenter,
	val workOrderDownloadManager: WorkOrderDownloadManager?,
	val sessionUser: AtomUser?
) {
	/**
	 * Paging example with 75 matches: pages 1, 2 and 3 leave `loaded` at 30, 60 and 75 items, and
	 * then `loadMore` stops because the size equals `totalCount`.
	 */
	private val pageSize = 30
	val listenerDisposable = CompositeDisposable()
	val disposable = CompositeDisposable()
	/**
	 * Set only after a page succeeds, so after a failed request the next `loadMore` asks for the
	 * same page again.
	 */
	var currentPage = 0
	private var isMyList = false
	var totalCount = 0
	/**
	 * The same list instance goes into every Loading and Success resource, so changes made to it
	 * later are visible through `publisher.value`.
	 */
	val loaded = mutableListOf<WorkOrderMapSearchItem>()
	/**
	 * Replays the latest state to new listeners, and the change listeners below search it to find
	 * an item's index.
	 */
	val publisher: BehaviorSubject<Resource<Pair<Int, List<WorkOrderMapSearchItem>>>> =
		BehaviorSubject.create()
	private val updatePublisher: PublishSubject<WorkOrderSearchItemUpdate> = PublishSubject.create()
	/**
	 * Every assignment triggers a full reload. The filter subscription sets `isMyList` first, so
	 * that reload already sees the new flag.
	 */
	private var searchFilter: SearchFilter? = null
		set(value) {
			field = value
			load()
		}

	@Suppress("UNCHECKED_CAST")
	fun subscribe() {
		listenerDisposable.addAll(
			searchPresenter.filterChangePublisher.subscribe { filterInfo ->
				isMyList = filterInfo.isMyListOnly
				searchFilter = filterInfo.filter
			},
			WorkOrderManager.shared.addOnWorkOrderChangeListener {
				// Stays -1 when nothing has been published, when the last value is an Error
				// without data, or when the work order is not in the list.
				val index = publisher.value?.data?.second?.indexOfFirst { i ->
					i.isEqual(it.workOrder)
				} ?: -1
				if (index >= 0) {
					val resultItem = if (it.action == WorkOrderUpdateAction.DeleteWorkOrder) {
						// The cast holds because the published list is `loaded`. Removing here
						// also shrinks `loaded`, while `totalCount` stays unchanged.
						val item = (publisher.value!!.data!!.second as MutableList<WorkOrderMapSearchItem>).removeAt(index)
						WorkOrderSearchItemUpdate(
							true,
							index,
							item
						)
					} else {
						(publisher.value!!.data!!.second as MutableList<WorkOrderMapSearchItem>)[index] = it.workOrder.toSearchItem()
						WorkOrderSearchItemUpdate(
							false,
							index,
							publisher.value!!.data!!.second[index]
						)
					}
					updatePublisher.onNext(resultItem)
				}
			},
			WorkOrderManager.shared.addOnTaskChangeListener {
				// Only changes to user or group membership alter what an item shows, so any other
				// task action is ignored.
				if (setOf(
						TaskUpdateAction.AddUsers,
						TaskUpdateAction.DeleteTeamMember,
						TaskUpdateAction.AddUserGroups,
						TaskUpdateAction.UserGroupRemove
					).contains(it.action)
				) {
					val index = publisher.value?.data?.second?.indexOfFirst { obj ->
						obj.isEqual(it.workOrderId, it.workOrderLocalId)
					} ?: -1
					if (index >= 0) {
						// item is only applied when it is a list of assignees
						publisher.value!!.data!!.second[index].updateAssignees(it.item as? List<Nothing>)
						updatePublisher.onNext(
							WorkOrderSearchItemUpdate(
								false,
								index,
								publisher.value!!.data!!.second[index]
							)
						)
					}
				}
			},
			workOrderDownloadManager?.addOnChangeListener {
				val index = publisher.value?.data?.second?.indexOfFirst { i ->
					i.isEqual(it.id, it.localId)
				} ?: -1
				if (index >= 0) {
					// A removed download resets the local id to -1, and the server id is copied in
					// either case.
					publisher.value!!.data!!.second[index].localId = if (it.isRemoved) -1 else it.localId
					publisher.value!!.data!!.second[index].id = it.id
					it.name?.let { name ->
						publisher.value!!.data!!.second[index].name = name
					}
					updatePublisher.onNext(
						WorkOrderSearchItemUpdate(
							false,
							index,
							publisher.value!!.data!!.second[index]
						)
					)
				}
			} ?: Disposables.empty()
		)
	}

	fun unsubscribe() {
		// Clearing `disposable` also cancels any page request still in flight.
		disposable.clear()
		listenerDisposable.clear()
	}

	fun addOnLoadListener(listener: (Resource<Pair<Int, List<WorkOrderMapSearchItem>>>) -> Unit): Disposable {
		return publisher.observeOn(AndroidSchedulers.mainThread()).subscribe { listener(it) }
	}

	fun addOnUpdateListener(listener: (WorkOrderSearchItemUpdate) -> Unit): Disposable {
		return updatePublisher.observeOn(AndroidSchedulers.mainThread()).subscribe { listener(it) }
	}

	fun load() {
		disposable.clear()
		currentPage = 0
		loaded.clear()
		// Publishes an empty Success first so the UI clears at once. The `force` flag then skips
		// the Loading guard in the paged `load`.
		publisher.onNext(
			Resource.Success(
				0 to loaded
			)
		)
		load(true, currentPage + 1)
	}

	fun loadMore() {
		// No further request once every item counted by the server is held. This includes the case
		// where both values are 0.
		if (totalCount == loaded.size)
			return
		load(false, currentPage + 1)
	}

	fun load(force: Boolean, page: Int) {
		// Blocks overlapping `loadMore` calls while a request is pending, but forced reloads
		// always proceed.
		if (!force && publisher.value is Resource.Loading)
			return
		// Without a repository nothing is requested, and the list stays as the last emission left
		// it.
		workRepository?.let { workRepository ->
			publisher.onNext(
				Resource.Loading(
					totalCount to loaded
				)
			)
			// My-list mode ignores the filter's assignees and groups and restricts results to the
			// session user, or to nobody if there is no session user.
			val assignees = if (!isMyList)
				searchFilter?.getActualAssignedUserIds(sessionUser)?.toList()
			else
				listOfNotNull(sessionUser?.id)
			val userGroups = if (!isMyList)
				searchFilter?.getActualUserGroupIds()?.toList()
			else
				listOf()

			val createdBy = searchFilter?.createdByUsers?.map { it.id }

			val statuses = searchFilter?.statusList?.map { it.value }
			val priorities = searchFilter?.priorities?.map { it.value }

			val workTemplates = searchFilter?.workTemplates?.map { it.id }

			// A filter without a date range sends null for both bounds.
			val (dueDateFrom, dueDateTo) = searchFilter?.dueDate?.toDates()
				?: (null to null)
			val (createdOnFrom, createdOnTo) = searchFilter?.createdOn?.toDates()
				?: (null to null)
			val (plannedStartFrom, plannedStartTo) = searchFilter?.plannedStart?.toDates()
				?: (null to null)

			val workTemplateFolders = searchFilter?.workTemplateFolders?.map { it.id }

			workRepository
				.getWorkList(
					page,
					pageSize,
					"name,asc",
					dueDateStart = dueDateFrom,
					dueDateEnd = dueDateTo,
					createdDateStart = createdOnFrom,
					createdDateEnd = createdOnTo,
					userIds = assignees,
					groupIds = userGroups,
					createdByIds = createdBy,
					statusIds = statuses,
					priorityIds = priorities,
					workTemplateIds = workTemplates,
					workTemplateFolderIds = workTemplateFolders,
					plannedStartDateStart = plannedStartFrom,
					plannedStartDateEnd = plannedStartTo
				)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					{
						// A null total from the server is treated as 0.
						totalCount = it.first ?: 0
						currentPage = page
						// Page 1 replaces the list rather than appending to it.
						if (page == 1)
							loaded.clear()
						loaded.addAll(it.second)
						publisher.onNext(
							Resource.Success(
								totalCount to loaded
							)
						)
					},
					{ throwable: Throwable ->
						Timber.e(throwable)

						// Wraps the error only to obtain its response code. The Error carries no
						// list, so later change events find no index until the next Success.
						val exception = ResponseException(throwable)
						publisher.onNext(
							Resource.Error(
								throwable.message ?: "Network error",
								code = exception.code
							)
						)
					}
				)
				.let { disposable.add(it) }
		}
	}
}
