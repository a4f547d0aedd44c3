/*
 * Shows one CI form page as a list of inspections, where the user can set each inspection's
 * rating, notes and photos, and shows a score badge in a sub-toolbar. The view model loads the
 * page for args.pageId. Three LiveData streams (form, save, inspection media) drive the progress
 * view, the adapter and the score badge. A row click branches on which view was tapped: a photo
 * dialog, a notes dialog, or navigation to a description picker. Notes and picked ratings come
 * back through callbacks keyed by row index and are saved only when they differ from the current
 * value.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBackbuttonBinding
import com.norrorix.atom.databinding.ViewMenuCiFormScoreBinding
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceView
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceViewModel
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.features.workorder.form.page.photo.FormFieldPhotoDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.TitleSubtitle
import com.norrorix.atom.repository.repo.Repository
import javax.inject.Inject

class CIFormPageFragment : BaseFragment<ViewAppbarRecyclerviewBackbuttonBinding>(),
    HasToolbar, HasRecyclerView, GenericTextInputDialogCallback, MediaListSourceView
{

    // Nullable so that onCreate can fill it from the application when injection has not set it.
    @Inject
    var repository: Repository? = null

    @Inject
    lateinit var formPresenter: FormActivityPresenter

    private val args: CIFormPageFragmentArgs by navArgs()
    // Built lazily, so the factory reads repository and formPresenter at first access in
    // onViewCreated, after onCreate has filled any missing dependency.
    private val viewModel: CIFormPageViewModel by viewModels {
        CIFormPageViewModel.Factory(repository, formPresenter, args.pageId)
    }
    // Assumes the fragment is hosted in FormActivity; any other host makes this cast fail.
    private val navController: NavController by lazy {
        (activity as FormActivity).navHostFragment.navController
    }
    private val adapter: CIFormPageFragmentAdapter by lazy {
        // The third click argument is not needed, because the row index alone identifies the
        // inspection.
        CIFormPageFragmentAdapter { view, indexPath, _ ->
            onInspectionClick(view, indexPath)
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerviewBackbuttonBinding.inflate(layoutInflater)

    override fun onCreateToolbar() =
        ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_expand_more)
            .build()

    private fun onInspectionClick(view: View?, indexPath: IndexPath) {
        // Taps are ignored while a load or save is in progress, which the visible progress view
        // signals.
        if (!binding.progressView.isVisible) {
            // Returns when the adapter has no form field or inspections yet.
            val inspection = adapter.formField?.inspections?.get(indexPath.row) ?: return
            if (view?.id == R.id.photoIcon) {
                // Records the inspection in the view model so the media the photo dialog produces
                // can be tied to it.
                viewModel.selectedInspectionForPhoto = inspection
                FormFieldPhotoDialogFragment.newInstance(viewModel.formPresenter.formId, adapter.formField!!.id)
                    .show(childFragmentManager, "photoList")
            } else if (view?.id == R.id.commentIcon) {
                // The row index is passed as the request code, so onGetTextInput can find the same
                // inspection again.
                GenericTextInputDialog.newInstance(
                    indexPath.row,
                    TextInputParam.Builder()
                        .setTitle(getString(R.string.notes))
                        .setHint(getString(R.string.enter_notes))
                        .singleLine(false)
                        .setInitValue(inspection.comments)
                        .setReadOnly(adapter.isReadOnly)
                        .build()
                ).show(childFragmentManager, "inputNotes")
            } else if (view is EditText) {
                // The picker's result returns as the "descSelectResult" fragment result, which
                // onViewCreated routes to onRatingSelected. Choices without a description are
                // listed as "-".
                navController
                    .navigate(
                        CIFormPageFragmentDirections.selectDescAction(
                            indexPath.row,
                            inspection.name,
                            inspection.rating,
                            inspection.choices?.map { TitleSubtitle(it.description ?: "-", it.rating) }?.toTypedArray()
                        )
                    )
            }
        }
    }

    override fun onCreateRecyclerView() =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the application's repository when injection did not provide one.
        if (repository == null) {
            repository = getAtomApplication().repository
        }
        // Falls back to the hosting FormActivity's presenter, checked with isInitialized so that
        // an injected presenter is kept.
        if (!::formPresenter.isInitialized) {
            formPresenter = (activity as FormActivity).presenter
        }
    }

    // The sub-toolbar menu must be inflated before calculateScore, which looks up the score item
    // in that menu.
    private fun initViews() {
        binding.toolBarBackButton.setImageResource(R.drawable.ic_view_list)
        binding.toolBarBackButton.setOnClickListener {
            (activity as FormActivity).binding.drawerLayout.openDrawer(Gravity.START)
        }
        binding.subToolbar.setVisible(true)
        binding.subToolbar.setTitleTextAppearance(requireContext(), R.style.SubToolBarTextAppearanceBold)
        binding.subToolbar.title = getString(R.string.ci_score)
        binding.subToolbar.inflateMenu(R.menu.ci_form_score)
        // The adapter usually has no form field yet at this point, so the badge starts blank with
        // the null-score color.
        calculateScore()
    }

    private fun setupViewModel() {
        viewModel.formObservable.observe(viewLifecycleOwner) { res ->
            when (res) {
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                }
                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(res.error)
                }
                else -> {
                    binding.progressView.setVisible(false)
                    binding.toolBarTitleView.text = res.data?.first?.name
                    val data = res.data!!
                    // The read-only flag is stored in the adapter, and the notes dialog later
                    // reads it through adapter.isReadOnly.
                    adapter.setData(data.first, data.second, viewModel.isReadOnly())
                    calculateScore()
                }
            }
        }
        viewModel.saveObservable.observe(viewLifecycleOwner) { res ->
            when (res) {
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                }
                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(res.error)
                }
                else -> {
                    binding.progressView.setVisible(false)
                    val data = res.data!!
                    // The saved result updates the adapter, and the score is recomputed because a
                    // rating change can change it.
                    adapter.onUpdated(data.first, data.second)
                    calculateScore()
                }
            }
        }
        viewModel.inspectionMediaObservable.observe(viewLifecycleOwner) { res ->
            when (res) {
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                }
                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(res.error)
                }
                else -> {
                    binding.progressView.setVisible(false)
                    // first tells whether the media was removed or added
                    val data = res.data
                    if (data != null && data.first) {
                        adapter.onMediaRemoved(data.second, data.third!!)
                    } else {
                        adapter.onMediaAdded(data!!.second, data.third!!)
                    }
                }
            }
        }
    }

    // Maps a score to a badge color by band. For example, 70 falls in 60..84, and 85 or more takes
    // the first band. Anything below 40, negatives included, falls to the last branch, and null
    // has its own color.
    private fun scoreColor(value: Int?): Int {
        return when {
            value == null -> {
                Color.parseColor("#F5F5F5")
            }
            value >= 85 -> {
                Color.parseColor("#018563")
            }
            value in 60..84 -> {
                Color.parseColor("#8DC94D")
            }
            value in 40..59 -> {
                Color.parseColor("#F1B028")
            }
            else -> {
                Color.parseColor("#D25D5D")
            }
        }
    }

    private fun calculateScore() {
        val score = adapter.formField?.score?.value
        val actionView =
            binding.subToolbar.menu.findItem(R.id.menu_ci_form_score).actionView ?: return
        val scoreLayoutBinding = ViewMenuCiFormScoreBinding.bind(actionView)
        // A null score shows empty text instead of "null".
        scoreLayoutBinding.ciScoreView.text = score?.toString() ?: ""
        scoreLayoutBinding.ciScoreView.setBackgroundColor(scoreColor(score))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViewModel()
        // Registered with this fragment as the lifecycle owner, so results are delivered only
        // while the fragment is active. A missing rating key gives null, which onRatingSelected
        // still compares and saves.
        parentFragmentManager.setFragmentResultListener("descSelectResult", this) { _, bundle ->
            onRatingSelected(
                bundle.getInt("inspectionIndex"),
                bundle.getString("selectedRating")
            )
        }
        // Loading starts after the observers are attached, so the first Loading state reaches the
        // progress view.
        viewModel.load()
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        // getOrNull guards against a stale index, such as when the list changed while the dialog
        // was open.
        val inspection = adapter.formField?.inspections?.getOrNull(requestCode) ?: return
        // Unchanged notes skip the save round trip and its progress overlay.
        if (inspection.comments == value) {
            return
        }
        // A copy with the new comments is saved, and the result comes back through saveObservable.
        viewModel.saveInspection(inspection.copy(comments = value))
    }

    fun onRatingSelected(index: Int, rating: String?) {
        val inspection = adapter.formField?.inspections?.getOrNull(index) ?: return
        // Choosing the rating the inspection already has does not trigger a save.
        if (inspection.rating == rating) {
            return
        }
        viewModel.saveInspection(inspection.copy(rating = rating))
    }

    // Exposes this page's view model as the media source, so the view model must also implement
    // MediaListSourceViewModel.
    override val mediaSourceViewModel: MediaListSourceViewModel get() = viewModel

}
