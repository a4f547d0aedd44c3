/*
 * Shows the upload tasks of one subject type as a sectioned list, with an empty-state placeholder.
 * The subject type is passed as an enum ordinal in the arguments. newInstance writes it and
 * onCreate reads it back to build the presenter. onViewCreated subscribes the presenter and
 * onDestroyView unsubscribes it, so list callbacks only arrive while the view binding exists. Each
 * presenter callback replaces the adapter's list and shows or hides the placeholder.
 */
package com.norrorix.atom.features.dashboard.uploads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.work.WorkManager
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.UploadTask
import kotlin.math.max

class UploadsFragment : BaseFragment<ViewRecyclerviewBinding>(), HasRecyclerView, UploadsFragmentPresenterContract.View {
    private lateinit var presenter: UploadsFragmentPresenter
    private val schemaManager  = AtomApplication.schemaManager()
    /**
     * Both managers are public vars, but they are read only when onCreateRecyclerView builds the
     * adapter. A value assigned after that point does not reach the task rows.
     */
    var workManager: WorkManager = WorkManager.getInstance(AtomApplication.context())
    var uploadManager: UploadManager = UploadManager.shared

    companion object {
        /**
         * The bundle key holds the subject type's ordinal, not its name, so reordering the enum
         * changes which type a stored argument selects.
         */
        const val paramType: String = "type"

        fun newInstance(subjectType: UploadSubjectType): UploadsFragment {
            val fragment = UploadsFragment()
            fragment.arguments = bundleOf(
                paramType to subjectType.ordinal,
            )
            return fragment
        }
    }

    // inflate view
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewBinding = ViewRecyclerviewBinding.inflate(layoutInflater)

    // create recyclerview
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // Only row 0 of a section, its header, reacts to clicks, and a click toggles that
        // section's collapsed state in the adapter.
        return RecyclerViewBuilder.Builder(requireContext()).
                withItemDecoration(BaseDividerItemDecoration(requireContext())).
                withAdapter(UploadsFragmentAdapter(schemaManager, workManager, uploadManager) { _, indexPath, _ ->
                    if (indexPath.row == 0) {
                        // The adapter is fetched back from the recycler view because it is created
                        // inside this builder and not kept in a field.
                        val adapter = binding.recyclerView.adapter as UploadsFragmentAdapter
                        adapter.onSectionClicked(indexPath)
                    }
                }).
                build()
    }

    // create fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get subject type argument
        val type: UploadSubjectType = if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing. An ordinal outside the enum's range
            // falls back to WorkOrder instead of throwing.
            UploadSubjectType.entries.getOrNull(arguments!!.getInt(paramType)) ?: UploadSubjectType.WorkOrder
        }
        else {
            UploadSubjectType.WorkOrder
        }

        // create presenter
        presenter = UploadsFragmentPresenter(type, uploadManager)
    }

    // create view
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup empty view
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_cloud_upload)
        binding.emptyViewContainer.messageView.setText(R.string.empty_uploads)

        // show empty view before loading
        binding.emptyViewContainer.emptyView.setVisible(true)

        // subscribe presenter
        presenter.subscribe(this)
    }

    // destroy view
    override fun onDestroyView() {
        // Unsubscribing before super tears down the view stops onGetList from touching the binding
        // after the view is gone.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    // window insets changed
    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // test mode
        if (getAtomApplication().isTest()) {

            // compensate for status bar, navigation bar and ime window insets
            binding.root.setTopPadding(statusBarInsets.top)
            // The bottom padding takes the larger inset rather than the sum. With a 48 px
            // navigation bar and a 300 px keyboard it becomes 300, not 348.
            binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
        }
    }

    // toolbar navigation back button pressed
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    // presenter callbacks
    override fun onGetList(list: List<UploadTask>) {
        // An empty list shows the placeholder, but the list is still handed to the adapter so that
        // old rows are cleared.
        binding.emptyViewContainer.emptyView.setVisible(list.isEmpty())
        (binding.recyclerView.adapter as UploadsFragmentAdapter).list = list
    }
}
