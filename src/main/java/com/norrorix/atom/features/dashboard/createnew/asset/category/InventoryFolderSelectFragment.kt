/*
 * Shows a full-screen dialog for browsing a folder tree and picking one folder. The presenter
 * loads folders and search results and reports back through onFolderLoaded and onSearchResult. The
 * adapter keeps the current path, folder, selection and search results. A horizontal path strip
 * above the list jumps back to ancestor folders. The presenter is built in onCreate, subscribed
 * and given the first load in onViewCreated, and unsubscribed in onDestroyView.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.category

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxPathListBinding
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.dao.SyncDatabase

class InventoryFolderSelectFragment: BaseDialogFragment<ViewAppbarSearchboxPathListBinding>(), HasToolbar, HasRecyclerView,
        InventoryFolderSelectFragmentPresenterContract.View {

    private lateinit var presenter: InventoryFolderSelectFragmentPresenter
    private lateinit var schemaManager: SchemaPresenter


    /**
     * Built on first use, so schemaManager must already be set in onCreate. On a tap, when
     * setSelected returns false the tapped folder is opened through the presenter; otherwise the
     * selection is handed back and the dialog closes.
     */
    private val adapter: InventoryFolderSelectFragmentAdapter by lazy {
        InventoryFolderSelectFragmentAdapter(schemaManager) { _, indexPath, _ ->
            val folder = adapter.getFolderByIndexPath(indexPath)
            if(!adapter.setSelected(indexPath)) {
                presenter.load(folder.second)
            } else {
                returnSelected()
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewAppbarSearchboxPathListBinding.inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder().withTitle(R.string.choose_folder).build()

    /**
     * Sets up the path strip here through RecyclerViewManager, then returns the builder for the
     * main folder list. requireView() means this only works once the view exists.
     */
    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
            .withId(R.id.pathRecyclerView)
            .withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            .withAdapter(PathAdapter(true) { _, i, _ ->
                val adapter = binding.pathRecyclerView.adapter as PathAdapter
                // pathItems is assumed to have been filled by setPath in onFolderLoaded before any
                // crumb can be tapped; crumb i loads the folder id stored at index i.
                presenter.load(adapter.pathItems!![i].second)
            }).build().let {
                RecyclerViewManager(it, requireView()).initRecyclerView()
                RecyclerViewBuilder.Builder(requireContext())
                        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
                        .withAdapter(adapter)
                        .build()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Has to run before the presenter and the lazy adapter are created, because both take
        // schemaManager.
        schemaManager = atomApplication.schemaManager
        atomApplication.syncManager
        presenter = InventoryFolderSelectFragmentPresenter(AtomApplication.repository()!!,
                schemaManager, SyncDatabase.getInstance(atomApplication).dao(),
                AppDatabase.getInstance(atomApplication).workAssetDao(), arguments?.getString(PARAM_SCHEMA_ID))
    }

    override fun onNavigationBackPressed() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEmptyMessage()

        setupSearch()

        // Subscribing comes before the first load so the presenter's callbacks reach this view;
        // the starting folder id may be null.
        presenter.subscribe(this)
        presenter.load(arguments?.getString(PARAM_CURRENT_FOLDER))
    }

    override fun onDestroyView() {
        // The watcher is removed before unsubscribing so that no late text change sends a search
        // to a detached presenter.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        presenter.unsubscribe()
        super.onDestroyView()
    }
    private fun setupSearch(){
        arguments?.let {
            // -1 is both the missing-key default and the result when newInstance stored a null
            // resource, so in either case the hint stays unchanged.
            val hintText = it.getInt(PARAM_HINT_TEXT_RES, -1)
            if (hintText >= 0)
                binding.searchTextLayout.editText?.hint = getString(hintText)
        }
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)
    }

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Each edit sends the whole current text to the presenter, not just the changed part.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.search(s.toString())
        }
    }

    /**
     * Back moves up one level while the path has at least two entries: with path [Root, A, B] it
     * loads A. At the top level the base class handles back.
     */
    override fun onDialogBackPressed(): Boolean {
        adapter.currentPath.let {
            if (it != null && it.size > 1) {
                presenter.load(it[it.size - 2])
                return true
            }
        }
        return super.onDialogBackPressed()
    }

    private fun returnSelected() {
        // The selection goes to the parent fragment only when it implements OnSelectListener, but
        // the dialog is dismissed in every case.
        if (parentFragment is OnSelectListener<*>)
            adapter.selected?.let { (parentFragment as? OnSelectListener<Any>)?.onItemSelected(it) }
        dismiss()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onFolderLoaded(path: List<InventoryTreeFolder>, folder: InventoryTreeFolder) {
        val currentFolderId = arguments?.getString(PARAM_CURRENT_FOLDER)
        // Preselection happens only on the first load, when currentPath is still null and an
        // initial folder id was given. The id is matched against the loaded folder's children. For
        // example, path [Root] and child X build selected = ([Root, X] as IdName, X).
        if (currentFolderId != null && adapter.currentPath == null) {
            folder.categories?.firstOrNull { it.id == currentFolderId }?.let { selectedFolder ->
                adapter.selected = (path + selectedFolder).map { IdName(it.id, it.name) } to selectedFolder
            }
        }

        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        binding.emptyViewContainer.emptyView.setVisible(folder.categories.isNullOrEmpty())

        // Cached here so back navigation and the return from search mode can rebuild this screen.
        adapter.currentPath = path
        adapter.folder = folder

        binding.pathRecyclerView.setVisible(true)
        (binding.pathRecyclerView.adapter as PathAdapter).setPath(path.map { it.id to it.name }.toMutableList())


        // Scrolls the strip to its end so the deepest crumb is visible.
        binding.pathRecyclerView.smoothScrollToPosition(path.size)

        if (!folder.categories.isNullOrEmpty()) binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * A null list means search was cleared, so the cached folder is shown again through
     * onFolderLoaded, which also shows the path strip again. A non-null list is search mode, where
     * the path strip is hidden.
     */
    override fun onSearchResult(list: List<Pair<List<CategoryPath>, InventoryTreeFolder>>?) {
        adapter.searchResult = list

        // Called after searchResult is set so the empty-view icon and text match the mode now in
        // use.
        setupEmptyMessage()

        if (list == null) {
            if (adapter.currentPath != null && adapter.folder != null)
                onFolderLoaded(adapter.currentPath!!, adapter.folder!!)
        } else {
            binding.progressView.setVisible(false)
            binding.bottomProgressView.setVisible(false)

            binding.pathRecyclerView.setVisible(false)

            binding.emptyViewContainer.emptyView.setVisible(list.isEmpty())

            if (list.isNotEmpty()) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Both progress indicators are hidden before the error is passed to the shared handler.
     */
    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        handleError(error)
    }

    /**
     * The positive button of the confirm dialog asks the presenter to fetch the schema again; any
     * other button just closes the dialog.
     */
    override fun onSchemaLoadFailed() {
        binding.progressView.setVisible(false)
        (activity as BaseActivity<*>).showConfirmDialog(R.string.error, R.string.network_error_retry, { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE)
                presenter.reloadSchema()
        })
    }

    /**
     * The choice depends only on whether searchResult is non-null, so an empty search list and an
     * empty folder show different messages.
     */
    private fun setupEmptyMessage() {
        if (adapter.searchResult != null) {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
            binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
        } else {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_folder)
            binding.emptyViewContainer.messageView.setText(R.string.empty_folder)
        }
    }

    companion object {
        private const val PARAM_SCHEMA_ID = "schemaId"
        private const val PARAM_CURRENT_FOLDER = "folderId"
        private const val PARAM_HINT_TEXT_RES = "hintText"

        /**
         * Every argument may be null: a null folder id skips preselection and starts the
         * presenter's load with null, and a null hint keeps the default hint.
         */
        fun newInstance(schemaId: String?, currentFolderId: String?, searchHintTextRes: Int?) =
                InventoryFolderSelectFragment().apply {
                    arguments = bundleOf(
                            PARAM_SCHEMA_ID to schemaId,
                            PARAM_CURRENT_FOLDER to currentFolderId,
                            PARAM_HINT_TEXT_RES to searchHintTextRes)
                }
    }
}
