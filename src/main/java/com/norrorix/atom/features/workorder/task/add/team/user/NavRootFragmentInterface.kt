/*
 * Defines what a root navigation fragment offers its child screens: toolbar menu updates, save and
 * close, wiring for a search box, and access to the task presenter and host fragment. It also
 * hands out the shared selection and favorite view models, so every child works on one selection.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.models.IdName

/**
 * T is the item type kept in the selection map of SelectHelperViewModel.
 */
interface NavRootFragmentInterface<T> {
    fun updateMenu(toolbar: Toolbar, isSave: Boolean = false)
    fun close()
    fun save()

    fun updateSelection(item: Any, select: Boolean? = null)

    fun setupSearchBoxLink(editText: EditText)

    fun taskDetailPresenter(): TaskDetailFragmentPresenter?

    fun getNavControlHostFragment(): NavHostFragment?

    fun selectHelperViewModel(): SelectHelperViewModel<T>

    fun favoriteViewModel(): FavoriteViewModel

    fun setDataToReopenFavoriteAdd(subjectId: String, subjectName: String)

    fun getAndReleaseDataToReopenFavoriteAdd(): IdName?
}
