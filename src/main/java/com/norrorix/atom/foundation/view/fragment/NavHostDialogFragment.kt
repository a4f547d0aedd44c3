/*
 * Shows a full-screen, frameless dialog that hosts a navigation graph, whose resource id
 * newInstance stores in the arguments bundle. onCreate reads that id. onViewCreated then reuses a
 * NavHostFragment already in rootView or installs a new one, and back presses in the dialog
 * navigate up within that graph.
 */
package com.norrorix.atom.foundation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding

class NavHostDialogFragment : BaseDialogFragment<ViewEmptyFramelayoutBinding>() {
    /**
     * Graph resource id read from the arguments in onCreate; getInt yields 0 if the key is absent.
     */
    private var navigationRes: Int = 0
    private var navHostFragment: NavHostFragment? = null

    companion object {
        const val navGraphRes = "navGraphRes"

        fun newInstance(graphRes: Int): NavHostDialogFragment {
            return NavHostDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(navGraphRes, graphRes)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        navigationRes = requireArguments().getInt(navGraphRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavHost()
    }

    /**
     * True when the host's controller popped a destination; false when no host is set yet or
     * navigateUp had nothing to pop.
     */
    override fun onDialogBackPressed(): Boolean = navHostFragment?.findNavController()?.navigateUp() ?: false

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewEmptyFramelayoutBinding {
        return ViewEmptyFramelayoutBinding.inflate(layoutInflater)
    }

    private fun setupNavHost() {
        (childFragmentManager.findFragmentById(R.id.rootView) as? NavHostFragment)?.let {
            // After recreation the child fragment manager restores the earlier host, so it is
            // reused without calling setGraph again, keeping its back stack.
            navHostFragment = it
            return
        }
        navHostFragment = NavHostFragment()
        childFragmentManager.beginTransaction().apply {
            replace(R.id.rootView, navHostFragment!!)
            // commitNow attaches the host synchronously, so its navController exists before
            // setGraph below.
            commitNow()
        }
        navHostFragment!!.navController.setGraph(navigationRes)
    }
}
