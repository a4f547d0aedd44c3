/*
 * Full-screen dialog that hosts a map view pager and two bottom sheets: a location editor and an
 * asset cart, each a child fragment. The host calls onMapInitialized once the view exists; it
 * observes the task from the view model and, on each emission, rebuilds the toolbar menu and both
 * child fragments, then may auto-open an editor based on the launch arguments. Slide and state
 * callbacks from both sheets move the pager's bottom margin and the toolbar's top margin, and they
 * set mode, which shows or hides the tab bar. Events from the child fragments are forwarded to
 * every registered OnCartChangeListener. Asset selections are kept in sync with a
 * SelectHelperViewModel through a request code, so the fragment skips its own echoes.
 */
package com.norrorix.atom.features.workorder.task.map

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewTaskMapContainerBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.features.workorder.task.map.input.asset.AssetInputFragment
import com.norrorix.atom.features.workorder.task.map.input.location.LocationInputFragment
import com.norrorix.atom.foundation.GlobalConfig
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomMargin
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.TwoOptionsBottomSheetDialog
import com.norrorix.atom.foundation.view.bottomsheet.TwoOptionsBottomSheetListener
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timber.log.Timber
import kotlin.math.min

/**
 * Implements the callbacks of both input child fragments and the multi-asset select listener, so
 * those children report back through this class.
 */
class TaskMapContainerFragment : BaseDialogFragment<ViewTaskMapContainerBinding>(),
    HasToolbar, HasTabLayout,
    HasViewPager2, TwoOptionsBottomSheetListener,
    LocationInputFragment.Callback,
    AssetInputFragment.Callback,
    OnMultiAssetSelectListener {

    /**
     * Records which sheet is being edited; only EditAsset shows the tab bar.
     */
    enum class Mode {
        Default, EditLocation, EditAsset
    }

    /**
     * Both behaviors stay null until initLocationInputFragment and initAssetInputFragment run on a
     * task emission, so every access uses a safe call.
     */
    private var locationInputBottomSheetBehavior: BottomSheetBehavior<View>? = null
    internal var assetInputBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var locationInputFragment: LocationInputFragment? = null
    private var assetInputFragment: AssetInputFragment? = null

    /**
     * Pending fit-to-content adjustment; kept so a newer call can replace it and onDestroyView can
     * remove it.
     */
    private var delayedRunnable: Runnable? = null
    /**
     * Last navigation bar insets seen; null before the first insets pass, and then the asset
     * sheet's peek gets no extra height.
     */
    private var navigationBarsInsets: Insets? = null
    /**
     * Tags selection updates made by this fragment, so the request observer can skip them instead
     * of toggling the cart again.
     */
    private var assetSelectHelperRequestCode = 0
    /**
     * Stops a second request observer being added on later task emissions; reset in onDestroyView
     * so a new view gets its own observer.
     */
    private var isAssetRequestObserved = false

    /**
     * Taken from the parent TaskDetailFragment in onCreate and null under any other parent; it
     * feeds the view model factory and the completed-task checks.
     */
    var taskDetailPresenter: TaskDetailFragmentPresenter? = null
    /**
     * The setter touches binding, so mode may change only while the view exists. Leaving EditAsset
     * for another mode hides the asset select page and jumps to page 0 without animation; setting
     * EditAsset again leaves the pager as it is.
     */
    internal var mode = Mode.Default
        set(value) {
            val oldMode = field
            field = value
            binding.tabBar.setVisible(field == Mode.EditAsset)
            if (oldMode == Mode.EditAsset && oldMode != field) {
                viewPagerAdapter.setAssetSelectVisible(false)
                binding.viewPager2.setCurrentItem(0, false)
            }
        }
    private val inputPeekHeight = GlobalConfig.taskMultiAssetCartMinHeight
    /**
     * The cap is 62% of the screen height, e.g. a 2000 px tall display gives 1240 px.
     */
    val bottomSheetMaxHeight get() = (requireContext().resources.displayMetrics.heightPixels * 0.62).toInt()
    /**
     * Set from taskObservable; it is null until the first emission, so canEdit returns false until
     * then.
     */
    internal var taskResponse: TaskResponse? = null
    /**
     * Built on first access from the launch arguments; if taskResponse is still null then, the
     * schema list starts empty, and onMapInitialized later assigns the real ids.
     */
    private val viewPagerAdapter: TaskMapContainerViewPagerAdapter by lazy {
        val isLocationAdd = requireArguments().getBoolean(IS_LOCATION_ADD)
        val isAssetAdd = requireArguments().getBoolean(IS_ASSET_ADD)
        val allowedMultiAssetSchemaIds = taskResponse?.task?.allowedMultiAssetSchemaIds ?: emptyList()
        TaskMapContainerViewPagerAdapter(this, isLocationAdd, isAssetAdd, allowedMultiAssetSchemaIds)
    }

    /**
     * viewModels is lazy, so the factory reads taskDetailPresenter on first access, which must
     * come after onCreate for the presenter to be set.
     */
    val viewModel: TaskMapContainerViewModel by viewModels {
        TaskMapContainerViewModel.Factory(taskDetailPresenter)
    }
    /**
     * Created directly with the fragment instead of through a provider, so its selection state
     * lives as long as this fragment instance.
     */
    private val assetSelectHelperViewModel = SelectHelperViewModel<String>(true)

    /**
     * Cleared in onDestroyView, so listeners must register again for each new view.
     */
    private val cartListeners = mutableListOf<OnCartChangeListener>()

    override fun inflateLayout(inflater: LayoutInflater) =
        ViewTaskMapContainerBinding.inflate(inflater)

    override fun onCreateTabLayout() =
        TabLayoutBuilder.Builder()
            .withMenu(R.menu.task_map_tabbar)
            .withViewPager(R.id.viewPager2)
            .build()

    override fun onCreateToolbar() =
        ToolbarBuilder.Builder()
            .withTitle(R.string.map)
            .build()


    override fun onCreateViewPager2() =
        ViewPager2Builder.Builder()
            .withAdapter(viewPagerAdapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        taskDetailPresenter = (this.parentFragment as? TaskDetailFragment)?.presenter
    }

    /**
     * Swiping is disabled, so pages change only from code or the tab bar; the tab bar stays hidden
     * until mode becomes EditAsset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager2.isUserInputEnabled = false
        binding.tabBar.setVisible(false)
    }

    /**
     * Runs before super so requireView still returns the view whose queue holds the posted
     * runnable.
     */
    override fun onDestroyView() {
        // cancel the pending bottom sheet adjustment
        delayedRunnable?.let {
            requireView().removeCallbacks(it)
        }
        cartListeners.clear()
        isAssetRequestObserved = false
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // The cached insets lift the asset sheet's peek; the root's bottom padding set below is
        // subtracted again in adjustViewByBottomSheetSlide.
        this.navigationBarsInsets = navigationBarsInsets
        binding.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    fun addOnCartChangeListener(listener: OnCartChangeListener) {
        cartListeners.add(listener)
        Timber.d("addOnCartChangeListener: ${cartListeners.size}")
    }

    fun removeOnCartChangeListener(listener: OnCartChangeListener) {
        cartListeners.remove(listener)
        Timber.d("removeOnCartChangeListener: ${cartListeners.size}")
    }

    /**
     * Called on every task emission, so the menu is cleared first to avoid duplicate items; the
     * add item appears only when editing is allowed and locations or multi-assets are enabled.
     */
    private fun initMenu() {
        binding.toolbar.menu.clear()
        val task = taskResponse?.task
        if (canEdit() && (task?.multiAssetsEnabled == true ||
                    task?.locationsEnabled == true)
        ) {
            binding.toolbar.inflateMenu(R.menu.add)
            binding.toolbar.setOnMenuItemClickListener {
                onAddClick()
                true
            }
        }
    }

    private fun setMode(mode: Mode) {
        this.mode = mode
    }

    /**
     * Each emission replaces both child fragments with new instances, so their state is rebuilt
     * from the new task.
     */
    fun onMapInitialized() {
        viewModel.taskObservable.observe(viewLifecycleOwner) {
            taskResponse = it
            initMenu()
            initLocationInputFragment()
            initAssetInputFragment()
            // Assumes the emission carries a task; a null task throws here.
            viewPagerAdapter.schemaIds = taskResponse!!.task!!.allowedMultiAssetSchemaIds
            // Refreshes the page at position 1 so it rebinds with the new schema ids.
            viewPagerAdapter.notifyItemChanged(1)
            if (!isAssetRequestObserved) {
                isAssetRequestObserved = true
                // Requests arriving here toggle an asset in the cart: remove it if present, add it
                // otherwise; with no cart fragment the id goes to onAssetSelected, which then does
                // nothing.
                assetSelectHelperViewModel.requestObservable.observe(viewLifecycleOwner) {
                    val requestCode = it.first
                    val id = it.second
                    // Updates sent by onAssetAddedToCart and onAssetRemovedFromCart use this code
                    // and are skipped, which prevents a feedback loop.
                    if (requestCode == assetSelectHelperRequestCode) return@observe
                    when (val assetInputFragment = assetInputFragment) {
                        null -> onAssetSelected(listOf(id))
                        else -> {
                            if (assetInputFragment.isInCart(id)) {
                                assetInputFragment.removeAsset(id)
                            } else {
                                assetInputFragment.assetSelected(listOf(id))
                            }
                        }
                    }
                }
            }

            // Posted so the sheets are laid out before opening; this check runs on every emission,
            // not only the first. Location takes priority when both flags are set.
            if (requireArguments().getBoolean(IS_LOCATION_ADD)) {
                requireView().post {
                    openTaskLocationEditScreen(id = null)
                }
            } else if (requireArguments().getBoolean(IS_ASSET_ADD)) {
                requireView().post {
                    openTaskAssetCartScreen()
                }
            }
        }
        // Shows progress while loading and passes errors to handleError; a success, such as after
        // incompleteTask, tells listeners the work status went back to uncompleted.
        viewModel.taskUpdateObservable.observe(
            viewLifecycleOwner
        ) { callback ->
            binding.progressView.setVisible(callback is LiveDataResult.Loading)
            if (callback is LiveDataResult.Error) {
                handleError((callback as LiveDataResult.Error<*>).error!!)
            } else if (callback is LiveDataResult.Success) {
                cartListeners.forEach {
                    it.onWorkStatusChangedToUncompleted()
                }
            }
        }
        viewModel.loadTaskInfo()
    }

    /**
     * Each back press steps the location sheet down first (expanded to collapsed to hidden), then
     * the asset sheet; false lets the default back handling run.
     */
    override fun onDialogBackPressed(): Boolean {
        return when {
            locationInputBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED -> {
                updateCartState(false, BottomSheetBehavior.STATE_COLLAPSED)
                true
            }
            locationInputBottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED -> {
                updateCartState(false, BottomSheetBehavior.STATE_HIDDEN)
                true
            }
            assetInputBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED -> {
                updateCartState(true, BottomSheetBehavior.STATE_COLLAPSED)
                true
            }
            assetInputBottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED -> {
                updateCartState(true, BottomSheetBehavior.STATE_HIDDEN)
                true
            }
            else -> false
        }
    }

    private fun initLocationInputFragment() {
        // The fragment opens read-only when editing is not allowed; commitNow makes its binding
        // exist before the insets listener below is attached.
        locationInputFragment = LocationInputFragment.newInstance(!canEdit()).also {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.locationInputFragmentContainer, it)
                .commitNow()
        }
        binding.locationInputFragmentContainer.setVisible(true)
        locationInputBottomSheetBehavior =
            BottomSheetBehavior.from(binding.locationInputFragmentContainer)
        locationInputBottomSheetBehavior?.isHideable = true
        locationInputBottomSheetBehavior?.maxHeight = bottomSheetMaxHeight
        locationInputBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        locationInputBottomSheetBehavior?.peekHeight = inputPeekHeight
        locationInputBottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                adjustViewByBottomSheetSlide(
                    slideOffset,
                    min(bottomSheet.height, bottomSheetMaxHeight)
                )
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                adjustViewByBottomSheetState(locationInputBottomSheetBehavior!!, newState)
            }
        })

        // With the keyboard up, the sheet may grow to full height and its bottom padding clears
        // the keyboard; otherwise the 62% cap returns and the padding clears only the navigation
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(locationInputFragment!!.binding.root) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                locationInputBottomSheetBehavior?.maxHeight = ViewGroup.LayoutParams.MATCH_PARENT
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeInsets.bottom)
            } else {
                locationInputBottomSheetBehavior?.maxHeight = bottomSheetMaxHeight
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationInsets.bottom)
            }
            insets
        }
    }

    private fun initAssetInputFragment() {
        assetInputFragment = AssetInputFragment().also {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.assetInputFragmentContainer, it)
                .commitNow()
        }
        binding.assetInputFragmentContainer.setVisible(true)
        assetInputBottomSheetBehavior = BottomSheetBehavior.from(binding.assetInputFragmentContainer)
        assetInputBottomSheetBehavior?.isHideable = true
        assetInputBottomSheetBehavior?.maxHeight = bottomSheetMaxHeight
        // The peek includes the navigation bar inset so the peeking content sits above the bar.
        assetInputBottomSheetBehavior?.peekHeight = inputPeekHeight + (navigationBarsInsets?.bottom ?: 0)
        assetInputBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        assetInputBottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                adjustViewByBottomSheetSlide(
                    slideOffset,
                    min(bottomSheet.height, bottomSheetMaxHeight)
                )
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                adjustViewByBottomSheetState(assetInputBottomSheetBehavior!!, newState)
            }
        })
    }

    // bottom sheet states : expanded, collapsed, hidden ... slideOffset: 1.0f, 0.0f, -1.0f
    fun adjustViewByBottomSheetSlide(slideOffset: Float, maxHeight: Int) {
        val pair = if (slideOffset > 0) {
            maxHeight - inputPeekHeight - binding.root.paddingBottom to slideOffset - 1
        } else {
            inputPeekHeight - binding.root.paddingBottom to slideOffset
        }
        var marginBottom = pair.first + (pair.first * pair.second).toInt()
        marginBottom -= 8.px
        if (slideOffset > 0) marginBottom += inputPeekHeight
        binding.containerView.setBottomMargin(
            R.id.viewPager2, marginBottom
        )
        // Above collapsed, the toolbar stays fully hidden; between hidden and collapsed, it slides
        // out as the sheet rises.
        updateToolbarMargin(if (slideOffset <= 0) slideOffset else 0f)
    }

    /**
     * An expanded asset sheet with an empty cart is pushed back to collapsed and returns early,
     * which skips the hideable change and the listener call for that state.
     */
    fun adjustViewByBottomSheetState(behavior: BottomSheetBehavior<*>, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                when (behavior) {
                    locationInputBottomSheetBehavior -> {
                        mode = Mode.EditLocation
                    }
                    assetInputBottomSheetBehavior -> {
                        if (assetInputFragment?.getCurrentItems()?.isEmpty() == true) {
                            updateCartState(true, BottomSheetBehavior.STATE_COLLAPSED)
                            return
                        } else {
                            mode = Mode.EditAsset
                        }
                    }
                }
            }
            // Hiding tells the child fragment for the current mode it was dismissed, shows the
            // toolbar again and resets mode.
            BottomSheetBehavior.STATE_HIDDEN -> {
                when (mode) {
                    Mode.EditLocation -> {
                        locationInputFragment?.onDismissed()
                    }
                    Mode.EditAsset -> {
                        assetInputFragment?.onDismissed()
                    }
                    else -> {
                    }
                }
                updateToolbarMargin(-1f)
                mode = Mode.Default
            }
        }
        // Expanded or collapsed sheets become non-hideable, so the user cannot swipe them away;
        // updateCartState turns hiding back on before any hide made from code.
        if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.isHideable = false
        }

        // Listeners get true for the asset sheet and false for the location sheet.
        cartListeners.forEach {
            it.onCartStateChanged(
                behavior == assetInputBottomSheetBehavior, newState
            )
        }
    }

    /**
     * Debounces by 100 ms: each call cancels the previous runnable, then remeasures the fragment's
     * view once its content has settled.
     */
    private fun fitToBottomSheetContent(fragment: Fragment) {
        requireView().removeCallbacks(delayedRunnable)
        delayedRunnable = Runnable {
            adjustViewByBottomSheetSlide(
                1f, min(fragment.requireView().height, bottomSheetMaxHeight)
            )
        }.also { runnable ->
            requireView().postDelayed(runnable, 100)
        }
    }

    /**
     * For a completed task that requires a location, an editable user is asked to reopen the task
     * instead of editing; the add paths pass a null id.
     */
    fun openTaskLocationEditScreen(id: String?) {
        taskDetailPresenter?.taskResponse?.task?.apply {
            if (completed == true && requireAtLeastOneLocation == true && canEdit()) {
                askIncompleteTaskToEditRequiredFields()
                return
            }
        }
        locationInputFragment?.init(id)
        mode = Mode.EditLocation
        updateCartState(false, BottomSheetBehavior.STATE_EXPANDED)
        cartListeners.forEach {
            it.onTaskLocationEditOpened(id)
        }
    }

    /**
     * Returns silently when the presenter has no task; the cart opens collapsed, while the
     * location editor opens expanded.
     */
    private fun openTaskAssetCartScreen() {
        val task = taskDetailPresenter?.taskResponse?.task ?: return
        if (task.completed == true && task.isTaskAssetRequired() && canEdit()) {
            askIncompleteTaskToEditRequiredFields()
            return
        }
        assetInputFragment?.init()
        mode = Mode.EditAsset
        updateCartState(true, BottomSheetBehavior.STATE_COLLAPSED)
        cartListeners.forEach { it.onTaskAssetCartOpened() }
    }

    /**
     * Only the positive button reopens the task; the result arrives on taskUpdateObservable.
     */
    fun askIncompleteTaskToEditRequiredFields() {
        requireActivity().showConfirmDialog(
            R.string.title_mark_changes_to_completed_task,
            R.string.message_mark_changes_to_completed_task,
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.incompleteTask()
                }
            },
            R.string.proceed
        )
    }

    /**
     * With both features enabled, a chooser opens with request code 0; otherwise the single
     * enabled editor opens directly.
     */
    private fun onAddClick() {
        when {
            taskDetailPresenter?.taskResponse?.task?.multiAssetsEnabled == true
                    && taskDetailPresenter?.taskResponse?.task?.locationsEnabled == true -> {
                TwoOptionsBottomSheetDialog.newInstance(
                    0,
                    getString(R.string.add),
                    R.menu.task_map_add_options
                ).show(childFragmentManager, "add")
            }
            taskDetailPresenter?.taskResponse?.task?.locationsEnabled == true -> {
                openTaskLocationEditScreen(id = null)
            }
            taskDetailPresenter?.taskResponse?.task?.multiAssetsEnabled == true -> {
                openTaskAssetCartScreen()
            }
        }
    }

    /**
     * Index 0 opens the location editor, and any other index opens the asset cart.
     */
    override fun onTwoOptionsBottomMenuSelected(requestCode: Int, index: Int) {
        when (requestCode) {
            0 -> {
                when (index) {
                    0 -> openTaskLocationEditScreen(id = null)
                    else -> openTaskAssetCartScreen()
                }
            }
        }
    }

    /**
     * Example with a toolbar height of 56: offset −1 gives a margin of 0, −0.5 gives −28 and 0
     * gives −56, which moves the toolbar fully out of view.
     */
    private fun updateToolbarMargin(slideOffset: Float) {
        val lp = binding.toolbar.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = -((slideOffset + 1) * lp.height).toInt()
        binding.toolbar.layoutParams = lp
    }

    /**
     * A sheet set to expanded or collapsed was made non-hideable, so hiding first sets isHideable
     * again; BottomSheetBehavior does not accept STATE_HIDDEN on a sheet that cannot hide.
     */
    fun updateCartState(isAssetAdd: Boolean, newState: Int) {
        if (isAssetAdd) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                assetInputBottomSheetBehavior?.isHideable = true
            }
            assetInputBottomSheetBehavior?.state = newState
        } else {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                locationInputBottomSheetBehavior?.isHideable = true
            }
            locationInputBottomSheetBehavior?.state = newState
        }
    }

    /**
     * Each call reseeds the helper from the task's saved asset ids and the current cart, mapping
     * each id to itself; a missing task or cart gives an empty map.
     */
    override fun getAssetSelectHelperViewModel(): SelectHelperViewModel<String> {
        assetSelectHelperViewModel.initWithCurrentItems(
            taskResponse?.task?.assetIds?.associate { id -> id to id } ?: emptyMap(),
            assetInputFragment?.getCurrentItems()?.associate {
                it.id to it.id
            } ?: mapOf()
        )
        return assetSelectHelperViewModel
    }

    fun isInCart(asset: AssetMapSearchItem): Boolean {
        return assetInputFragment?.isInCart(asset.id) ?: false
    }

    /**
     * Mapping each item to a one-item list and flattening gives the plain list of ids.
     */
    fun isAnyInCart(assets: List<AssetMapSearchItem>): Boolean {
        return assetInputFragment?.isAnyInCart(assets.flatMap {
            listOf(it.id)
        }) ?: false
    }

    fun onAssetSelected(assetIds: List<String>) {
        assetInputFragment?.assetSelected(assetIds)
    }

    /**
     * Listeners hear first; then each asset is marked selected under this fragment's own request
     * code, which the request observer skips.
     */
    override fun onAssetAddedToCart(assets: List<TaskAsset>) {
        cartListeners.forEach {
            it.onTaskAssetAddedToCart(assets)
        }
        assets.forEach {
            assetSelectHelperViewModel.updateSelection(
                assetSelectHelperRequestCode, it.id, it.id, true
            )
        }
    }

    override fun onAssetRemovedFromCart(assets: List<TaskAsset>, remaining: Int) {
        assets.forEach { assetIn ->
            assetSelectHelperViewModel.updateSelection(
                assetSelectHelperRequestCode, assetIn.id, assetIn.id, false
            )
        }
        // An empty cart collapses the sheet; a cart that still holds items while expanded is
        // refitted to its new content height after the delay.
        if (remaining == 0) {
            assetInputBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (assetInputBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            fitToBottomSheetContent(assetInputFragment!!)
        }
        cartListeners.forEach {
            it.onTaskAssetRemovedFromCart(assets, remaining)
        }
    }

    override fun onAssetInputOpened() {
        // Ignored while the fragment is below STARTED, so the adapter and listeners are not
        // touched during setup or teardown.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            viewPagerAdapter.setAssetSelectVisible(true)
            cartListeners.forEach { it.onTaskAssetCartOpened() }
        }
    }

    override fun dismissAssetInput() {
        updateCartState(true, BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Hides the cart and resets mode before telling listeners about the saved assets.
     */
    override fun onAssetSaved(assets: List<TaskAsset>) {
        updateCartState(true, BottomSheetBehavior.STATE_HIDDEN)
        mode = Mode.Default
        cartListeners.forEach {
            it.onTaskAssetSaved(assets)
        }
    }

    override fun onLocationEditStart(taskLocation: WorkTaskLocation) {
        cartListeners.forEach {
            it.onTaskLocationEditStart(taskLocation)
        }
    }

    override fun onLocationEdited(taskLocation: WorkTaskLocation?) {
        cartListeners.forEach {
            it.onTaskLocationEdited(taskLocation)
        }
    }

    override fun onLocationEditDone(taskLocation: WorkTaskLocation, isNew: Boolean) {
        // Ignored until a task has loaded; otherwise mode resets, listeners hear first, and then
        // the sheet hides.
        if (taskResponse != null) {
            mode = Mode.Default
            cartListeners.forEach {
                it.onTaskLocationEditDone(taskLocation, isNew)
            }
            dismissLocationInput()
        }
    }

    override fun dismissLocationInput() {
        updateCartState(false, BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Needs a work order that is not closed (a null value counts as not closed), the EditTask
     * permission and a localId of exactly 0L; a missing work order gives a null localId and so
     * returns false.
     */
    internal fun canEdit(): Boolean {
        return taskResponse?.workOrder?.isClosed != true && UserPermissionChecker.hasPermission(Permission.EditTask) && taskResponse?.workOrder?.localId == 0L
    }

    /**
     * Receives sheet state changes and every cart and location event forwarded from the child
     * fragments.
     */
    interface OnCartChangeListener {

        fun onCartStateChanged(isAssetAdd: Boolean, newState: Int)

        fun onWorkStatusChangedToUncompleted()

        fun onTaskAssetCartOpened()

        fun onTaskAssetAddedToCart(assets: List<TaskAsset>)

        fun onTaskAssetRemovedFromCart(assets: List<TaskAsset>, remaining: Int)

        fun onTaskAssetSaved(assets: List<TaskAsset>)

        fun onTaskLocationEditOpened(id: String?)

        fun onTaskLocationEditStart(taskLocation: WorkTaskLocation)

        fun onTaskLocationEdited(taskLocation: WorkTaskLocation?)

        fun onTaskLocationEditDone(taskLocation: WorkTaskLocation, isNew: Boolean)
    }

    companion object {
        private const val IS_LOCATION_ADD = "isLocationAdd"
        private const val IS_ASSET_ADD = "isAssetAdd"

        /**
         * Both flags are read when the adapter is built and on each task emission to decide which
         * editor opens by itself.
         */
        fun newInstance(isLocationAdd: Boolean, isAssetAdd: Boolean): TaskMapContainerFragment {
            return TaskMapContainerFragment().apply {
                arguments = bundleOf(
                    IS_LOCATION_ADD to isLocationAdd,
                    IS_ASSET_ADD to isAssetAdd
                )
            }
        }
    }
}
