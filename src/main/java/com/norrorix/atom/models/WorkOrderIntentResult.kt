/*
 * Copies a work order into a Parcelable snapshot (removal flag, id, name, status, due date and
 * tasks, each task holding its user groups and users) so it can cross an Android Parcel. The
 * companion's from builds the snapshot from a WorkOrder, writeToParcel walks the tree depth first,
 * and each CREATOR reads the same fields back in the same order. Nullable lists and values are
 * preceded by an int marker, 0 for null and 1 for present, and lists then carry their element
 * count. Writer and reader of each class must stay in lockstep, because the parcel holds no field
 * names.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.norrorix.atom.models.enums.WorkOrderStatus
import java.util.Date

data class WorkOrderIntentResult(
    val isRemoved: Boolean,
    val id: String?,
    val name: String,
    val status: WorkOrderStatus,
    val dueDate: Date?,
    val tasks: List<Task>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean travels as an int, and the Creator turns any non-zero value back into true.
        parcel.writeInt(if (isRemoved) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(name)
        // The enum is stored by its constant name and rebuilt with valueOf, which throws
        // IllegalArgumentException if the name is not a WorkOrderStatus constant.
        parcel.writeString(status.name)
        // Date is Serializable, so a null due date is written as null and comes back null through
        // readSerializable cast to Date?.
        parcel.writeSerializable(dueDate)
        // Marker 0 means null; otherwise 1, the size, then each task's fields inline, so two tasks
        // give 1, 2, task one, task two. An empty list writes 1, 0 and reads back as an empty
        // list, not null.
        if (tasks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tasks.size)
            tasks.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    data class Task(
        val id: String?,
        val name: String?,
        val groups: List<UserGroup>?,
        val users: List<User>?
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * With groups null and two users this writes id, name, 0, 1, 2, then both users' fields;
         * createFromParcel reads groups before users in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            if (groups == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(groups.size)
                groups.forEach { it.writeToParcel(parcel, flags) }
            }
            if (users == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(users.size)
                users.forEach { it.writeToParcel(parcel, flags) }
            }
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Task, which
         * Parcelable lookup needs.
         */
        companion object CREATOR : Parcelable.Creator<Task> {
            override fun createFromParcel(parcel: Parcel) = Task(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The list is presized with the count read from the parcel, then exactly that
                    // many groups are parsed in place.
                    val n = parcel.readInt()
                    val groups = ArrayList<UserGroup>(n)
                    for (i in 0 until n) groups.add(UserGroup.CREATOR.createFromParcel(parcel))
                    groups
                },
                if (parcel.readInt() == 0) null else {
                    val n = parcel.readInt()
                    val users = ArrayList<User>(n)
                    for (i in 0 until n) users.add(User.CREATOR.createFromParcel(parcel))
                    users
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<Task>(size)
        }

        data class UserGroup(
            val id: String?,
            val name: String,
            val colorId: Int?,
            val userCount: Int
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
                // A nullable Int gets its own marker, so a colorId of 0 writes 1, 0 and stays
                // distinct from null, which writes only 0.
                if (colorId == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(colorId)
                }
                parcel.writeInt(userCount)
            }

            companion object CREATOR : Parcelable.Creator<UserGroup> {
                /**
                 * name is read with !!, so a null in that slot throws NullPointerException here.
                 */
                override fun createFromParcel(parcel: Parcel) = UserGroup(
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt()
                )
                override fun newArray(size: Int) = arrayOfNulls<UserGroup>(size)
            }
        }

        data class User(
            val id: String,
            val status: UserStatus?,
            val firstName: String,
            val lastName: String,
            val photoUrl: String?,
            val email: String?
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                // status follows a marker and is stored by name; reading passes it to
                // UserStatus.valueOf, which throws on an unknown name.
                if (status == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(status.name)
                }
                parcel.writeString(firstName)
                parcel.writeString(lastName)
                parcel.writeString(photoUrl)
                parcel.writeString(email)
            }

            companion object CREATOR : Parcelable.Creator<User> {
                /**
                 * id, firstName and lastName are read with !! and throw if null, while photoUrl
                 * and email may come back null.
                 */
                override fun createFromParcel(parcel: Parcel) = User(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else UserStatus.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<User>(size)
            }
        }
    }

    class Creator : Parcelable.Creator<WorkOrderIntentResult> {
        override fun createFromParcel(parcel: Parcel) = WorkOrderIntentResult(
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            WorkOrderStatus.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date?,
            if (parcel.readInt() == 0) null else {
                val n = parcel.readInt()
                val tasks = ArrayList<Task>(n)
                for (i in 0 until n) tasks.add(Task.CREATOR.createFromParcel(parcel))
                tasks
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<WorkOrderIntentResult>(size)
    }

    companion object {
        const val paramName = "work"

        @JvmField
        val CREATOR: Parcelable.Creator<WorkOrderIntentResult> = Creator()

        /**
         * Maps a WorkOrder and its nested tasks, groups and users into the snapshot types, keeping
         * null lists null; a null group userCount becomes 0, so a missing count and a zero count
         * look the same afterwards.
         */
        fun from(isRemoved: Boolean, work: WorkOrder) = WorkOrderIntentResult(
            isRemoved,
            work.id,
            work.name,
            work.status,
            work.dueDate,
            work.tasks?.map { t ->
                Task(
                    t.id,
                    t.name,
                    t.userGroups?.map { g ->
                        Task.UserGroup(
                            g.id,
                            g.name,
                            g.colorId,
                            g.userCount ?: 0
                        )
                    },
                    t.users?.map { u ->
                        Task.User(
                            u.id,
                            u.status,
                            u.firstName,
                            u.lastName,
                            u.photoUrl,
                            u.email
                        )
                    }
                )
            }
        )
    }
}
