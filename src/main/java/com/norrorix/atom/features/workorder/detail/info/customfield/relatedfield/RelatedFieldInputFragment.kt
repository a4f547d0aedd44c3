/*
 * A full-screen dialog that edits the titled values of one field, identified by work, task and
 * field ids, and returns them to its parent. The ids and starting values arrive as arguments;
 * onViewCreated passes the values to the view model, whose autocomplete observable fills the
 * adapter and enables Save. Tapping an input row opens a searchable select dialog. That dialog
 * reaches back through the SearchableSelectDelegate methods, which use selectedIndex, set on tap,
 * to find the row to read or update, and then reload. Save turns the adapter's list into
 * TitleValue pairs, passes them to the listener and dismisses.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.relatedfield

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation
import com.norrorix.atom.repository.repo.Repository
import com.google.android.material.textfield.TextInputEditText

class RelatedFieldInputFragment: BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar, HasRecyclerView, SearchableSelectDelegate {

    companion object{
        const val PARAM_TASK_ID = "taskId"
        const val PARAM_WORK_ID = "workId"
        const val PARAM_FIELD_ID = "fieldId"
        const val PARAM_VALUES = "values"

        fun newInstance(workId: String?,
                        taskId: String?,
                        fieldId: String?,
                        values: List<TitleValue>?) =

                RelatedFieldInputFragment().apply {
                    // These literal keys must match the PARAM_ constants, which the view model
                    // factory and onViewCreated use to read them back.
                    arguments = bundleOf("workId" to workId, "taskId" to taskId, "fieldId" to fieldId, "values" to values)
                }
    }

    /**
     * May be set before onCreate; otherwise onCreate fills it from the application.
     */
    var repository: Repository? = null
    /**
     * If not assigned before onCreate, the parent fragment is cast to the listener, so a parent
     * that doesn't implement it throws a ClassCastException.
     */
    lateinit var callback: RelatedFieldInputListener
    /**
     * Row in the display list whose select dialog is open; -1 until the first input tap.
     */
    private var selectedIndex = -1

    /**
     * The factory runs on first access, which comes after onCreate has filled in the repository.
     */
    private val viewModel: RelatedFieldInputViewModel by viewModels {
        RelatedFieldInputViewModel.Factory(repository,
                requireArguments().getString(PARAM_WORK_ID),
                requireArguments().getString(PARAM_TASK_ID),
                requireArguments().getString(PARAM_FIELD_ID))
    }

    private val adapter: RelatedFieldInputFragmentAdapter by lazy {
        // Taps are ignored while loading. A tap on a text input opens the select dialog with the
        // row as its request code. A tap on any other view clears that row's value and reloads.
        RelatedFieldInputFragmentAdapter { view, indexPath, _ ->
            if(viewModel.isLoading) return@RelatedFieldInputFragmentAdapter
            adapter.getDisplayList()?.getOrNull(indexPath.row)?.let { component ->
                if(view is TextInputEditText){
                    selectedIndex = indexPath.row
                    SearchableSelectDialogFragment.newInstance(indexPath.row.toLong(), null, component.title, false)
                            .show(childFragmentManager, "itemSelect")
                } else {
                    adapter.onValueUpdated(indexPath.row, "")
                    reloadDataWithCurrentValues()
                }
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar() =  ToolbarBuilder.Builder()
            .withTitle(R.string.edit_fields)
            .withMenu(R.menu.save)
            .setMenuTextColor(R.color.colorAccent)
            .build()

    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        if(repository == null)
            repository = atomApplication.repository

        if(!this::callback.isInitialized)
            callback = parentFragment as RelatedFieldInputListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 added the class-typed getter; older versions only have the deprecated one.
        val valuesList = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(PARAM_VALUES, TitleValue::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList<TitleValue>(PARAM_VALUES)
        }

        // Save stays disabled until the first successful load.
        updateMenu(false)

        viewModel.autoCompleteObservable.observe(viewLifecycleOwner) {
            binding.progressView.setVisible(it is LiveDataResult.Loading)
            if(it is LiveDataResult.Success){
                adapter.list = it.data?.toMutableList()
                updateMenu(true)
            }
            else if(it is LiveDataResult.Error){
                // A failed reload keeps Save enabled when a list has already loaded; only a failed
                // first load disables it.
                if(adapter.list == null) {
                    updateMenu(false)
                }
                handleError(it.error!!)
            }
        }

        viewModel.load(valuesList?.toList())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Dismissing here means the dialog is never restored after the host saves state, for
        // example on rotation, and any unsaved edits are lost.
        dismissAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(viewModel.isLoading) return true

        // With a null fieldId nothing is reported, yet the dialog still closes. For example, with
        // a full list of A, B and C where only A and C are displayed, B is sent with a null value.
        viewModel.fieldId?.let{ key ->
            // values are kept only for fields that are still displayed
            val valuesList = adapter.list?.map { component ->
                TitleValue(component.title, if(adapter.getDisplayList()?.any { it.title == component.title } == true) component.value as? String else null)
            }
            callback.onRelatedFieldUpdated(key, valuesList)
        }
        dismiss()
        return true
    }

    /**
     * The row's current string value is the single preselected entry, and its enumeration without
     * nulls gives the options. A missing row yields two empty lists.
     */
    override fun onGetSearchableSelectOptions(requestCode: Long, key: String?): Pair<List<String>, List<String>> {
        adapter.getDisplayList()?.getOrNull(selectedIndex)?.let { component ->
            return listOfNotNull(component.value as? String) to component.enumeration.filterNotNull()
        }
        return emptyList<String>() to emptyList()
    }

    override fun onSearchableSelectChanged(value: Any?) {
        // A value that is not a String is stored as null.
        adapter.onValueUpdated(selectedIndex, (value as? String))
        // reload while there is no list yet or some field is still empty
        if(adapter.list?.any { (it.value as? String).isNullOrEmpty() } != false)
            reloadDataWithCurrentValues()
    }

    private fun reloadDataWithCurrentValues(){
        // Only displayed rows are sent, so hidden fields drop out of the next request.
        val valuesList = adapter.getDisplayList()?.map{ component ->
            TitleValue(component.title, component.value as? String)
        }
        viewModel.load(valuesList)
    }

    /**
     * Colour and enabled state change together, so a greyed Save item can never be tapped.
     */
    private fun updateMenu(enable: Boolean) = binding.appBarLayoutContainer.toolbar.let{
        it.setMenuTextColor(if(enable) R.color.colorAccent else R.color.inactiveIconColor)
        it.menu.findItem(R.id.menu_save).isEnabled = enable
    }
}
