/*
 * Shows the route autocomplete form for asset creation inside a CreateAssetNavDialogFragment,
 * whose input seeds the form and which receives the result. onViewCreated copies that input into
 * the adapter and asks the view model for fields. observeData pushes each result into the adapter,
 * and may start another fetch. Bottom-sheet picks change adapter.components and then refetch.
 * onStop reports the collected values, a completeness flag and snappedLocation back to the dialog.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.routeautocomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.asset.CreateAssetNavDialogFragment
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.repo.domain.models.AssetRouteAutocompleteResult
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInputItem
import com.norrorix.atom.repository.repo.Repository
import com.google.android.material.textfield.TextInputEditText

/**
 * As the bottom-sheet delegate, requestCode is always a row index into adapter.components, so
 * items and selections map back to that component.
 */
class CreateAssetRouteAutoCompleteFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar,
    HasRecyclerView, GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.location_details)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .build()
    }

    /**
     * MilePost and Text rows are ignored, as are rows with no component at that index. If the
     * clicked view is a TextInputEditText, a single-choice sheet opens. Any other view clears the
     * component through an empty selection; for example, row 2 calls
     * onStringBottomSheetSelected(2, 0, "").
     */
    val adapter: CreateAssetRouteAutoCompleteFragmentAdapter by lazy {
        CreateAssetRouteAutoCompleteFragmentAdapter { view, indexPath, _ ->
            val field = adapter.currentList[indexPath.row]
            if (field != CreateAssetRouteAutoCompleteFragmentAdapter.Field.MilePost
                && field != CreateAssetRouteAutoCompleteFragmentAdapter.Field.Text
                ) {
                val value = adapter.components?.getOrNull(indexPath.row)
                value?.let {
                    val selected = it.value?.toString()
                    if (view is TextInputEditText) {
                        val fragment = GenericStringListBottomSheetDialogFragment.newInstance(
                            requestCode = indexPath.row,
                            title = value.title ?: "Name",
                            selected = selected,
                            showNoOption = true
                        )
                        fragment.show(childFragmentManager, "enumSingleInput")
                    } else {
                        onStringBottomSheetSelected(indexPath.row, 0, "")
                    }
                }
            }
        }
    }

    /**
     * Assigned in onCreate from the parent's parent fragment; the cast fails if that fragment is
     * not a CreateAssetNavDialogFragment.
     */
    lateinit var navDialogFragment: CreateAssetNavDialogFragment

    val viewModel by viewModels<CreateAssetRouteAutoCompleteViewModel> {
        CreateAssetRouteAutoCompleteViewModel.Factory(repository)
    }

    /**
     * Read by the view model factory when viewModel is first accessed.
     */
    var repository: Repository? = AtomApplication.repository()

    /**
     * Taken from the latest successful result; onStop passes it on only when every value is
     * filled.
     */
    private var snappedLocation: AtomLocation? = null
    var sessionManager: SessionManager = SessionManager.shared

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard keeps a value that was assigned before onCreate.
        if (!::navDialogFragment.isInitialized) {
            this.navDialogFragment = requireParentFragment().parentFragment as CreateAssetNavDialogFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
        binding.appBarLayoutContainer.toolbar.setInventoryStyle()

        val input = navDialogFragment.input
        // Falls back to false when the dialog has no input.
        adapter.triggerRouteValidationError = input?.triggerRouteValidationError ?: false
        // Milepost handling is turned off for isSDDOT sessions.
        adapter.hasMilePost = !sessionManager.currentSession.isSDDOT
        observeData()
        input?.let {
            it.location?.let { location ->
                val milePost = it.routeAutoCompleteInput?.get("Milepost")?.toDoubleOrNull()
                adapter.milePostInput = milePost
                val inputs = it.routeAutoCompleteInput
                // Milepost and empty values are dropped, so value!! cannot throw. For example,
                // {"Route":"12","Milepost":"3.5","Dir":""} sends only Route=12.
                val obj = inputs?.filter { (key, value) -> key != "Milepost" && !value.isNullOrEmpty() }
                    ?.map { (key, value) ->
                        AssetRouteSimpleInputItem(key, value!!)
                    }
                viewModel.fetchFields(location, obj)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Maps each component title to its value. title!! throws on an untitled component, and
        // with duplicate titles the last one wins.
        val currentInputs = adapter.components?.associate {
            it.title!! to it.value?.toString()
        }?.toMutableMap()
        if (adapter.hasMilePost) {
            currentInputs?.set("Milepost", adapter.milePostInput?.toString())
        }
        // An empty map or any null or empty value gives false. For example,
        // {"Route":"12","Dir":null} is incomplete.
        var allRequiredValuesFilled = currentInputs?.isNotEmpty() == true
                && currentInputs.values.all {
            !it.isNullOrEmpty()
        }
        // When milepost is used, the adapter must also report it valid.
        allRequiredValuesFilled = allRequiredValuesFilled && (!adapter.hasMilePost || adapter.isMilepostValid())
        // Inputs are always reported, even when incomplete. The snapped location is withheld
        // unless all values are filled.
        navDialogFragment.onRouteAutoCompleteChanged(
            allRequiredValuesFilled,
            currentInputs,
            if (allRequiredValuesFilled) snappedLocation else null,
        )
    }

    override fun onNavigationBackPressed() {
        navDialogFragment.onDialogBackPressed()
    }

    private fun observeData() {
        viewModel.autoCompleteObservable.observe(viewLifecycleOwner) {
            // The adapter's loading flag follows every emission, not just Loading.
            val isLoading = it is LiveDataResult.Loading
            adapter.isLoading = isLoading
            when (it) {
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                }

                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(it.error)
                }

                else -> {
                    binding.progressView.setVisible(false)
                    // Any result that is neither Loading nor Error is treated as success. data!!
                    // throws if it carries no data.
                    val newData: AssetRouteAutocompleteResult = it.data!!
                    // the snapped location is attached directly to the autocomplete result
                    snappedLocation = newData.snappedLocation
                    // Null bounds are dropped, so the list holds zero to two mileposts. When
                    // setData returns true, the current components are fetched again.
                    val requiresFetch = adapter.setData(
                        listOfNotNull(newData.milePostMin, newData.milePostMax),
                        newData.components
                    )
                    if (requiresFetch) {
                        fetchData()
                    }
                }
            }
        }
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // An unknown index or a null enumeration yields an empty list.
        return adapter.components?.getOrNull(requestCode)?.enumeration.orEmpty()

    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        // An empty selection is stored as a null value in a copy that replaces the component at
        // that index.
        adapter.components?.getOrNull(requestCode)?.copy(value = value.ifEmpty { null })
            ?.let { component ->
                adapter.components!![requestCode] = component
                // need to clear data entered after this selection
                if (value.isEmpty()) {
                    // Clearing resets every later component. For example, clearing index 1 of four
                    // nulls indexes 2 and 3.
                    for (i in requestCode + 1 until (adapter.components?.size ?: 0)) {
                        adapter.components!![i] =
                            adapter.components!![i].copy(value = null)
                    }
                }
                // Each selection triggers a fresh fetch with the updated values.
                fetchData()
            }
    }

    private fun fetchData() {
        // Nothing is fetched without a location. Only components with non-empty values are sent,
        // so value!! holds, while title!! throws on an untitled component.
        navDialogFragment.input?.location?.let { location ->
            val inputs = adapter.components?.filter { !it.value?.toString().isNullOrEmpty() }
                ?.map { AssetRouteSimpleInputItem(it.title!!, it.value!!) }
            viewModel.fetchFields(
                location,
                inputs
            )
        }
    }

    /**
     * Adds nothing beyond the interface's default subtitle.
     */
    override fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? {
        return super.onGetStringBottomSheetItemSubtitle(requestCode, position)
    }
}
