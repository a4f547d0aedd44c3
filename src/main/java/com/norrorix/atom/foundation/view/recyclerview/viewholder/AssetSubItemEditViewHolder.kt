/*
 * Edits the name of one inventory asset element in a text field, writes each change straight back
 * into the bound element and marks an empty name as an error. bindData attaches the shared watcher
 * and onViewRecycled detaches it, so the two calls must stay paired.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.Editable
import android.text.TextWatcher
import com.norrorix.atom.databinding.ItemViewAssetSubitemEditBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.google.android.material.textfield.TextInputLayout

class AssetSubItemEditViewHolder(binding: ItemViewAssetSubitemEditBinding) : BaseRecyclerViewHolder(binding.root, true, false) {

    /**
     * bindData sets this, and the watcher writes to whichever element is current.
     */
    private var element: InventoryAssetElement? = null
    private val textInputLayout: TextInputLayout = binding.textInputLayout

    private var textWatcher  = object: TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val nameValid = s.toString().isNotEmpty()
            setErrorStyle(!nameValid)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The model is changed in place on every keystroke, so holders of the same element
            // object see the edit without a callback.
            element?.name = s.toString()
        }

    }

    fun bindData(element: InventoryAssetElement) {
        this.element = element
        // The text is set before the watcher is attached, so binding does not rewrite the name or
        // show the error for a name that is already empty.
        textInputLayout.editText?.setText(element.name)
        textInputLayout.helperText = element.assetType
        textInputLayout.editText?.addTextChangedListener(textWatcher)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        textInputLayout.editText?.removeTextChangedListener(textWatcher)
    }

    fun setErrorStyle(isError: Boolean) {
        // When the name is valid, the error text is cleared and the error area is switched off.
        textInputLayout.error = if(isError) "* Name required" else ""
        textInputLayout.isErrorEnabled = isError
    }
}
