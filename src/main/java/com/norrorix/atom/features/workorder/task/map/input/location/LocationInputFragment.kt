/*
 * Drives a bottom sheet for creating, viewing or editing a work task location, with the fields
 * listed in a RecyclerView served by LocationInputFragmentAdapter. Field taps and milepost edits
 * go to LocationInputViewModel. Three LiveData streams (autocomplete data, geometry lookups and
 * save) come back to update the adapter, the progress view and the Save button, and to notify the
 * host through Callback. The host must call init after the view exists, because it touches
 * binding, and call onDismissed when the sheet closes. viewModel.taskLocationOrigin is the shared
 * state: it decides whether a save counts as new and what gets reported back on dismissal.
 */
package com.norrorix.atom.features.workorder.task.map.input.location

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetWithTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.map.TaskMapContainerFragment
import com.norrorix.atom.features.workorder.task.map.input.location.LocationInputFragmentAdapter.Field
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setTopMargin
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.repo.Repository
import com.google.android.material.textfield.TextInputEditText

class LocationInputFragment : BaseFragment<ViewBottomSheetWithTitleBinding>(),
    HasRecyclerView,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {
    /**
     * Host hooks for the edit lifecycle: start after the initial load, edited with null while the
     * milepost input is invalid, done after a save or on dismissal, and a request to close the
     * sheet.
     */
    interface Callback {
        fun onLocationEditStart(taskLocation: WorkTaskLocation)
        fun onLocationEdited(taskLocation: WorkTaskLocation?)
        fun onLocationEditDone(taskLocation: WorkTaskLocation, isNew: Boolean)
        fun dismissLocationInput()
    }

    companion object {
        private const val PARAM_READ_ONLY = "readOnly"

        /**
         * The read-only flag lives only in the arguments bundle, which the adapter and title bar
         * read through requireArguments.
         */
        fun newInstance(readOnly: Boolean): LocationInputFragment {
            return LocationInputFragment().apply {
                arguments = bundleOf(PARAM_READ_ONLY to readOnly)
            }
        }
    }

    /**
     * The first lambda handles milepost edits: valid input is forwarded to the view model, and
     * invalid input clears the location shown by the host. The second handles row taps, which are
     * ignored while the view model is loading.
     */
    private val adapter: LocationInputFragmentAdapter by lazy {
        LocationInputFragmentAdapter(sessionManager.currentSession, requireArguments().getBoolean(PARAM_READ_ONLY), { begin, end ->
            if (adapter.isValidMilepostInput()) {
                viewModel.onMilePostChanged(begin, end)
            } else {
                callback?.onLocationEdited(null)
            }
            updateSaveButton()
        }) { view, indexPath, _ ->
            if (!viewModel.isLoading) {
                val field = adapter.fields[indexPath.row] as Field
                when (field) {
                    Field.Description -> {
                        showAlertDialog(null, R.string.task_location_input_tooltip)
                    }

                    Field.ClearButton -> {
                        viewModel.clearAll(adapter.location)
                    }

                    Field.ManagementUnit,
                    Field.County,
                    Field.RoadClass,
                    Field.Route,
                    Field.Direction,
                    Field.Station -> {
                        // The Title ordinal serves as the request code, so the bottom sheet
                        // callbacks can map it back through Title.entries. A title with ordinal 3
                        // round-trips as request code 3 to entries[3].
                        field.matchField()?.let { title ->
                            val value = adapter.location?.data?.get(title)?.value as? String
                            if (view is TextInputEditText) {
                                GenericStringListBottomSheetDialogFragment
                                    .newInstance(title.ordinal, title.rawValue, value)
                                    .show(childFragmentManager, "enumSingleInput")
                            } else {
                                // Taps on views other than the text field clear the field: the
                                // empty value becomes null in onStringBottomSheetSelected.
                                onStringBottomSheetSelected(title.ordinal, 0, "")
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * May be injected before onCreate; otherwise it is taken from a TaskMapContainerFragment
     * parent.
     */
    var taskDetailPresenter: TaskDetailFragmentPresenter? = null

    var callback: Callback? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetWithTitleBinding {
        return ViewBottomSheetWithTitleBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .withItemDecoration(BaseSpacesItemDecoration())
            .build()
    }

    /**
     * These are read by the factory only when viewModel is first accessed, so replacing them after
     * that has no effect on the view model.
     */
    var sessionManager: SessionManager = SessionManager.shared
    var repository: Repository? = AtomApplication.repository()
    val viewModel by viewModels<LocationInputViewModel> {
        LocationInputViewModel.Factory(
            sessionManager,
            repository,
            taskDetailPresenter,
        )
    }

    /**
     * Kept so onDestroyView can unregister the same listener instance.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fall back to the parent fragment when nothing was injected
        if (taskDetailPresenter == null) {
            taskDetailPresenter = (parentFragment as? TaskMapContainerFragment)?.taskDetailPresenter
        }
        if (callback == null) {
            callback = parentFragment as? Callback
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so the title container has been measured: the list is padded by its height so the
        // first row is not hidden beneath it.
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.root.setTopMargin(R.id.titleContainer, (-8).px)
        }

        viewModel.autoCompleteObservable.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            when(result) {
                is LiveDataResult.Success -> {
                    val data = checkNotNull(result.data)
                    adapter.setData(data)
                    // The host is told that editing started only for data flagged as the initial
                    // load, not for later autocomplete refreshes.
                    if (data.isInitialLoading) {
                        callback?.onLocationEditStart(data.location)
                    }
                }

                is LiveDataResult.Error -> { handleError(result.error) }
                else -> {}
            }

            updateSaveButton()
        }

        viewModel.geometryUpdateObservable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Success -> {
                    // A successful geometry lookup clears the earlier not-found state before the
                    // Save button is re-evaluated.
                    adapter.failedToFindLocation = false
                    updateSaveButton()

                    callback?.onLocationEdited(adapter.location)
                }

                is LiveDataResult.Error -> {
                    // 422 means no location matches the entered values
                    if (result.error?.getStatusCode() == 422) {
                        // Shows the not-found state in the adapter instead of a generic error
                        // dialog.
                        adapter.failedToFindLocation = true
                    } else {
                        handleError(result.error)
                    }
                }

                else -> {}
            }
        }

        viewModel.saveObservable.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            when (result) {
                is LiveDataResult.Success -> {
                    // A null origin means there was no existing location, so the save created one.
                    // Clearing the origin keeps onDismissed from reporting it a second time.
                    val isNew = viewModel.taskLocationOrigin == null
                    viewModel.taskLocationOrigin = null
                    callback?.onLocationEditDone(checkNotNull(result.data), isNew)
                }

                is LiveDataResult.Error -> { handleError(result.error) }
                else -> {}
            }
        }

        // While the keyboard is up, every layout pass scrolls to the last row so the bottom fields
        // stay in view.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (isKeyboardVisible()) {
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }

        requireView().viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDestroyView() {
        // The listener is removed before super clears the view, while view is still reachable.
        globalLayoutListener?.let {
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        super.onDestroyView()
    }

    // Treats the keyboard as shown when more than 15% of the window is covered
    private fun isKeyboardVisible(): Boolean {
        // Returns false when the fragment has no view or no activity window.
        val rootView = view ?: return false
        val activityWindow = activity?.window ?: return false
        val top = activityWindow.decorView.height
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        // With a decor height of 2000 px and a visible frame of 1400 px, 600 > 300 gives true. A
        // visible frame of 1900 px gives 100 > 300, which is false.
        return top - r.height() > top * 0.15
    }

    /**
     * Left empty, so inset changes cause no layout change here.
     */
    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) { }

    /**
     * A null or empty id selects the create title. The adapter is cleared and the list is scrolled
     * to the top before the new load starts.
     */
    fun init(id: String?) {
        initTitleBar(id.isNullOrEmpty())
        adapter.reset()
        binding.recyclerView.scrollToPosition(0)
        viewModel.loadTaskInfo(id)
    }

    private fun initTitleBar(isCreateFlow: Boolean) {
        binding.backButton.setVisible(true)
        binding.closeButton.setVisible(false)
        binding.closeTextButton.setVisible(!requireArguments().getBoolean(PARAM_READ_ONLY))

        binding.backButton.setOnClickListener {
            // Read-only sheets close directly; editable ones ask the user to confirm discarding
            // changes first.
            if (requireArguments().getBoolean(PARAM_READ_ONLY)) {
                dismiss()
            } else {
                showConfirmDialogRedButton(
                    R.string.alert_title_discard_changes,
                    R.string.alert_message_discard_task_location_input,
                    R.string.discard
                ) {
                    dismiss()
                }
            }
        }
        binding.closeTextButton.setText(R.string.save)
        binding.closeTextButton.setOnClickListener {
            // The Save button is enabled only when validateInput passes, and that requires a
            // non-null adapter location.
            if (!viewModel.isLoading) {
                hideKeyboard()
                viewModel.save(checkNotNull(adapter.location))
            }
        }
        binding.titleView.setText(if (isCreateFlow) R.string.create_location else R.string.edit_location)
        updateSaveButton()
    }

    private fun updateSaveButton() {
        // Runs after every adapter or result update so the enabled state and the shown name stay
        // in step.
        binding.closeTextButton.isEnabled = validateInput()
        updateNameIfNeed()
    }

    private fun validateInput(): Boolean {
        val location = adapter.location ?: return false
        // Both the milepost range and a resolved geometry are needed before saving is allowed.
        return adapter.isValidMilepostInput() && location.geometry.hasLocation()
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // Returns an empty list when there is no location, no data for the title, or no
        // enumeration.
        val title = WorkTaskLocation.Title.entries[requestCode]
        return adapter.location?.data?.get(title)?.enumeration.orEmpty()
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        val title = WorkTaskLocation.Title.entries[requestCode]
        // An empty selection is sent as null, which clears the field.
        viewModel.onFieldUpdated(mapOf(title to value.ifEmpty { null }))
    }

    private fun updateNameIfNeed() {
        var name = adapter.location?.name
        // The stored name is shown only while the input is valid; otherwise the new-location
        // placeholder string is shown.
        if (name != null && !validateInput()) {
            name = null
        }
        adapter.updateName(name ?: requireContext().getString(R.string.new_location))
    }

    private fun dismiss() {
        callback?.dismissLocationInput()
    }

    fun onDismissed() {
        hideKeyboard()
        adapter.reset()

        // An origin that is still set means the edit was not saved, so the pre-edit location is
        // handed back as not new and the origin is cleared.
        viewModel.taskLocationOrigin?.let {
            callback?.onLocationEditDone(it, false)
            viewModel.taskLocationOrigin = null
        }
    }
}
