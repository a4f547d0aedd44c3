package com.norrorix.atom.features.workorder.task.add.team.user

/**
 * T must match the item type of the root's SelectHelperViewModel.
 */
interface NavSubFragmentInterface<T> {
    /**
     * Helpers to control root nav fragment, as RootFragment holds the selection of users
     */
    fun getNavRootFragment(): NavRootFragmentInterface<T>?
}
