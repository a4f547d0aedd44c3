/*
 * Defines the two-way contract for the group picker. The presenter keeps a View only between
 * subscribe and unsubscribe. It reports back through the View: onProgress before each request,
 * then onNetworkError, or else onDataLoaded, onSearchResult or onSaved. In onDataLoaded,
 * addedGroups holds the ids of groups already on the task.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.choose

import com.norrorix.atom.models.UserGroupTree

class ChooseUserGroupFragmentPresenterContract {
    interface Presenter {
        /**
         * 订阅
         */
        fun subscribe(view: View)

        /**
         * 取消订阅(清理)
         */
        fun unsubscribe()

        /**
         * 移动路径
         */
        fun moveDirectory(id: String)

        /**
         * 按关键字查找组织
         */
        fun search(keyword: String)

        /**
         * 保存
         */
        fun save(list: List<UserGroupTree>)
    }

    interface View { // 向外接口
        /**
         * 开始网络加载
         */
        fun onProgress()

        /**
         * 返回网络加载错误
         * @param error 网络请求的失败异常类型
         */
        fun onNetworkError(error: Throwable)

        /**
         * 获取数据成功, 返回当前组织路径
         * @param path 当前正在浏览的组织路径
         */
        fun onDataLoaded(path: List<UserGroupTree>, addedGroups: List<String?>?)

        /**
         * 查找结果
         */
        fun onSearchResult(list: List<UserGroupTree>?)

        /**
         * 保存成功后回调
         */
        fun onSaved()
    }
}
