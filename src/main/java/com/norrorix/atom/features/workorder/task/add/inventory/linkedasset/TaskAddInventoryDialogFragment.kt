/*
 * Full-screen, frameless dialog that hosts its own navigation graph for adding inventory to a
 * task. When its view is created, it takes the presenter from the parent TaskDetailFragment and
 * builds a child NavHostFragment. It also exposes a set of selected assets. Back presses go to the
 * nested nav controller first and fall back to the base dialog behaviour only when the controller
 * cannot go up.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment

class TaskAddInventoryDialogFragment : BaseDialogFragment<ViewEmptyFramelayoutBinding>() {
    private var navHostFragment: NavHostFragment? = null

    var detailPresenter: TaskDetailFragmentPresenter? = null

    /**
     * A set, so a SelectedWorkAsset equal in every field is stored only once.
     */
    val selectedItems = mutableSetOf<SelectedWorkAsset>()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewEmptyFramelayoutBinding {
        return ViewEmptyFramelayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent must be a TaskDetailFragment; any other parent makes this cast throw.
        detailPresenter = (parentFragment as TaskDetailFragment).presenter
        setupNavHost()
    }

    override fun onDialogBackPressed(): Boolean {
        // Yields false when there is no controller or the graph is at its start destination.
        return navHostFragment?.findNavController()?.navigateUp() ?: false
    }

    private fun setupNavHost() {
        navHostFragment = NavHostFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.rootView, navHostFragment!!)
        // commitNow attaches the host synchronously, so its navController can be read on the next
        // line.
        transaction.commitNow()

        val navController = navHostFragment!!.navController
        navController.setGraph(R.navigation.nav_task_add_inventory)
    }

    override fun onDestroyView() {
        // The view is gone, so the host reference is dropped; setupNavHost creates a new one on
        // the next onViewCreated.
        navHostFragment = null
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        if (navHostFragment?.findNavController()?.navigateUp() == false) {
            super.onNavigationBackPressed()
        }
    }
}
