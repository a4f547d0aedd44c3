/*
 * Describes a work template and rebuilds it from a parcel, keeping write and read order in
 * lockstep. It maps the template's folder id path onto a folder tree to get folder names or folder
 * objects, and picks a drawable from the parent and child fields. Nullable flags and the type are
 * parcelled as a presence int followed by the value.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.norrorix.atom.R
import com.norrorix.atom.repository.graphql.type.WorkOrderType

data class WorkTemplate (
	var id: String,
	var name: String,
	var schemaId: String?,
	var folderPath: List<String>,
	var isParent: Boolean?,
	var parentId: String?,
	var type: WorkOrderType?,
	var appointmentsEnabled: Boolean?,
	var details: Details? = null
) : Parcelable {
	data class Details(
		val fields: List<CustomField> = listOf(),
		val tasks: List<WorkTask> = listOf(),
		val leadAssigneeId: String? = null,
		val preferences: WorkPreferences? = null
	)

	val iconRes: Int get() = getIconRes(isParent, parentId)

	/**
	 * A null type also counts as true here, since only the TASK_ASSETS_AND_LOCATIONS value gives
	 * false.
	 */
	val isSAL: Boolean get() = type != WorkOrderType.TASK_ASSETS_AND_LOCATIONS
	fun requiresSchema() = !schemaId.isNullOrEmpty()

	// Walks the folder tree along folderPath (skipping the root id) and collects folder names
	fun getPathNameList(rootFolder: WorkTemplateFolder?) : List<String> {
		val pathNames = arrayListOf<String>()

		var folder: WorkTemplateFolder? = rootFolder
		// The first path id is skipped because rootFolder stands for it; if an id has no matching
		// child, folder turns null and every later id adds nothing.
		folderPath.drop(1).forEach { id ->
			folder?.let {
				pathNames += folder!!.name
				folder = folder!!.children.firstOrNull { it.id == id }
			}
		}

		// Adds the last folder reached. For a path [r, a, b] that matches fully, the result is the
		// names of r, a and b.
		folder?.let { pathNames += folder!!.name }

		return pathNames
	}

	fun getPath(rootFolder: WorkTemplateFolder?): List<WorkTemplateFolder> {
		val folderPath = arrayListOf<WorkTemplateFolder>()

		var folder: WorkTemplateFolder? = rootFolder
		// Takes this.folderPath because the local list of the same name shadows the property.
		this.folderPath.drop(1).forEach { id ->
			folder?.let {
				folderPath += folder!!
				folder = folder!!.children.firstOrNull { it.id == id }
			}
		}

		folder?.let { folderPath += folder!! }

		return folderPath
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.id)
		dest.writeString(this.name)
		dest.writeString(this.schemaId)
		dest.writeStringList(this.folderPath)
		// Nullable values are prefixed with a presence flag
		val isParent = this.isParent
		if (isParent == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (isParent) 1 else 0)
		}
		dest.writeString(this.parentId)
		val type = this.type
		if (type == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(type.name)
		}
		val appointmentsEnabled = this.appointmentsEnabled
		if (appointmentsEnabled == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (appointmentsEnabled) 1 else 0)
		}
		// Details go last, so createFromParcel must read them last with DetailsParceler.create.
		with(DetailsParceler) { this@WorkTemplate.details.write(dest, flags) }
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WorkTemplate> = object : Parcelable.Creator<WorkTemplate> {
			override fun createFromParcel(source: Parcel): WorkTemplate {
				// The arguments are read in exactly the order writeToParcel wrote them; changing
				// one side alone shifts every later field.
				return WorkTemplate(
					source.readString()!!,
					source.readString()!!,
					source.readString(),
					source.createStringArrayList()!!,
					if (source.readInt() == 0) null else source.readInt() != 0,
					source.readString(),
					if (source.readInt() == 0) null else WorkOrderType.valueOf(source.readString()!!),
					if (source.readInt() != 0) source.readInt() != 0 else null,
					DetailsParceler.create(source)
				)
			}

			override fun newArray(size: Int): Array<WorkTemplate?> {
				return arrayOfNulls(size)
			}

		}

		/**
		 * Regular needs both values null, and parent needs isParent true with no parentId.
		 * Everything else is child, for example isParent false with parentId null, or any non-null
		 * parentId.
		 */
		fun getIconRes(isParent: Boolean?, parentId: String?): Int {
			return if (isParent == null && parentId == null) {
				R.drawable.ic_work_type_regular
			} else if (isParent == true && parentId == null) {
				R.drawable.ic_work_type_parent
			} else {
				R.drawable.ic_work_type_child
			}
		}
	}
}
