/*
 * Holds one content page as strings plus an optional Header, and can be passed between Android
 * components as a Parcelable. Every field has a default, so a bare Page() has all empty strings
 * and a null header.
 */
package com.zalmeno.privatefosteringawareness.models.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Page(
        val icon: String = "",
        val header: Header? = null,
        val audio: String = "",
        val title: String = "",
        val url: String = "",
        val content: String = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * corrupts the data. The !! holds because only non-null String fields are written, and
     * Header's class loader lets its creator be found.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable(Header::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeParcelable(header, flags)
        parcel.writeString(audio)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(content)
    }


    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

}
