/*
 * Builds the form rows for route autocomplete: each component becomes a read-only text row (no
 * enumeration) or a tappable attribute row (has an enumeration), and a milepost row is added last
 * when components exist and hasMilePost is true. setData stores the components and the milepost
 * range, fills in single-option enumerations, then extractFields rebuilds the Field list and
 * submits it. Binding reads shared adapter state (components, milePostInput, milePostRange,
 * isLoading, triggerRouteValidationError), so setting isLoading or the error flag re-extracts the
 * fields to redraw the rows. The milepost row writes typed numbers back into milePostInput, which
 * isMilepostValid checks against the range.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.routeautocomplete

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTextEditBinding
import com.norrorix.atom.foundation.extension.getDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.input.DecimalDigitsInputFilter
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextEditItemViewHolder
import com.norrorix.atom.repository.graphql.AssetRouteAutocompleteMutation
import com.google.android.material.textfield.TextInputLayout

class CreateAssetRouteAutoCompleteFragmentAdapter(listener: (View, IndexPath, Boolean) -> Unit) :
    BaseListAdapter<CreateAssetRouteAutoCompleteFragmentAdapter.Field>(listener, DiffCallBack()) {
    /**
     * Row index is used directly as an index into this list, which holds because extractFields
     * emits one field per component in order and puts MilePost last.
     */
    var components: MutableList<AssetRouteAutocompleteMutation.Component>? = null
    /**
     * Every assignment, even of the same value, resubmits the list, and because DiffCallBack never
     * reports equal contents, every row rebinds with the new enabled state.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            extractFields()
        }
    /**
     * Written by the milepost row's text callback; it becomes null whenever the text is not a
     * number.
     */
    var milePostInput: Double? = null
    /**
     * Read as [min, max]; bounds are used only when it holds at least two entries.
     */
    var milePostRange: List<Double>? = null
    /**
     * Unlike isLoading, only a real change re-extracts the fields.
     */
    var triggerRouteValidationError: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) extractFields()
        }
    /**
     * Changing this does not rebuild the rows by itself; it takes effect on the next extractFields
     * call.
     */
    var hasMilePost = true

    // Returns true when a value was filled in automatically and nothing else needs input
    fun setData(
        milePostRange: List<Double>?,
        components: List<AssetRouteAutocompleteMutation.Component>?
    ): Boolean {
        this.milePostRange = milePostRange
        var hasAutoFilledValue = false
        this.components = components?.map { component ->
            val enumeration = component.enumeration
            // A component with exactly one option and no value takes that option, e.g. enumeration
            // ["A"] with value null becomes value "A".
            if (enumeration?.size == 1 && component.value == null) {
                hasAutoFilledValue = true
                component.copy(value = enumeration.first())
            } else component
        }?.toMutableList()
        // Drops a previously typed milepost when the new range offers none.
        if (milePostRange.isNullOrEmpty()) milePostInput = null
        extractFields()
        if (hasAutoFilledValue) {
            // With a milepost row, auto-fill is not reported as complete if components is null
            // (the "!= false" turns null into true), any value is still empty, or a milepost range
            // still needs input; without a milepost row, any auto-fill returns true.
            if (hasMilePost && (this.components?.any { it.value?.toString().isNullOrEmpty() } != false || !milePostRange.isNullOrEmpty())) return false
            return true
        }
        return false
    }

    private fun extractFields() {
        val fields = mutableListOf<Field>()
        components?.let {
            fields.addAll(it.map { component ->
                if (component.enumeration == null) Field.Text else Field.Attribute
            })
        }
        // Even an empty, non-null components list produces a single milepost row.
        if (components != null && hasMilePost) fields.add(Field.MilePost)
        submitList(fields)
    }

    override fun getSectionCount(): Int {
        // Either one section or none when there are no rows.
        return if (currentList.isNotEmpty()) 1 else 0
    }

    override fun getItemCountInSection(section: Int): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val f = currentList[indexPath.row]
        if (holder is TextEditItemViewHolder) {
            if (f == Field.MilePost) {
                holder.inputLayout.hint = "Milepost *"
                holder.inputLayout.editText?.setText(milePostInput?.toString())
                // The elvis applies first, so a null or one-entry range disables the row and hides
                // the helper text.
                if (milePostRange?.size ?: 0 > 1) {
                    holder.inputLayout.isEnabled = !isLoading
                    holder.inputLayout.isHelperTextEnabled = true
                    holder.inputLayout.helperText =
                        "Please provide a value between ${milePostRange!![0]} and ${milePostRange!![1]}"
                } else {
                    holder.inputLayout.isEnabled = false
                    holder.inputLayout.helperText = null
                    holder.inputLayout.isHelperTextEnabled = false
                }
                // An error shows only after validation is triggered and the milepost is out of
                // range; the helper text is reused as the message, or a single space marks the
                // error state when there is no helper.
                if (!triggerRouteValidationError || isMilepostValid()) holder.inputLayout.error =
                    null
                else holder.inputLayout.error = if (holder.inputLayout.helperText.isNullOrEmpty()) " "
                else holder.inputLayout.helperText
                holder.setViewByType(true)
                return
            } else if (f == Field.Text && components?.getOrNull(indexPath.row) != null) {
                val component = components!![indexPath.row]
                holder.inputLayout.hint = "${component.title} *"
                holder.inputLayout.editText?.setText(component.value?.toString())
                holder.inputLayout.isEnabled = false
                holder.inputLayout.error = null
                holder.inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                return
            } else if (components?.getOrNull(indexPath.row) != null) {
                val component = components!![indexPath.row]
                val text = component.value?.toString()
                holder.inputLayout.hint = "${component.title} *"
                holder.inputLayout.editText?.setText(text)
                holder.inputLayout.isEnabled = !isLoading
                if (triggerRouteValidationError) {
                    if (text.isNullOrEmpty()) holder.inputLayout.error = " "
                    else holder.inputLayout.error = null
                } else holder.inputLayout.error = null
                // A filled, enabled row gets a clear icon wired to the holder's click; otherwise a
                // dropdown arrow with no click action.
                updateInputLayoutEndIconMode(
                    holder,
                    !text.isNullOrEmpty() && holder.inputLayout.isEnabled
                )
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // The view type is the Field ordinal, decoded back through Field.entries in
        // onCreateViewHolder, so both depend on the enum's order.
        return currentList[indexPath.row].ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val f = Field.entries[viewType]
        val viewHolder = TextEditItemViewHolder(
            ItemViewTextEditBinding.inflate(inflater, parent, false),
            null,
            { holder, _, text ->
                if (f == Field.MilePost) {
                    // Non-numeric text sets milePostInput to null without touching the error; a
                    // number inside the inclusive range clears the error, otherwise the helper
                    // text becomes the error.
                    val input = text?.toDoubleOrNull()
                    if (input != null) {
                        holder as TextEditItemViewHolder
                        if (input >= milePostRange!![0] && input <= milePostRange!![1]) {
                            holder.inputLayout.error = null
                        } else holder.inputLayout.error = holder.inputLayout.helperText
                    }
                    milePostInput = input
                }
            }
        )
        // Rows start disabled; onBindViewHolder enables them per field type and loading state.
        viewHolder.inputLayout.isEnabled = false

        if (f == Field.Text) {
            viewHolder.editTextView.isSingleLine = true
        } else if (f == Field.MilePost) {
            viewHolder.inputLayout.editText?.filters =
                arrayOf<InputFilter>(DecimalDigitsInputFilter(12, 12))
        } else {
            // Attribute rows take no keyboard input and forward a finger lift to the holder's
            // click, returning false so the touch still reaches the field.
            viewHolder.editTextView.inputType = InputType.TYPE_NULL
            viewHolder.editTextView.isSingleLine = true
            viewHolder.editTextView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    viewHolder.onClick(v)
                }
                false
            }
        }
        return viewHolder
    }

    /**
     * Switches the end icon between clear and dropdown and applies the shared tint either way.
     */
    private fun updateInputLayoutEndIconMode(
        holder: TextEditItemViewHolder,
        clearMode: Boolean
    ) {
        val context = holder.inputLayout.context
        holder.inputLayout.let { layout: TextInputLayout ->
            layout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            if (clearMode) {
                layout.endIconDrawable = context.getDrawable(
                    R.drawable.ic_close,
                    24.px,
                    24.px
                )
                layout.setEndIconOnClickListener { view: View ->
                    holder.onClick(view)
                }
            } else {
                layout.endIconDrawable = context.getDrawable(
                    R.drawable.ic_arrow_drop_down,
                    24.px,
                    24.px
                )
                layout.setEndIconOnClickListener(null)
            }
            layout.setEndIconTintList(
                context.getColorStateList(R.color.selectable_icon_tint_color))

        }
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // The first row always gets a line divider above and below it.
        if (indexPath.row == 0) return BaseDividerItemDecoration.Divider.Line
        return super.onDrawTopDivider(indexPath)
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        if (indexPath.row == 0) return BaseDividerItemDecoration.Divider.Line
        return super.onDrawBottomDivider(indexPath)
    }

    enum class Field {
        Attribute,
        MilePost,
        Text,
    }

    /**
     * True only for a range of two or more entries and an input inside the inclusive bounds, e.g.
     * range [10.0, 20.0] with input 20.0 gives true, and null input gives false.
     */
    fun isMilepostValid(): Boolean {
        milePostRange?.let {
            if (it.size > 1) {
                milePostInput?.let { input ->
                    if (input >= it[0] && input <= it[1]) return true
                }
            }
        }
        return false
    }

    class DiffCallBack : DiffUtil.ItemCallback<Field>() {
        override fun areItemsTheSame(oldItem: Field, newItem: Field): Boolean {
            // Rows are matched by Field value alone, so any two Text or Attribute rows count as
            // the same item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Field, newItem: Field): Boolean {
            // Always false, so every kept row rebinds on each submit, since its content comes from
            // adapter state and not from the Field value.
            return false
        }
    }
}
