/*
 * Shows a list row with an icon, a title and an hour input, and reports edits to the input as
 * milliseconds through onTimeChangeListener, along with the adapter position. The constructor
 * registers a TextWatcher; onViewRecycled removes it and bindData re-registers it after setting
 * the text. A change is reported only while the input has focus, so text set by bindData is not
 * reported unless the field is focused at that moment. The input accepts numbers from 0 to 24 by
 * default, and setNumberRange can change that range.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleHourEditBinding
import com.norrorix.atom.foundation.extension.hourToMilliSeconds
import com.norrorix.atom.foundation.extension.setInputNumberRange
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toTimeEntryHour
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormatWithoutUnit
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class IconTitleHourEditViewHolder(binding: ItemViewIconTitleHourEditBinding,
                                  var editable: Boolean = true,
                                  showIcon: Boolean = true, titleClickable: Boolean = false,
                                  private val onTimeChangeListener: ((BaseRecyclerViewHolder, position: Int, time: Long?)->Unit)? = null)
    : BaseRecyclerViewHolder(binding.root, true, false) {
    private val iconView = binding.iconView
    val titleView = binding.titleView
    private val hoursInputView = binding.hoursInputView
    val rightButton = binding.rightButton

    // Reports the entered hours as milliseconds while the input has focus
    private var textWatcher: TextWatcher = object: TextWatcher {
        override fun afterTextChanged(editable: Editable) {}
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // The NO_POSITION check skips holders that are no longer bound to a position, for
            // example during removal. The focus check limits reports to edits made while the field
            // is focused.
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION && hoursInputView.hasFocus()) {
                // Empty or unparseable text leaves the conversion chain null, so 0L is reported
                // instead of null.
                val time = hoursInputView.text.toString().toTimeEntryHour()?.hourToMilliSeconds() ?: 0L
                onTimeChangeListener?.invoke(this@IconTitleHourEditViewHolder, absoluteAdapterPosition, time)
            }
        }
    }

    init {
        iconView.setVisible(showIcon)
        // The decimal flag allows fractional hours such as 7.5.
        hoursInputView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        hoursInputView.textDirection = View.TEXT_DIRECTION_LOCALE
        hoursInputView.setInputNumberRange(0.0, 24.0)
        hoursInputView.addTextChangedListener(textWatcher)
        // The right button and, when titleClickable is set, the title send their clicks to the
        // holder's onClick.
        rightButton.setOnClickListener(this)
        if (titleClickable) {
            titleView.setTextColorResource(R.color.colorAccent)
            titleView.setOnClickListener(this)
        }
    }

    fun setNumberRange(min: Double, max: Double) {
        hoursInputView.setInputNumberRange(min, max)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Recycling removes the watcher, and the next bindData attaches it again.
        hoursInputView.removeTextChangedListener(textWatcher)
    }

    fun bindData(@DrawableRes icon: Int, title: String, time: Long?) {
        // Load image
        iconView.setImageResource(icon)
        // The title-only overload does not touch the icon, so a reused row keeps whatever icon it
        // last had.
        bindData(title, time)
    }

    fun bindData(title: String, time: Long?) {
        // Set title
        titleView.text = title
        // A null time gives setText(null), which leaves the field empty.
        hoursInputView.setText(time?.toTimeEntryHourFormatWithoutUnit())
        // Removing before adding keeps exactly one registration, because adding the same watcher
        // twice would make each edit report twice.
        hoursInputView.removeTextChangedListener(textWatcher)
        hoursInputView.addTextChangedListener(textWatcher)
    }
}
