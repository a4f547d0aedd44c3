/*
 * Shows a frameless dialog for editing an asset budget's cost and, for Variable budgets, its unit.
 * When the view is created, it gets a budget Presenter from the parent fragment, wraps it in
 * EditAssetBudgetFragmentPresenter and subscribes. Loaded budgets then arrive in onBudgetLoaded,
 * which fills the fields and decides what can be edited. The save menu item checks the unit and
 * cost, passes them through the presenter and dismisses the dialog. Unit choices come from the
 * signed-in user's asset-scoped units through a bottom sheet, and the chosen value is written back
 * into the unit field.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.cost

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAssetCostEditBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.input.DecimalDigitsInputFilter
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.UnitScope
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.repository.domain.workorder.models.Schema

class EditAssetBudgetFragment : BaseDialogFragment<ViewAssetCostEditBinding>(),
    HasToolbar,
    EditAssetBudgetFragmentPresenterContract.View,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {

    companion object {

        /**
         * When this argument is missing, the unit field stays enabled.
         */
        const val PARAM_CAN_EDIT_UNIT = "canEditUnit"

        fun newInstance(canEditUnit: Boolean): EditAssetBudgetFragment = EditAssetBudgetFragment().apply {
            arguments = bundleOf(PARAM_CAN_EDIT_UNIT to canEditUnit)
        }
    }

    /**
     * Stays null when the parent is not an AssetBudgetDataSource.View or gives no presenter; then
     * nothing loads and saving passes nothing on.
     */
    private var presenter: EditAssetBudgetFragmentPresenter? = null
    /**
     * Set by onBudgetLoaded and read on save when the unit field is hidden.
     */
    private var schema: Schema? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAssetCostEditBinding =
        ViewAssetCostEditBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withMenu(R.menu.save)
        .withTitle(R.string.edit_cost)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.InventoryTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
        val toolbar = binding.appBarLayoutContainer.toolbar
        toolbar.setInventoryStyle()

        (parentFragment as? AssetBudgetDataSource.View)?.onAssetBudgetPresenter()?.let {
            presenter = EditAssetBudgetFragmentPresenter(it)
            presenter?.subscribe(this)
        }

        // maxDecimalPlaces is declared at the end of the class, but property initialisers run at
        // construction, so it already holds 16 here.
        binding.costInputView.filters = arrayOf(DecimalDigitsInputFilter(7, maxDecimalPlaces))
        binding.unitTextLayout.isEnabled = requireArguments().getBoolean(PARAM_CAN_EDIT_UNIT, true)
    }

    override fun onDestroyView() {
        // Unsubscribing before the view is torn down stops load callbacks from reaching a
        // destroyed binding.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        val appBarLayout = binding.appBarLayoutContainer.appBarLayout
        appBarLayout.setTopPadding(statusBarInsets.top)
        // Padding by the larger of the navigation bar and keyboard insets keeps the content above
        // whichever of the two is taller.
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A hidden unit field means the unit is fixed by the schema, so the unit is read from the
        // schema.
        val unit = if (binding.unitTextLayout.isVisible) {
            binding.unitTextLayout.editText?.text?.toString()
        } else {
            schema?.budget?.unit
        }
        // Returning true marks the item as handled while the error keeps the dialog open.
        if (unit.isNullOrEmpty()) {
            binding.unitTextLayout.error = getString(R.string.select_a_unit)
            return true
        }
        // A blank cost is saved as 0.0.
        // A cost that cannot be parsed, such as a lone ".", keeps the dialog open.
        val costText = binding.costInputView.text?.toString()?.takeIf { it.isNotEmpty() }
        // For example, "12.5" gives 12.5; the inner return leaves onOptionsItemSelected itself
        // without saving.
        val cost = costText?.let { it.toDoubleOrNull() ?: return true } ?: 0.0
        presenter?.onAssetBudgetUpdated(cost, unit)
        // The dialog is dismissed even when presenter is null.
        dismiss()
        return true
    }

    override fun onBudgetLoaded(assetSchema: Schema, budget: AssetBudget) {
        schema = assetSchema
        val budgetType = assetSchema.budget?.budgetType
        // Cost is editable only for VariableCost and Variable; a null budget type leaves it
        // locked.
        val editableBudget = budgetType in setOf(AssetBudgetType.VariableCost, AssetBudgetType.Variable)
        // Only Variable shows the unit field; other types show the unit as a fixed suffix, for
        // example "kg" becomes "/KG".
        val showUnit = budgetType == AssetBudgetType.Variable
        if (showUnit) {
            binding.unitTextLayout.setVisible(true)
            binding.unitTextLayout.editText?.setText(budget.unit?.uppercase())
            binding.unitView.text = "/"
        } else {
            binding.unitView.text = "/${budget.unit?.uppercase()}"
            binding.unitTextLayout.setVisible(false)
        }
        // A null or non-positive rate leaves the cost field blank instead of showing 0.0.
        if ((budget.rate ?: 0.0) > 0.0) {
            binding.costInputView.setText(budget.rate.toString())
        }

        binding.textInputLayout.isEnabled = editableBudget

        // Clearing the save menu makes a locked budget read-only.
        if (binding.textInputLayout.isEnabled.not()) {
            binding.appBarLayoutContainer.toolbar.menu.clear()
        }

        // The unit is picked from a list instead of being typed
        binding.unitTextLayout.editText?.inputType = InputType.TYPE_NULL
        // Returning true consumes every event, so the field's own touch handling never runs;
        // ACTION_DOWN opens the picker and ACTION_UP still calls performClick.
        binding.unitTextLayout.editText?.setOnTouchListener { v, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> showBudgetOptions()
                MotionEvent.ACTION_UP -> v.performClick()
            }
            true
        }
    }

    private fun showBudgetOptions() {
        val title = getString(R.string.title_select_unit)
        val unit = binding.unitTextLayout.editText?.text.toString()
        // The current unit is passed to the sheet; request code 0 is the only one this class uses,
        // so the delegate methods ignore requestCode.
        GenericStringListBottomSheetDialogFragment
            .newInstance(0, title, unit)
            .show(childFragmentManager, "selectUnit")
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        val units = SessionManager.shared.currentSession.user?.preferences?.units
        // Only asset-scoped units are offered. They are uppercased to match how the loaded unit is
        // shown. The result is empty when there is no user or no preferences.
        return units?.filter { it.scope == UnitScope.Asset }?.map { it.unit.uppercase() }.orEmpty()

    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        // The value arrives already uppercased from onGetStringBottomSheetItems, so it matches how
        // the loaded unit is shown.
        binding.unitTextLayout.editText?.setText(value)
    }

    /**
     * Decimal-place limit for the cost input filter.
     */
    private val maxDecimalPlaces = 16
}
