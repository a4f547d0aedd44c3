/*
 * A full-screen dialog that saves a work-order task as a named task type. It has a toolbar with a
 * close icon and a save menu, and a list driven by AddTaskTypeFragmentAdapter. In onViewCreated
 * the presenter is built from the task id argument. It then reports progress, the loaded work
 * order, a finished save or a failure through the View callbacks. The adapter holds the typed
 * name, and every edit recolours the save menu. A conflict response marks the name as taken in the
 * list; a success notifies a listener and closes the dialog.
 */
package com.norrorix.atom.features.workorder.detail.task.tasktype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import java.net.HttpURLConnection

class AddTaskTypeFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    AddTaskTypeFragmentPresenterContract.View, HasRecyclerView, HasToolbar {

    /**
     * When this is left null, onViewCreated casts the host activity to WorkOrderDetailActivity and
     * uses its presenter, so any other host must set this before the view is created.
     */
    var workDetailPresenter: WorkOrderDetailPresenter? = null
    var schemaManager: SchemaPresenter = AtomApplication.schemaManager()
    var workTaskUseCases: WorkTaskUseCases? = null
    private var presenter: AddTaskTypeFragmentPresenter? = null
    /**
     * This is checked before the parent fragment, so an explicitly set callback wins over a parent
     * that also implements AddTaskTemplateListener.
     */
    var saveCallback: AddTaskTemplateListener? = null

    init {
        // This is read once at construction and stays null if the application repository is null.
        workTaskUseCases = AtomApplication.repository()?.workTaskUseCases
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(AddTaskTypeFragmentAdapter(schemaManager, { updateMenu() }, { _, _, _ -> }))
            .build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_close)
        .withTitle(R.string.save_as_task_type)
        .withMenu(R.menu.save)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val workDetailPresenter = this.workDetailPresenter ?: (activity as WorkOrderDetailActivity).presenter
        // An existing presenter is kept, so a recreated view resubscribes to the same instance.
        // The id argument is required: newInstance sets it, and the !! throws if the fragment was
        // built without it.
        presenter = presenter ?: AddTaskTypeFragmentPresenter(workTaskUseCases,
            workDetailPresenter, requireArguments().getString(paramId)!!
        )
        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // This pairs with subscribe in onViewCreated, so the presenter stops calling into a view
        // whose binding is going away.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = (binding.recyclerView.adapter as AddTaskTypeFragmentAdapter)
        // A null or empty name makes the save menu do nothing. The method returns true for every
        // item either way.
        if (!adapter.inputName.isNullOrEmpty()) {
            presenter?.save(adapter.inputName!!)
        }
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onWorkOrderLoaded(workOrder: WorkOrder) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as AddTaskTypeFragmentAdapter).workOrder = workOrder
    }

    override fun onSaved(name: String) {
        (saveCallback ?: parentFragment as? AddTaskTemplateListener)
            ?.onTaskTemplateAdded(name)

        // The listener has already been told. Dismiss runs only when the fragment is at least
        // STARTED, because dismissing after state is saved throws.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }
    override fun onNetworkError(name: String, error: Throwable) {
        binding.progressView.setVisible(false)
        // An HTTP 409 Conflict is treated as a duplicate name: the error goes to the name row
        // instead of the generic handler.
        if (error is ResponseException && error.code == HttpURLConnection.HTTP_CONFLICT) {
            (binding.recyclerView.adapter as AddTaskTypeFragmentAdapter).onNameExist(name)
            return
        }
        handleError(error)
    }

    private fun updateMenu() {
        // An empty or null name greys out the save menu; any text makes it the accent colour.
        var id = (binding.recyclerView.adapter as AddTaskTypeFragmentAdapter).inputName.isNullOrEmpty().let {
            if (it) R.color.inactiveIconColor else R.color.colorAccent
        }

        binding.appBarLayoutContainer.toolbar.setMenuTextColor(id)
    }

    @Suppress("CompanionObjectInExtension")
    companion object {
        /**
         * This is the argument key under which newInstance stores the task id and onViewCreated
         * reads it.
         */
        const val paramId = "id"

        fun newInstance(taskId: String): AddTaskTypeFragment {
            return AddTaskTypeFragment().apply {
                val args = Bundle().apply { putString(paramId, taskId) }
                arguments = args
            }
        }
    }
}
