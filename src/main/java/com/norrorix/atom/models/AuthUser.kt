/*
 * Carries a signed-in user's profile across Android process boundaries through hand-written
 * Parcelable support. writeToParcel and Creator.createFromParcel must stay mirror images. Fields
 * go out and come back in one fixed order: id, the verified flag, organizations, four optional
 * strings, then email. The nullable organization list is preceded by a presence flag and then a
 * count.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AuthUser(
        var id: String,
        var emailVerified: Boolean,
        var organizations: List<UserOrganization>?,
        var firstName: String?,
        var lastName: String?,
        var name: String?,
        var photoUrl: String?,
        var email: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthUser> = Creator()
    }

    class Creator : Parcelable.Creator<AuthUser> {
        override fun createFromParcel(parcel: Parcel): AuthUser {
            // id and email are read with !!, so a parcel holding null at either position throws a
            // NullPointerException while the user is rebuilt.
            return AuthUser(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    // a leading flag tells whether the organization list was written at all
                    if (parcel.readInt() == 0) null else {
                        val count = parcel.readInt()
                        val organizationList = ArrayList<UserOrganization>(count)
                        repeat(count) { organizationList.add(parcelableCreator<UserOrganization>().createFromParcel(parcel)) }
                        organizationList},
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AuthUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (emailVerified) 1 else 0)
        // Copied to a local so the smart cast to non-null holds for the mutable var property.
        val organization = organizations
        if (organization == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(organization.size)
            // Each organization writes itself in place, and the reader uses the count to know how
            // many to read back.
            organization.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(name)
        dest.writeString(photoUrl)
        dest.writeString(email)
    }
}
