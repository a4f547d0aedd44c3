/*
 * Shows one work order as view pager pages switched from a bottom navigation bar, with a presenter
 * that loads the data and calls back through the View contract methods here. newIntent stores the
 * ids, initial tab, optional initial task and a JSON validation error as extras, and puts the
 * navigation list on the application object. onCreate reads these back and builds the presenter
 * before super.onCreate, because onCreateFragmentViewPager hands it to the adapter. Each load
 * shows the content, updates badges, and replays the passed validation error and the initial task
 * only once. Back and delete return a WorkOrderIntentResult under the "work" key.
 */
package com.norrorix.atom.features.workorder.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.databinding.ViewViewpagerBottomnavigationBinding
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.handleError
import com.norrorix.atom.foundation.extension.setIconBadgeById
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationBuilder
import com.norrorix.atom.foundation.view.bottomnavigation.HasBottomNavigationView
import com.norrorix.atom.foundation.view.viewpager.FragmentViewPagerBuilder
import com.norrorix.atom.foundation.view.viewpager.HasViewPager
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkOrderIntentResult
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.repo.Repository
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import timber.log.Timber

class WorkOrderDetailActivity : BaseActivity<ViewViewpagerBottomnavigationBinding>(), HasBottomNavigationView, HasViewPager, WorkOrderDetailPresenterContract.View {

    lateinit var presenter: WorkOrderDetailPresenter
    /**
     * The !! throws at construction if the application has no repository, so the activity cannot
     * start without one.
     */
    private val repo: Repository = AtomApplication.repository()!!
    private val workManager = WorkOrderManager.shared
    private lateinit var progressView: ProgressBar
    /**
     * Read from the intent's ordinal in onCreate and applied in onWorkOrderLoaded on every load
     * that is not a refresh.
     */
    private var initTab: InitTab? = null
    val requiredFieldsTriggerViewModel : WorkRequiredFieldsTriggerViewModel by viewModels {
        WorkRequiredFieldsTriggerViewModel.Factory(workManager)
    }
    /**
     * Set after the first load so the validation error extra is replayed into the view model at
     * most once per activity instance.
     */
    private var isConsumeRequiredFieldsCheck = false
    /**
     * Keeps the initial task dialog from opening again on later loads once it has been shown.
     */
    private var openInitTaskConsumed = false

    private var initTaskId: String? = null
    private var initTaskLocalId: Long? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewViewpagerBottomnavigationBinding {
        return ViewViewpagerBottomnavigationBinding.inflate(layoutInflater)
    }

    override fun onCreateBottomNavigationView(): BottomNavigationBuilder {
        return BottomNavigationBuilder.Builder()
                .withMenu(R.menu.work_detail_bottom_nav_menu)
                .withViewPager(R.id.viewPager)
                .build()
    }

    override fun onCreateFragmentViewPager(): FragmentViewPagerBuilder {
        return FragmentViewPagerBuilder.Builder()
            .withAdapter(WorkOrderDetailViewPagerAdapter(supportFragmentManager, presenter))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 0L means there is no local id, matching newIntent, which stores 0 for a null localId.
        val localId = intent.getLongExtra(PARAM_LOCAL_ID, 0L)
        val workOrderId = intent.getStringExtra(PARAM_ID)

        initTaskLocalId = intent.getLongExtra(PARAM_INIT_TASK_LOCAL_ID, 0L)
        initTaskId = intent.getStringExtra(PARAM_INIT_TASK_ID)
        // The extra is an ordinal index into InitTab.values(). A missing extra gives 0 (Info), and
        // an int outside the range throws.
        initTab = InitTab.values()[intent.getIntExtra(PARAM_INIT_TAB, 0)]

        // The list is not in the extras. It was put on the application object by newIntent and is
        // picked up here.
        val workListToNavigate = (application as AtomApplication).getWorkListToNavigate()

        presenter = WorkOrderDetailPresenter(
            this,
            repo,
            workListToNavigate,
            AtomApplication.workDownloadManager(),
            requiredFieldsTriggerViewModel,
            localId,
            workOrderId
        )

        // The presenter must be assigned before this call, since onCreateFragmentViewPager passes
        // it to the adapter and would fail on the uninitialised lateinit.
        super.onCreate(savedInstanceState)

        setupBackPressHandler()

        progressView = findViewById<ProgressBar>(R.id.progressView)!!

        binding.viewPager.allowTouch = false

        presenter.subscribe(this)
        // Subscribing first means the load's callbacks reach this activity. false marks the load
        // as not a refresh, so the initial tab is applied.
        presenter.load(false)
    }

    override fun onDestroy() {
        // Unsubscribes before the activity is torn down so the presenter stops calling into it.
        presenter.unsubscribe()
        super.onDestroy()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    }

    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(this) {
            // If the launching intent already carried a "work" extra, the activity finishes
            // without setting a result.
            if (intent !== null && intent.hasExtra("work")) {
                finish()
            } else {
                // With no loaded work order, no result is set, and the caller gets Android's
                // default RESULT_CANCELED.
                presenter.workOrder?.let {
                    val returnIntent = Intent()
                    val workIntentResult = WorkOrderIntentResult.from(false, it)
                    returnIntent.putExtra("work", workIntentResult)
                    setResult(Activity.RESULT_OK, returnIntent)
                }
                finish()
            }
        }
    }

    companion object {
        const val PARAM_ID = "id"
        const val PARAM_LOCAL_ID = "localId"
        const val PARAM_INIT_TAB = "initTab"
        const val PARAM_TASK_VALIDATION_ERROR = "taskValidationError"

        const val PARAM_INIT_TASK_LOCAL_ID = "taskLocalId"
        const val PARAM_INIT_TASK_ID = "taskId"

        fun newIntent(
            context: Context,
            localId: Long?,
            workOrderId: String?,
            initTaskLocalId: Long? = null,
            initTaskId: String? = null,
            workListToNavigate: List<Pair<Long, String>>? = null,
            taskValidationError: TaskValidationError? = null,
            initTab: InitTab = InitTab.Info
        ): Intent {
            (context.applicationContext as AtomApplication).setWorkListToNavigate(
                workListToNavigate)
            // Serialised with the same AtomGson instance that parses it back in onWorkOrderLoaded.
            val taskValidationErrorStr = if (taskValidationError !== null) AtomGson.instance.toJson(taskValidationError) else null
            val intent = Intent(context, WorkOrderDetailActivity::class.java)
            intent.putExtra(PARAM_LOCAL_ID, localId ?: 0L)
            intent.putExtra(PARAM_ID, workOrderId)
            intent.putExtra(PARAM_INIT_TASK_LOCAL_ID, initTaskLocalId ?: 0L)
            // null becomes "", which onWorkOrderLoaded treats as no task through isNullOrEmpty.
            intent.putExtra(PARAM_INIT_TASK_ID, initTaskId ?: "")
            intent.putExtra(PARAM_TASK_VALIDATION_ERROR, taskValidationErrorStr)
            // Stored as an ordinal, so reordering InitTab changes which tab an existing intent
            // opens.
            intent.putExtra(PARAM_INIT_TAB, initTab.ordinal)
            return intent
        }
    }

    private fun setupBadge(workOrder: WorkOrder) {
        val isWorkMissingRequired = requiredFieldsTriggerViewModel.isWorkMissingRequired(workOrder)
        val isAnyTaskMissingRequired = requiredFieldsTriggerViewModel.isAnyTaskMissingRequired(workOrder)
        // This counts as creating only when a task has pending changes and the work order has no
        // local id yet (localId 0).
        val isWorkOrderCreating = workOrder.anyTaskHasPendingChanges() && workOrder.localId == 0L

        binding.bottomNavigationView.setIconBadgeById(
            R.id.navigation_info,
            isWorkMissingRequired,
            R.color.error
        )

        // An error colour takes priority. With no missing fields and isWorkOrderCreating true, the
        // badge shows in the accent colour. With both false, the badge is hidden.
        binding.bottomNavigationView.setIconBadgeById(
            R.id.navigation_tasks,
            isAnyTaskMissingRequired || isWorkOrderCreating,
            if (isAnyTaskMissingRequired) R.color.error else R.color.colorAccent
        )
    }

    override fun onDataLoading() {
        binding.bottomNavigationView.setVisible(false)
        progressView.setVisible(true)
    }

    override fun onProgressChanged(loading: Boolean) {
        progressView.setVisible(loading)
    }

    override fun onWorkOrderLoaded(workOrder: WorkOrder, isRefresh: Boolean) {
        progressView.setVisible(false)
        binding.bottomNavigationView.setVisible(true)
        binding.viewPager.setVisible(true)
        // Refreshes the pager pages so they show the newly loaded work order, for example after
        // navigateTo.
        binding.viewPager.adapter?.notifyDataSetChanged()
        // This also runs for navigateTo loads, since they pass false, so the pager goes back to
        // the initial tab. Tasks maps to page 1, Team to page 2, and Info to page 0.
        if (!isRefresh && initTab !== null) {
            binding.viewPager.setCurrentItem(
                when (initTab) {
                    InitTab.Tasks -> 1
                    InitTab.Team -> 2
                    else -> 0
                },
                false
            )
        }
        setupBadge(workOrder)

        // The flag is set even when there is no extra, so the intent is checked only on the first
        // load.
        if (!isConsumeRequiredFieldsCheck) {
            val validationErrorStr = intent.getStringExtra(PARAM_TASK_VALIDATION_ERROR)
            if (validationErrorStr !== null) {
                val taskValidationError = AtomGson.instance.fromJson(
                    validationErrorStr,
                    TaskValidationError::class.java
                )
                requiredFieldsTriggerViewModel.onValidationErrorReceived(
                    workOrder,
                    isTaskLevel = false,
                    taskValidationError
                )
            }
            isConsumeRequiredFieldsCheck = true
        }

        // Below STARTED the dialog is not shown and openInitTaskConsumed stays false, so a later
        // load in a started state can still open it. With taskId "" and localId 0, no dialog
        // opens.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            if (!openInitTaskConsumed && (!initTaskId.isNullOrEmpty() || (initTaskLocalId
                    ?: 0L) > 0L)
            ) {
                openInitTaskConsumed = true
                TaskDetailFragment.newInstance(initTaskId, initTaskLocalId ?: 0L, isDirectOpen = true)
                    .show(supportFragmentManager, "task")
            }
        }
    }

    override fun onWorkOrderLoadingFailed(error: ResponseException) {
        progressView.setVisible(false)
        // A retry reloads as a non-refresh load, and declining closes the activity.
        handleError(error)
        { retried -> if (retried) presenter.load(false) else finish() }
    }

    override fun onWorkOrderDeleted() {
        presenter.workOrder?.let {
            val returnIntent = Intent()
            val workIntentResult = WorkOrderIntentResult.from(true, it)
            returnIntent.putExtra("work", workIntentResult)
            setResult(Activity.RESULT_OK, returnIntent)
        }
        finish()
    }

    override fun onWorkAssetChanged(workOrder: WorkOrder) {
        setupBadge(workOrder)
    }

    override fun onRequiredFieldsChanged(workOrder: WorkOrder) {
        setupBadge(workOrder)
    }

    override fun onNetworkError(error: Throwable?) {
        onProgressChanged(false)

        // A locked reopen shows a dedicated dialog and skips all other error handling.
        if (error?.getStatusCode() == CustomErrorCode.WorkReopenLocked.code) {
            showAlertDialog(
                R.string.cannot_reopen_work,
                R.string.cannot_reopen_work_message
            )
            return
        }
        // A 422 with a loaded work order always returns below and never reaches handleError, even
        // when the body cannot be parsed.
        if (error?.getStatusCode() == 422 && presenter.workOrder !== null) {
            // Parse the validation error returned in the response body
            val apolloError = (error as? ApolloHttpException)?.body?.use {
                try {
                    InputStreamReader(it.inputStream()).use { reader ->
                        AtomGson.instance.fromJson<ApolloError<TaskValidationError>>(
                            reader,
                            object : TypeToken<ApolloError<TaskValidationError>>() {}.type
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    Timber.e(e)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }

            // Only the first error body is checked, and only a TaskValidationError updates the
            // view model and shows the snackbar.
            apolloError?.getFirstErrorBody()?.let {
                if (it is TaskValidationError) {
                    requiredFieldsTriggerViewModel.onValidationErrorReceived(
                        presenter.workOrder!!,
                        isTaskLevel = false,
                        it
                    )
                    showRequiredFieldsMissing()
                }
            }

            return
        }
        handleError(error)
    }

    fun showFilesTab() {
        binding.bottomNavigationView.selectedItemId = R.id.navigation_files
    }

    fun showTaskTab() {
        binding.bottomNavigationView.selectedItemId = R.id.navigation_tasks
    }

    fun showInfoTab() {
        binding.bottomNavigationView.selectedItemId = R.id.navigation_info
    }

    /**
     * The current entry is found by matching the id (second) and local id (first) against the
     * loaded work order. For a three-item list at index 2, next=true returns with no change, while
     * next=false loads index 1.
     */
    fun navigateTo(next: Boolean) {
        val workList = presenter.workListToNavigate ?: return
        val currentIndex =
            workList.indexOfFirst { item -> presenter.workOrder?.isEqual(item.second, item.first) == true }
        val lastIndex = workList.size - 1
        if (currentIndex < 0 ||
            (!next && currentIndex == 0) ||
            (next && currentIndex >= lastIndex)
        ) {
            return
        }
        val newWorkOrder = workList[if (next) currentIndex + 1 else currentIndex - 1]
        // The pager is hidden until onWorkOrderLoaded makes it visible again.
        binding.viewPager.setVisible(false)
        // The presenter's ids are replaced before load so the load fetches the neighbouring work
        // order.
        presenter.localId = newWorkOrder.first ?: 0L
        presenter.workOrderId = newWorkOrder.second
        presenter.load(false)
    }

    /**
     * The message text comes from the view model for the ChangeWorkStatus trigger and is shown for
     * 4000 ms.
     */
    private fun showRequiredFieldsMissing() {
        val workOrder = presenter.workOrder ?: return
        val isWorkMissingRequired = requiredFieldsTriggerViewModel.isWorkMissingRequired(workOrder)
        binding.root.showSnackbar(
            getString(
                requiredFieldsTriggerViewModel.missingRequiredMessage(
                    workOrder, WorkRequiredFieldsTriggerViewModel.Trigger.ChangeWorkStatus
                )
            ),
            length = 4000,
            getString(R.string.view),
            R.color.warningBackground
        ) { snackBar, _ ->
            snackBar.dismiss()

            // isWorkMissingRequired was captured when the snackbar appeared, so View opens Info
            // for work-level gaps and Tasks otherwise.
            if (isWorkMissingRequired) {
                showInfoTab()
            } else {
                showTaskTab()
            }
        }
    }

    /**
     * The order of the constants is part of the intent format, because newIntent stores the
     * ordinal and onCreate indexes values() with it.
     */
    enum class InitTab {
        Info,
        Tasks,
        Team
    }
}
