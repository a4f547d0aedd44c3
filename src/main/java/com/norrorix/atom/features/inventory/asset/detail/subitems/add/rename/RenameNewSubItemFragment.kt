/*
 * Full-screen dialog that lists the sub-items picked on the parent selection screen, grouped by
 * element group, so they can be renamed. newInstance packs the selected element ids into the
 * arguments, onCreate reads them back to build the presenter, and onViewCreated hands the
 * presenter this view plus the parent fragment's presenter, which starts the load. Results come
 * back through the View callbacks, which toggle the progress view and fill the adapter. The
 * toolbar menu passes the adapter's current groups to save. The presenter is subscribed for each
 * view and unsubscribed in onDestroyView.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.rename

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.models.inventory.WorkAssetElement

class RenameNewSubItemFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView, HasToolbar,
    RenameNewSubItemFragmentPresenterContract.View {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            )
            .withAdapter(RenameNewSubItemFragmentAdapter())
            .build()

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withTitle(R.string.rename_sub_items)
            .withMenu(R.menu.add_text)
            .build()

    private lateinit var presenter: RenameNewSubItemFragmentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the standard dialog frame so the dialog takes its look from the FullScreenDialog
        // style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)

        // Missing arguments leave the list null; the presenter's filter then keeps no element, so
        // an empty list is shown.
        val list = arguments?.getStringArrayList(PARAM_LIST)
        presenter = RenameNewSubItemFragmentPresenter(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs a view because subscribe immediately calls onProgress, which touches binding; the
        // cast and !! throw unless the parent is an AddAssetSubItemFragment with a presenter.
        val parentPresenter = (parentFragment as AddAssetSubItemFragment).presenter!!
        presenter.subscribe(this, parentPresenter)
    }

    override fun onDestroyView() {
        // Unsubscribes before super tears the view down, so a late schema callback no longer
        // reaches this fragment's binding.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Every menu item triggers save, not just one id; returning true marks the click as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as RenameNewSubItemFragmentAdapter
        presenter.save(adapter.list)
        return true
    }

    override fun onListLoaded(list: List<InventoryAssetElementGroup>) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as RenameNewSubItemFragmentAdapter
        adapter.list = list
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onSaved() {
        binding.progressView.setVisible(false)
        // Dismisses only while at least STARTED, because dismiss commits a fragment transaction
        // that can fail once state is saved; the as? cast makes a non-dialog parent a no-op.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }

    override fun onNetworkError(error: ResponseException) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    companion object {
        const val PARAM_LIST = "list"
        fun newInstance(list: Set<WorkAssetElement>): RenameNewSubItemFragment {
            val fragment = RenameNewSubItemFragment()
            val args = Bundle()
            // Only the ids go into the arguments; the presenter later matches them against the
            // schema's elements.
            args.putStringArrayList(PARAM_LIST, ArrayList(list.map { it.id }))
            fragment.arguments = args
            return fragment
        }
    }
}
