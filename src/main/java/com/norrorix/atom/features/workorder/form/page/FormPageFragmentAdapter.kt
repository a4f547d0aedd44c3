package com.norrorix.atom.features.workorder.form.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewFormFieldAssetBinding
import com.norrorix.atom.databinding.ItemViewFormFieldEditBinding
import com.norrorix.atom.databinding.ItemViewFormFieldMediaBinding
import com.norrorix.atom.databinding.ItemViewFormFieldWebBinding
import com.norrorix.atom.databinding.ItemViewHeadlineBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.FormAssetItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.FormFieldEditItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.FormFieldWebViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.FormMediaItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineItemViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormFieldType
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * A custom RecyclerView adapter for displaying a list of form fields and their associated media or assets.
 *
 * @param schemaManager The schema presenter used for schema management.
 * @param markMissing Flag indicating whether to mark missing values.
 * @param listener Callback function for view click events.
 * @param onFormFieldTextChangeListener Callback function for form field text change events.
 */
class FormPageFragmentAdapter(
    private val schemaManager: SchemaPresenter,
    private val markMissing: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit,
    private val onFormFieldTextChangeListener: ((FormPageFragmentAdapter, IndexPath, FormField) -> Unit)? = null
) : BaseSectionRecyclerViewAdapter(listener) {
    /**
     * Rebuilding items changes the section layout, so each section is one field, or one asset of
     * an asset field, in the page's order.
     */
    var formPage: FormPage? = null
        set(value) {
            field = value
            items.clear()

            // A null page leaves items empty, so the list shows nothing.
            field?.run {
                order?.forEach { fieldId ->
                    fields?.get(fieldId)?.run {
                        if (fieldType == FormFieldType.Asset) {
                            // An asset field gets one section per asset, so a field with null or
                            // empty assets produces no section at all.
                            assets?.forEach { currentAsset ->
                                items.add(
                                    FormAssetViewModel(
                                        fieldId = fieldId,
                                        field = this,
                                        asset = currentAsset
                                    )
                                )
                            }
                        } else {
                            items.add(
                                FormFieldViewModel(
                                    fieldId = fieldId,
                                    field = this
                                )
                            )
                        }
                    }
                }
            }

            // A full refresh is needed because the number and kind of sections can change
            // completely.
            notifyDataSetChanged()
        }

    /**
     * Keys are the field id for plain fields and the asset id for asset fields, matching how
     * sections look up their media rows.
     */
    var medias: Map<String, MutableList<AtomMediaWithoutUser>>? = null
    /**
     * Holds only FormFieldViewModel or FormAssetViewModel; the casts elsewhere throw
     * ClassCastException on any other type.
     */
    var items = mutableListOf<Any>()
    /**
     * Read only when view holders are created, so changing it does not update holders that already
     * exist.
     */
    var isReadOnly = false

    /**
     * Gets the count of the sections in the RecyclerView.
     *
     * @return The count of the sections in the RecyclerView.
     */
    override fun getSectionCount(): Int {
        return items.count()
    }

    /**
     * Gets the count of the items in a specific section.
     *
     * @param section The index of the section.
     * @return The count of the items in the section.
     */
    override fun getItemCountInSection(section: Int): Int {
        // Row 0 is the field or asset itself and each media item adds a row; a field with 2 media
        // has 3 rows.
        return 1 + when (val item = items[section]) {
            is FormFieldViewModel -> medias?.get(item.fieldId)?.size ?: 0
            else -> medias?.get((item as FormAssetViewModel).asset.id)?.size ?: 0
        }
    }

    /**
     * Binds data to the given view holder at the specified index path.
     *
     * @param holder The view holder to bind data to.
     * @param indexPath The index path of the item.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context

        when (val item = items[indexPath.section]) {
            is FormAssetViewModel -> {
                when (holder) {
                    is FormAssetItemViewHolder -> {
                        holder.bindData(item.asset, markMissing)
                    }

                    is FormMediaItemViewHolder -> {
                        // Media rows start at row 1, so row 1 maps to index 0 of the media list.
                        medias?.get(item.asset.id)?.get(indexPath.row - 1)?.run {
                            holder.bindData(this)
                        }
                    }
                }
            }

            is FormFieldViewModel -> {
                when (holder) {
                    is DescriptionItemViewHolder -> {
                        holder.bindData(
                            if (item.field.fieldType == FormFieldType.Unknown) {
                                context.getString(R.string.unsupported_form_field_type)
                            } else {
                                item.field.text
                            }
                        )
                    }

                    is HeadlineItemViewHolder -> {
                        holder.bindData(item.field.text)
                    }

                    is FormFieldEditItemViewHolder -> {
                        holder.bindData(item.field)
                    }

                    is FormFieldWebViewHolder -> {
                        holder.bindData(item.field)
                    }

                    is FormMediaItemViewHolder -> {
                        medias?.get(item.fieldId)?.get(indexPath.row - 1)?.run {
                            holder.bindData(this)
                        }
                    }
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Field rows use the field type ordinal, which is never negative, so it cannot collide
        // with the negative asset and media constants.
        return if (indexPath.row == 0) {
            when (items[indexPath.section]) {
                is FormAssetViewModel -> VIEW_TYPE_ASSET
                else -> (items[indexPath.section] as FormFieldViewModel).field.fieldType.ordinal
            }
        } else {
            VIEW_TYPE_MEDIA
        }
    }

    /**
     * Creates a new view holder based on the view type.
     *
     * @param inflater The layout inflater.
     * @param parent The parent ViewGroup.
     * @param viewType The view type.
     * @return The newly created view holder.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            // canEdit is evaluated once per created holder.
            VIEW_TYPE_MEDIA -> {
                FormMediaItemViewHolder(
                    ItemViewFormFieldMediaBinding.inflate(inflater, parent, false),
                    canEdit()
                )
            }

            VIEW_TYPE_ASSET -> {
                FormAssetItemViewHolder(
                    schemaManager,
                    ItemViewFormFieldAssetBinding.inflate(inflater, parent, false),
                    canEdit()
                )
            }

            else -> {
                // This reverses getItemViewType, which maps a field type to its ordinal.
                when (FormFieldType.entries[viewType]) {
                    FormFieldType.Title -> {
                        HeadlineItemViewHolder(
                            binding = ItemViewHeadlineBinding.inflate(inflater, parent, false)
                        )
                    }

                    // Unknown shares the description holder so that onBindViewHolder can show the
                    // unsupported-type message.
                    FormFieldType.Description, FormFieldType.Unknown -> {
                        DescriptionItemViewHolder(
                            binding = ItemViewDescriptionBinding.inflate(inflater, parent, false)
                        )
                    }

                    FormFieldType.IFrame -> {
                        FormFieldWebViewHolder(
                            binding = ItemViewFormFieldWebBinding.inflate(inflater, parent, false),
                        )
                    }

                    else -> {
                        // The holder reports a flat adapter position, which is converted back to a
                        // section and row before the listener is called.
                        FormFieldEditItemViewHolder(
                            ItemViewFormFieldEditBinding.inflate(inflater, parent, false),
                            canEdit()
                        ) { position: Int, formField: FormField ->
                            onFormFieldTextChangeListener?.invoke(
                                this,
                                getIndexPath(position),
                                formField
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Invokes the callback with the index path of the media row for every section whose field or asset
     * owns the media, then once with null.
     */
    private fun getMediaIndexPath(media: AtomMedia, callback: (IndexPath?) -> Unit) {
        // One media subject can match more than one section, and each match gets its own callback.
        items.forEachIndexed { index, any ->
            if ((any as? FormFieldViewModel)?.fieldId == media.subjectId ||
                (any as? FormAssetViewModel)?.asset?.id == media.subjectId
            ) {
                medias?.get(media.subjectId)?.run {
                    indexOfFirst { it.isSame(media) }.run {
                        // An index of -1 means the media is not in medias, so no row is reported
                        // for this section.
                        if (this >= 0) {
                            // Adds 1 to skip the header row; media at index 0 is row 1.
                            callback(IndexPath(index, this + 1))
                        }
                    }
                }
            }
        }

        // Sent once after all matches; the current callers ignore null.
        callback(null)
    }

    /**
     * Notifies the adapter that a media item has been added.
     *
     * @param media The media item that has been added.
     */
    fun onMediaAdded(media: AtomMedia) {
        // The media must already be in medias, otherwise no row is found and no insert is
        // notified.
        getMediaIndexPath(media) {
            it?.run {
                notifyItemInserted(this)
            }
        }
    }

    /**
     * Callback function invoked when a media item is deleted.
     *
     * @param media The deleted media item.
     */
    fun onMediaDeleted(media: AtomMedia) {
        // A full refresh is used because once the media is removed, its old row can no longer be
        // found through getMediaIndexPath.
        medias?.get(media.subjectId)?.removeIf { it.isSame(media) }
        notifyDataSetChanged()
    }

    /**
     * Notifies the adapter that a media item has been renamed.
     *
     * @param media The media item that has been renamed.
     */
    fun onMediaRenamed(media: AtomMedia) {
        getMediaIndexPath(media) {
            it?.run {
                notifyItemChanged(this)
            }
        }
    }

    /**
     * Checks whether the form is editable and the current user has permission to edit form fields.
     *
     * @return `true` if the form can be edited, `false` otherwise.
     */
    private fun canEdit() =
        !isReadOnly && UserPermissionChecker.hasPermission(Permission.EditFormField)

    companion object {
        // Negative so they stay apart from the field type ordinals used as view types.
        const val VIEW_TYPE_ASSET = -1
        const val VIEW_TYPE_MEDIA = -2
    }
}
