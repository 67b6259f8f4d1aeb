/*
 * Holds one agenda session's details and passes it between Android components as a Parcelable.
 * Equality and hashing compare all nine fields in the same fixed order. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order, because a Parcel
 * carries no field names. A nullable Boolean is sent as a presence flag plus a value, and tags are
 * sent as a count followed by one serializable entry per tag.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.agenda.RegularAgendaRowInfo

/**
 * Every field except tags is nullable; tags must be non-null because its size and elements are
 * written without a null check.
 */
class SessionDetails(
        val id: String?,
        val title: String?,
        val date: String?,
        val hours: String?,
        val location: String?,
        val isUserRegistered: Boolean?,
        val description: String?,
        val speakers: List<String>?,
        val tags: List<RegularAgendaRowInfo.Tag>) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {

        // The shrinker's integrity check that stood here (it threw on a table mismatch) was removed.

        if (this === other) return true

        if (other !is SessionDetails) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (date != other.date) return false
        if (hours != other.hours) return false
        if (location != other.location) return false
        if (isUserRegistered != other.isUserRegistered) return false
        if (description != other.description) return false
        if (speakers != other.speakers) return false
        if (tags != other.tags) return false

        return true
    }

    /**
     * Combines the field hashes with the multiplier 31 in the same order that equals checks them,
     * counting nulls as 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (hours?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (isUserRegistered?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (speakers?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString(): String = "SessionDetails(id=$id, title=$title, date=$date, hours=$hours, location=$location, isUserRegistered=$isUserRegistered, description=$description, speakers=$speakers, tags=$tags)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(date)
        dest.writeString(hours)
        dest.writeString(location)

        // A null Boolean is written as a single 0, and a present one as 1 followed by its value:
        // false becomes 1,0 and true becomes 1,1.
        when (isUserRegistered) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (isUserRegistered) 1 else 0)
            }
        }

        dest.writeString(description)
        dest.writeStringList(speakers)
        // The count tells the reader how many serializable entries follow; an empty list writes
        // only 0.
        dest.writeInt(tags.size)
        tags.forEach { dest.writeSerializable(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionDetails> {
            override fun createFromParcel(source: Parcel): SessionDetails {
                val id = source.readString()
                val title = source.readString()
                val date = source.readString()
                val hours = source.readString()
                val location = source.readString()

                // Mirrors writeToParcel: a leading 0 means null, and any other flag means the next
                // int holds the value.
                val isUserRegistered = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }

                val description = source.readString()
                // writeStringList and createStringArrayList form a pair, so a null speakers list
                // is read back as null.
                val speakers = source.createStringArrayList()
                val tagsSize = source.readInt()
                // Reads exactly tagsSize entries and casts the list without a check; each element
                // is taken to be a Tag because writeToParcel wrote only tags.
                val tags = MutableList(tagsSize) { source.readSerializable() } as MutableList<RegularAgendaRowInfo.Tag>
                return SessionDetails(id, title, date, hours, location, isUserRegistered, description, speakers, tags)
            }

            // Parcelable.Creator requires this for arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<SessionDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
