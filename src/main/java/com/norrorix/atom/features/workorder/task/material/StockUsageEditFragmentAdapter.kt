/*
 * Drives a RecyclerView form for editing one material stock usage entry: the asset, user, date,
 * optional start and end readings, amount used and total cost. setData must be called first; it
 * stores the view model data, builds or takes the entry, and calls extractFields to pick the rows,
 * each row being one Field whose ordinal is its view type. Text edits pass through
 * onQuantityChanged, and user or date picks through onUserSelected and onDateSelected. Each of
 * these changes the entry in place, rebinds the affected rows and calls valueChangeListener.
 * Whether rows are editable comes from canEdit, which depends on closed work, permissions and who
 * owns the entry.
 */
package com.norrorix.atom.features.workorder.task.material

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewTitleValueInputBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDecimalNumberForInput
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleValueInputItemViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserName
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StockUsageEditFragmentAdapter(
    val schemaManager: SchemaPresenter,
    val valueChangeListener: () -> Unit,
    listener: (v: View, position: Int, id: Boolean) -> Unit,
) : BaseRecyclerViewAdapter(listener) {

    /**
     * One row kind per constant; the ordinal serves as the view type, so getItemViewType and
     * onCreateViewHolder stay in step when constants are reordered.
     */
    enum class Field {
        Asset, User, Date,
        Used,
        TotalCost,

        StartEndReadingLabel,
        StartReading,
        EndReading,
    }

    var data: StockUsageFragmentViewModel.Data? = null
    /**
     * Read fresh from data each time, so it is false until setData has run or when there is no
     * material asset.
     */
    private val calculateByReading: Boolean get() = data?.materialAsset?.isStartEndCalculated ?: false

    /**
     * Each assignment also puts entry.copy() into currentEntry; the edit methods here change only
     * entry, so currentEntry keeps what was set at assignment.
     */
    var entry: MaterialAssetEntry? = null
        set(value) {
            field = value
            currentEntry = value?.copy()
        }
    var fields: MutableList<Field> = arrayListOf()
    var currentEntry: MaterialAssetEntry? = null

    fun setData(data: StockUsageFragmentViewModel.Data, usage: MaterialAssetEntry?, highestEndReading: Double?) {
        this.data = data
        val session = SessionManager.shared.currentSession
        val currentUser = session.user
        // The current user is pre-filled only when assigned to the task
        val currentTaskUser = if (currentUser != null && data.task.users?.firstOrNull { it.id == currentUser.id } != null) {
            currentUser
        } else {
            null
        }
        // A new entry in calculated mode gets numeric readings rather than nulls, because 0.0
        // there means "not entered". For example, a highest end reading of 120 gives start 120 and
        // end 0.0. Without calculation, a highest end reading of 0.0 or none leaves start null.
        val calculateByReading = data.materialAsset?.isStartEndCalculated ?: false

        // materialAsset must be non-null when no existing usage is passed, or the !! throws.
        entry = usage ?: MaterialAssetEntry(
            parentLocalId = data.materialAsset!!.localId,
            id = "",
            assetId = data.materialAsset.assetId,
            startReading = (if (calculateByReading) highestEndReading ?: 0.0 else highestEndReading?.takeIf { it > 0.0 }),
            endReading = if (calculateByReading) 0.0 else null,
            date = Calendar.getInstance().toAtomFormat(),
            userId = currentTaskUser?.id,
            user = currentTaskUser?.let { UserName(it.firstName, it.lastName) },
            amount = 0.0,
        )
        extractFields()
    }

    private fun extractFields() {
        // Reuses the same list object, so anyone holding fields sees the new rows. Readings appear
        // only when the asset uses start/end readings, and the explanatory label appears only when
        // it also calculates the amount from them.
        fields = fields.apply {
            clear()
            addAll(arrayOf(Field.Asset, Field.User, Field.Date))
            if (data?.materialAsset?.isStartEndReading == true) {
                if (calculateByReading) add(Field.StartEndReadingLabel)
                add(Field.StartReading)
                add(Field.EndReading)
            }
            add(Field.Used)
            add(Field.TotalCost)
        }

        notifyDataSetChanged()
    }

    fun onDateSelected(date: Date) {
        entry?.date = date
        // Only the Date row is rebound; valueChangeListener then reports the change outward.
        notifyItemChanged(fields.indexOf(Field.Date))
        valueChangeListener()
    }

    fun onUserSelected(user: AtomUser) {
        entry?.userId = user.id
        entry?.user = UserName(user.firstName, user.lastName)
        notifyItemChanged(fields.indexOf(Field.User))
        valueChangeListener()
    }

    override fun getItemCount(): Int = fields.size

    /**
     * The enum ordinal doubles as the view type, which onCreateViewHolder turns back into a Field.
     */
    override fun getItemViewType(position: Int) = fields[position].ordinal

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val field = Field.values()[viewType]
        return when (field) {
            Field.Asset -> IconTitleSubtitleViewHolder(
                ItemViewIconTitleSubtitleBinding.inflate(layoutInflater, parent, false),
                useDefaultBackground = true,
                isClickable = false,
            ).apply { titleView.setTextSizeFromSPResource(R.dimen.text_size_large) }
            // Clickability comes from canEdit at the moment the holder is created, not at each
            // bind.
            Field.User, Field.Date -> IconNameValueViewHolder(
                ItemViewIconNameValueBinding.inflate(layoutInflater, parent, false),
                clickable = canEdit() && (field == Field.Date || field == Field.User),
                valueGravity = Gravity.END,
            ).apply {
                // Extra bottom padding separates the date from the reading rows that follow in
                // calculated mode.
                if (field == Field.Date && calculateByReading) setBottomPadding(R.dimen.margin_default)
            }
            Field.Used -> TitleValueInputItemViewHolder(
                ItemViewTitleValueInputBinding.inflate(layoutInflater, parent, false),
                isEditable = canEdit(),
                decimalInput = true,
                textChangeListener = { holder,_,text, _ -> onQuantityChanged(holder, field, text) },
            ).apply {
                valueInputView.setTextDirection(View.TEXT_DIRECTION_LOCALE)
                setTopBottomPadding(R.dimen.margin_small)
                setBottomPadding(R.dimen.margin_medium)
            }
            Field.TotalCost -> IconNameValueViewHolder(
                ItemViewIconNameValueBinding.inflate(layoutInflater, parent, false),
                clickable = false,
                valueGravity = Gravity.END,
            ).apply {
                valueView.setBoldText(true)
                if (calculateByReading) setTopBottomPadding(R.dimen.margin_default)
            }
            Field.StartEndReadingLabel -> DescriptionItemViewHolder(
                ItemViewDescriptionBinding.inflate(layoutInflater, parent, false),
                textColor = R.color.secondaryText,
                topBottomPadding = R.dimen.margin_half
            )
            Field.StartReading, Field.EndReading -> TitleValueInputItemViewHolder(
                ItemViewTitleValueInputBinding.inflate(layoutInflater, parent, false),
                isEditable = canEdit(),
                decimalInput = true,
                textChangeListener = { holder,_,text, _ -> onQuantityChanged(holder, field, text) },
            ).apply {
                valueInputView.setTextDirection(View.TEXT_DIRECTION_LOCALE)
                setTopBottomPadding(R.dimen.margin_small)
                // Without calculation, a blank reading stays null instead of 0.0, so the input has
                // no hint.
                if (!calculateByReading) valueInputView.hint = null
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        val data = data
        // Same rule as the calculateByReading property, read from the local data snapshot.
        val calculateByReading = data?.materialAsset?.isStartEndCalculated ?: false

        when (fields[position]) {
            Field.Asset -> (holder as IconTitleSubtitleViewHolder).bindData(
                schemaManager.get(data!!.materialAsset!!.schemaId),
                data.materialAsset,
                data.usageSummary,
            )
            // Shows the user's name when set. Otherwise it shows "select" if the task has users,
            // or a null value with the no-assignees hint when it has none; in that case every
            // child view is disabled.
            Field.User -> {
                (holder as IconNameValueViewHolder).bindData(
                    null,
                    name = context.getString(R.string.user),
                    value = entry?.user?.name
                        ?: data?.task?.users?.takeIf { it.isNotEmpty() }?.let { context.getString(R.string.select) },
                    hint = context.getString(R.string.no_assignees),
                    valueColor = if (canEdit()) R.color.colorAccent else R.color.primaryText
                )
                holder.itemView.setEnableAllChildren(data?.task?.users?.isNotEmpty() == true)
            }
            Field.Date -> (holder as IconNameValueViewHolder).bindData(
                null,
                name = context.getString(R.string.date),
                value = entry?.date?.formatDateOnly() ?: context.getString(R.string.select),
                hint = null,
                valueColor = if (canEdit()) R.color.colorAccent else R.color.primaryText
            )
            Field.Used -> (holder as TitleValueInputItemViewHolder).bindData(
                name = context.getString(R.string.used),
                value = entry?.amount?.takeIf { it != 0.0 }?.formatDecimalNumberForInput(10),
                rightLabel = data!!.materialAsset!!.unit.uppercase(Locale.ROOT)
            )
            // Cost is rate times amount, with a negative amount counted as zero. For example, rate
            // 2.5 and amount 4 give 10.0 before currency formatting, and amount −3 gives 0.
            Field.TotalCost -> (holder as IconNameValueViewHolder).bindData(
                null,
                name = context.getString(R.string.total_cost),
                value = (data!!.materialAsset!!.rate * (entry?.amount?.takeIf { it >= 0.0 } ?: 0.0)).formatCurrency(),
                hint = null
            )
            Field.StartEndReadingLabel -> (holder as DescriptionItemViewHolder).bindData(desc = context.getString(R.string.desc_start_end_calculation))
            Field.StartReading -> (holder as TitleValueInputItemViewHolder).bindDataWithError(
                name = context.getString(R.string.start_reading),
                value = entry?.startReading?.takeUnless { calculateByReading && it == 0.0 }?.formatDecimalNumberForInput(10),
                isError = !isValidStartEndReadingInput(),
                errorMessage = getErrorMessage(Field.StartReading)
            )
            Field.EndReading -> (holder as TitleValueInputItemViewHolder).bindDataWithError(
                name = context.getString(R.string.end_reading),
                value = entry?.endReading?.takeUnless { calculateByReading && it == 0.0 }?.formatDecimalNumberForInput(10),
                isError = !isValidStartEndReadingInput(),
                errorMessage = getErrorMessage(Field.EndReading)
            )
        }
    }

    /**
     * The User row always gets a full line above it; in calculated mode the cost and label rows
     * get an indented line.
     */
    override fun onDrawTopDivider(position: Int) = when (fields[position]) {
        Field.User -> BaseDividerItemDecoration.Divider.Line
        Field.TotalCost, Field.StartEndReadingLabel -> if (calculateByReading) BaseDividerItemDecoration.Divider.LineIndent else BaseDividerItemDecoration.Divider.None
        else -> super.onDrawTopDivider(position)
    }

    private fun onQuantityChanged(holder: TitleValueInputItemViewHolder, field: Field, text: String) {
        // Text that doesn't parse, empty text included, becomes 0.0 in calculated mode and null
        // otherwise. Used stores 0.0 in place of null.
        val number = text.toDoubleOrNull() ?: if (calculateByReading) 0.0 else null
        when (field) {
            Field.Used -> entry?.amount = number ?: 0.0
            Field.StartReading -> entry?.startReading = number
            Field.EndReading -> entry?.endReading = number
            else -> return
        }

        if (field == Field.StartReading || field == Field.EndReading) {
            if (calculateByReading) {
                // In calculated mode, used equals end minus start. For example, start 120 and end
                // 150 give 30. A missing end, or one not entered (0.0), gives 0.0.
                entry?.amount = entry?.endReading?.takeUnless { it == 0.0 }?.let { it - (entry?.startReading ?: 0.0) } ?: 0.0
                notifyItemChanged(fields.indexOf(Field.Used))
            }
            // The edited row's error is updated on its own holder, while the other reading row is
            // rebound so its error state follows the new values.
            holder.updateError(!isValidStartEndReadingInput(), getErrorMessage(field))
            val oppositeField = if (field == Field.StartReading) Field.EndReading else Field.StartReading
            notifyItemChanged(fields.indexOf(oppositeField))
        } else if (calculateByReading) {
            // Editing Used in calculated mode moves the start reading instead of the end. For
            // example, end 150 and used 30 give start 120. A missing end makes start null, and an
            // end not entered yet (0.0) leaves start as it is.
            entry?.startReading = entry?.endReading?.let { if (it == 0.0) entry?.startReading else it - (entry?.amount ?: 0.0) }
            notifyItemChanged(fields.indexOf(Field.StartReading))
            notifyItemChanged(fields.indexOf(Field.EndReading))
        }

        // Cost depends on the amount, which any branch above may have changed, so it is rebound
        // after every edit.
        notifyItemChanged(fields.indexOf(Field.TotalCost))
        valueChangeListener()
    }

    /**
     * Unfinished input counts as valid: a null reading without calculation, or a 0.0 reading with
     * it. Only when both readings are present does the entry's own end-reading check apply,
     * together with the rule that no reading is negative.
     */
    private fun isValidStartEndReadingInput(): Boolean {
        if (!calculateByReading) {
            if (entry?.startReading == null) return true
            if (entry?.endReading == null) return true
        }
        if (calculateByReading) {
            if (entry?.startReading == 0.0) return true
            if (entry?.endReading == 0.0) return true
        }
        return entry?.isValidEndReading(calculateByReading) == true && !entry!!.isAnyReadingMinus
    }

    /**
     * Returns a string resource id, or null when there is nothing to show. A negative reading puts
     * the message on the start row only. Otherwise the end row gets the invalid-end message when
     * isValidEndReading fails.
     */
    fun getErrorMessage(field: Field): Int? {
        if (isValidStartEndReadingInput()) return null
        return when (field) {
            Field.StartReading -> if (entry?.isAnyReadingMinus == true) R.string.invalid_reading else null
            Field.EndReading -> if (entry?.isAnyReadingMinus == true || entry?.isValidEndReading(calculateByReading) == true) null else R.string.invalid_end_reading
            else -> null
        }
    }

    /**
     * True when the user has the permission to edit other users' stock usage.
     */
    fun canSelectOtherUser() = UserPermissionChecker.hasPermission(Permission.EditAssetStockUsageOthers)

    /**
     * Closed work blocks all editing. An entry with no user needs only the plain edit permission.
     * The "others" permission allows editing anyone's entry, and without it the plain permission
     * applies only when the entry's user is the current session user.
     */
    fun canEdit(): Boolean {
        if (data?.work?.isClosed == true) return false

        val session = SessionManager.shared.currentSession
        val currentUserId = session.user?.id
        return if (entry?.userId == null) {
            UserPermissionChecker.hasPermission(Permission.EditAssetStockUsage)
        } else if (UserPermissionChecker.hasPermission(Permission.EditAssetStockUsageOthers)) {
            true
        } else UserPermissionChecker.hasPermission(Permission.EditAssetStockUsage) && currentUserId == entry?.userId
    }

}
