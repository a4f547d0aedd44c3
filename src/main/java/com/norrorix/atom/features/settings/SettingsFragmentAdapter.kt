/*
 * Builds the settings screen as a sectioned list. The Section enum fixes the section order and the
 * rows in each section, so every IndexPath maps to a Field by section ordinal and row position.
 * Nothing shows until setData supplies a user. After that, the sync data drives the data-sync
 * row's subtitle and showSyncBadge drives its badge count. Each Field gets its own view type,
 * holder and binding. Spacing and dividers are chosen from each row's field and section.
 */
package com.norrorix.atom.features.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.databinding.ItemViewTitleSubtitleValueBinding
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.foundation.extension.formatDateAndTimeLocalTimeZone
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleValueViewHolder
import com.norrorix.atom.models.AtomUser

class SettingsFragmentAdapter(
  listener: (View?, IndexPath, Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {
  /**
   * Declaration order is both the on-screen order and the section index, and each fields() list is
   * the row order within its section, so reordering either shifts every IndexPath used below.
   */
  enum class Section {
    Profile {
      override fun fields() = listOf(Field.Profile)
    },
    General {
      override fun fields() = listOf(
        Field.SectionTitle, Field.Notification, Field.DataSync
      )
    },
    Privacy {
      override fun fields() = listOf(Field.SectionTitle, Field.Location)
    },
    SignOut {
      override fun fields() = listOf(Field.SignOut)
    };

    abstract fun fields(): List<Field>
  }

  /**
   * Ordinals double as view types, which lets onCreateViewHolder recover the field with
   * Field.values()[viewType].
   */
  enum class Field {
    SectionTitle,
    Profile,
    Notification,
    Location,
    DataSync,
    SignOut
  }

  /**
   * Setting this rebinds only the data-sync row, General section 1, row 2, so the badge updates
   * without redrawing the list.
   */
  var showSyncBadge = false
    set(value) {
      field = value
      notifyChanged(Section.General, Field.DataSync)
    }

  private var syncData: SyncManager.Data? = null
  private var user: AtomUser? = null

  /**
   * Finds a row from the section ordinal and the field's position in that section's list; a field
   * the section lacks yields row -1.
   */
  private fun notifyChanged(section: Section, field: Field) {
    notifyItemChanged(IndexPath(section.ordinal, section.fields().indexOf(field)))
  }

  /**
   * Reverses the mapping: IndexPath(2, 1) is Privacy's second field, Location. Indices outside a
   * section's list throw.
   */
  fun getField(indexPath: IndexPath) = Section.values()[indexPath.section].fields()[indexPath.row]

  /**
   * Both values are replaced together and the whole list is redrawn, since the section count goes
   * from 0 to all sections once a user exists.
   */
  fun setData(user: AtomUser, syncData: SyncManager.Data) {
    this.user = user
    this.syncData = syncData

    notifyDataSetChanged()
  }

  /** Data **/

  override fun getSectionCount() = if (user != null) Section.values().size else 0

  /**
   * Returns the full count even without data; a section count of 0 keeps these rows unused while
   * user is null.
   */
  override fun getItemCountInSection(section: Int) = Section.values()[section].fields().size

  // The view type is the field's ordinal, so each field gets its own holder layout
  override fun getItemViewType(indexPath: IndexPath) = getField(indexPath).ordinal

  override fun onCreateViewHolder(
    inflater: LayoutInflater, parent: ViewGroup, viewType: Int
  ): BaseRecyclerViewHolder {
    return when (Field.values()[viewType]) {
      Field.SectionTitle -> {
        // One holder type serves both General and Privacy titles; the text is picked in
        // onBindViewHolder.
        SectionTitleViewHolder(ItemViewSectionTitleBinding.inflate(inflater, parent, false), false, false)
      }

      Field.Profile ->TeamMemberItemViewHolder(ItemViewTeamMemberBinding.inflate(inflater, parent,
        false), false, 60, true)

      Field.Location, Field.Notification -> {
        TitleItemViewHolder2(ItemViewTitle2Binding.inflate(inflater, parent, false),
          clickable = true).also {
          // The chevron is made non-clickable and only marks the row as leading somewhere, while
          // the row itself is created clickable.
          it.menuButton.apply {
            isClickable = false
            setImageResource(R.drawable.ic_chevron_right)
          }
        }
      }

      Field.DataSync -> {
        // The value view is styled as a badge so the count bound from showSyncBadge appears there.
        TitleSubtitleValueViewHolder(
          ItemViewTitleSubtitleValueBinding.inflate(inflater, parent, false),
          true, true, false,
          R.drawable.ic_chevron_right,
          R.color.secondaryText
        ).also { it.makeValueViewBadgeStyle() }
      }

      Field.SignOut -> {
        TitleItemViewHolder2(ItemViewTitle2Binding.inflate(inflater, parent, false),
          clickable = true,
          textColor = R.color.rejectColor)
      }
    }
  }

  override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
    val context = holder.itemView.context
    when (getField(indexPath)) {
      Field.Profile -> {
        // With no user the list has no sections, so this row is only bound after setData.
        user?.let {
          (holder as TeamMemberItemViewHolder).bindData(it, true)
        }
      }

      Field.SectionTitle -> {
        if (holder is SectionTitleViewHolder) {
          // Only General and Privacy contain SectionTitle, so any section other than Privacy gets
          // the general title.
          when (Section.values()[indexPath.section]) {
            Section.Privacy -> holder.bindData(R.string.privacy)
            else -> holder.bindData(R.string.general)
          }
        }
      }

      Field.Notification -> {
        (holder as TitleItemViewHolder2).bindData(context.getString(R.string.notifications))
      }

      Field.Location -> {
        (holder as TitleItemViewHolder2).bindData(context.getString(R.string.location))
      }

      Field.DataSync -> {
        (holder as TitleSubtitleValueViewHolder).bindData(
          title = context.getString(R.string.data_sync),

          subtitle = syncData?.let {
            // Subtitle precedence: null with no sync data, a syncing message while Syncing,
            // otherwise the last-synced time, or null when no date is recorded.
            if (it.status == SyncManager.Status.Syncing) {
              context.getString(R.string.data_syncing)
            } else {
              syncData?.lastSyncedDate?.formatDateAndTimeLocalTimeZone()?.let { date ->
                context.getString(R.string.last_synced, date)
              }
            }
          },
          badge = if (showSyncBadge) 1 else 0
        )
      }

      Field.SignOut -> {
        (holder as TitleItemViewHolder2).bindData(
          title = context.getString(R.string.sign_out)
        )
      }
    }
  }

  /** Item styles **/

  override fun getTopItemSpace(indexPath: IndexPath): Int {
    val field = getField(indexPath)
    // The first row of Profile and SignOut gets 30px above it, and the titled General and Privacy
    // sections get 18px; later rows use the base spacing.
    if (indexPath.row == 0 && field != Field.SectionTitle)
      return 30.px
    else if (indexPath.row == 0)
      return 18.px

    return super.getTopItemSpace(indexPath)
  }

  override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
    val field = getField(indexPath)
    // A line is drawn above the first row of Profile and SignOut; titled sections take the base
    // divider.
    if (indexPath.row == 0 && field != Field.SectionTitle)
      return BaseDividerItemDecoration.Divider.Line

    return super.onDrawTopDivider(indexPath)
  }

  override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
    // Every row outside Profile gets a line below it; Profile falls back to the base divider.
    if (Section.values()[indexPath.section] != Section.Profile)
      return BaseDividerItemDecoration.Divider.Line

    return super.onDrawBottomDivider(indexPath)
  }
}
