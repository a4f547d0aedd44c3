/*
 * Renders one inspection row of a CI form page: a title, the description, rating and points of the
 * choice whose rating equals the inspection's current rating, a photo count and a comment
 * indicator. The constructor sets hints, enabled states and click routing once per holder.
 * bindData is then called on every bind to refill the row.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.content.res.ColorStateList
import androidx.core.widget.TextViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewFormCiBinding
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.FormField

class CIFormItemViewHolder (val binding: ItemViewFormCiBinding, canEdit: Boolean) :
    BaseRecyclerViewHolder(binding.root, true, false) {

    init {
        binding.descriptionInputLayout.hint = itemView.context.getString(R.string.description)
        binding.ratingInputLayout.hint = itemView.context.getString(R.string.rating_description)
        binding.pointInputLayout.hint = itemView.context.getString(R.string.ci_points)
        // Only the description can be edited, and only when canEdit is true. Rating and points
        // always stay disabled because they are read from the matched choice.
        binding.descriptionInputLayout.isEnabled = canEdit
        binding.ratingInputLayout.isEnabled = false
        binding.pointInputLayout.isEnabled = false

        binding.photoIcon.setOnClickListener(::onClick)
        binding.commentIcon.setOnClickListener(::onClick)
        // Clicks on the photo icon, the comment icon and the description field all go to the same
        // onClick, so the caller must tell them apart by view.
        binding.descriptionInputLayout.editText?.setOnClickListener(::onClick)
    }

    fun bindData(inspection: FormField.Inspection, photoCnt: Int) {
        binding.titleView.text = inspection.name
        // If rating is null or no choice has that rating, choice is null and all three fields are
        // set to empty text.
        val choice = inspection.choices?.firstOrNull { it.rating == inspection.rating }
        binding.descriptionInputLayout.editText?.setText(choice?.description)
        binding.ratingInputLayout.editText?.setText(choice?.rating)
        binding.pointInputLayout.editText?.setText(choice?.points?.toString())
        binding.photoIcon.text = photoCnt.toString()
        // For example, photoCnt 2 uses the accent color and photoCnt 0 uses the secondary text
        // color.
        val photoColor = if (photoCnt > 0) R.color.colorAccent else R.color.secondaryText
        TextViewCompat.setCompoundDrawableTintList(binding.photoIcon, ColorStateList.valueOf(itemView.context.getColor(photoColor)))
        binding.photoIcon.setTextColor(itemView.context.getColor(photoColor))

        // Both null and empty comments count as having no comment.
        val isExistComment = inspection.comments.isNullOrEmpty().not()
        val commentColor = if (isExistComment) R.color.colorAccent else R.color.secondaryText
        // Only the comment icon's drawable is tinted; its text color is not changed, unlike the
        // photo icon.
        binding.commentIcon.setDrawableTint(commentColor)
    }

}
