/*
 * Runs the group picker. On subscribe it waits for the work order from the detail presenter, finds
 * the task and records the ids of its groups, then fetches the group tree once. path is a stack of
 * browsed groups: the root from the server comes first and the shown group comes last.
 * moveDirectory pushes a child or pops back to an ancestor. The searchResult setter switches the
 * view between results and the tree. save sends the chosen groups through WorkOrderManager, and
 * isLoading rejects overlapping tree loads and saves.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.choose

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addUserGroups
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class ChooseUserGroupFragmentPresenter(
    private val repository: Repository?,
    private val taskLocalId: Long,
    private val taskId: String?,
    private val workDetailPresenter: WorkOrderDetailPresenter
) : ChooseUserGroupFragmentPresenterContract.Presenter {

    /**
     * search also checks this flag, so no search starts while the tree is loading or a save is
     * running.
     */
    private var isLoading = false // 是否正在发起网络请求, 防止重复

    private val disposable: CompositeDisposable =
        CompositeDisposable() // 随生命周期启动、取消自动管理的disposable容器
    private val searchDisposable: CompositeDisposable = CompositeDisposable() // 查找的网络请求容器
    private var view: ChooseUserGroupFragmentPresenterContract.View? = null

    var path: MutableList<UserGroupTree> = mutableListOf() // 当前正在浏览的组织，数组首位代表顶层（自己的组织），数组末位即是当前的展示

    private var addedGroups: List<String>? = null // 已添加的团队 (需要禁用checkbox,不允许更改)
    private var searchResult: List<UserGroupTree>? = null
        set(value) { // 设置新值的时候, 顺带回调初始化值, 用于更新ui
            // Assigning a non-null value shows the results; assigning null reports path again,
            // which returns the view to tree mode.
            field = value
            if (field != null) {
                view?.onSearchResult(field!!) // 回调搜索结果
            } else // 搜索结果被取消
                view?.onDataLoaded(path, addedGroups) //  回调已经加载完的TreeNode
        }

    private var workOrder: WorkOrder? = null // 缓存的workOrder, 同时也用于判断workOrder是否已被加载(请求回来)
    private var task: WorkTask? = null // 即将被编辑的task (根据传入的pk即时获取)

    // Presenter初始化时调用这个方法 加载数据
    override fun subscribe(view: ChooseUserGroupFragmentPresenterContract.View) {
        this.view = view

        // 增加获取WorkOrder的监听
        disposable.add(workDetailPresenter.addOnWorkOrderLoadListener { wo ->
            this.workOrder = wo
            // Takes the first task for which isEqual(taskId, taskLocalId) holds; if none matches,
            // task stays null and save does nothing.
            task = wo.tasks?.firstOrNull { t ->
                t.isEqual(taskId, taskLocalId)
            } // 通过taskId找出该task
            addedGroups = task?.userGroups?.map { it.id } // 初始化已添加的团队
            // An empty path means the tree was never fetched; otherwise the presenter outlived its
            // view and replays the current mode to the new one.
            if (path.isEmpty()) // 首次view加载，没有组织信息
                loadGroupTree() // 发起网络请求
            else if (searchResult != null) // recreate Activity 的情况, 如果当前是搜索结果模式
                this.view?.onSearchResult(searchResult!!) // 回调搜索结果
            else // 如果当前是组织树模式
                this.view?.onDataLoaded(path, task?.userGroups?.map { it.id }) //  回调已经加载完的TreeNode
        })
    }

    override fun unsubscribe() {
        // Clearing cancels the work-order listener and any pending tree load or save; isLoading is
        // reset so a later subscribe can load again.
        disposable.clear()
        isLoading = false
        view = null
    }


    // 从服务器获取组织
    private fun loadGroupTree() {
        // The root is pushed only on success, so after an error path stays empty and the next
        // work-order callback tries again.
        if (isLoading || repository == null)
            return
        isLoading = true
        view?.onProgress()
        disposable.add(
            repository.userGroupUseCases.getUserGroupTree { error, userGroup ->
                isLoading = false
                if (error != null) {
                    view?.onNetworkError(error)
                } else {
                    path.add(userGroup!!)
                    view?.onDataLoaded(
                        path,
                        addedGroups
                    )
                }
            })
    }


    // View事件
    override fun moveDirectory(id: String) {
        if (workOrder == null)
            return // 工单未加载
        // Tapping the group already shown is ignored.
        if (path.last().id == id)
            return // 选中的文件夹id是自己, 不用操作
        if (path.any { it.id == id }) { // 选中路径经过的节点 moveUp
            moveUp(id)
        } else {
            // The id must be a direct child of the shown group; any other id leaves path and the
            // view unchanged.
            path.last().children?.firstOrNull { it.id == id }?.let { // 从子节点中找到id匹配的
                path.add(it)
                view?.onDataLoaded(path, addedGroups)
            }
        }
    }

    /**
     * Pops path until its last entry has the given id. Example: with path [A, B, C], moveUp(A)
     * removes C, then B, and reports [A]. moveDirectory calls it only after finding id in path, so
     * this never empties the stack.
     */
    private fun moveUp(id: String) {
        if (path.isEmpty())
            return // 路径为空, 停止递归
        if (path.last().id != id) { // 路径最后不是目标组织
            path.removeAt(path.size - 1)
            moveUp(id) // 递归移除
        } else { // 路径最后是目标组织
            if (workOrder == null)
                return // 工单未加载
            view?.onDataLoaded(path, addedGroups) // 回调上级组织
        }
    }

    override fun search(keyword: String) {
        if (isLoading || repository == null) return
        // 有新搜索，先停掉之前的搜索
        searchDisposable.clear()
        // An empty keyword leaves search mode through the setter and shows the tree again.
        if (keyword.isEmpty()) {
            searchResult = null
        } else {
            view?.onProgress()

            // The earlier search was disposed just above, so a new keyword replaces any older
            // request still in flight.
            searchDisposable.add(repository.userGroupUseCases.searchUserGroups(keyword, 1, 200) { error, data ->
                if (error != null) {
                    view?.onNetworkError(error)
                } else {
                    searchResult = data
                }
            })
        }

    }

    override fun save(list: List<UserGroupTree>) {
        // Saving needs a loaded work order and a matched task; isLoading blocks a second tap while
        // a save is pending.
        if (workOrder == null || task == null || isLoading) return
        isLoading = true
        view?.onProgress()
        disposable.add(
            WorkOrderManager.shared.addUserGroups(workOrder!!, task!!, list) { status, error ->
                isLoading = false
                // status is nullable, so only an explicit true counts as success; a failure with a
                // null error sends no callback.
                if (status == true) {
                    view?.onSaved()
                } else {
                    error?.let { view?.onNetworkError(it) }
                }
            }
        )
    }

}
