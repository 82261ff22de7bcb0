/*
 * Pairs a required image with an optional video URL, decoded by Moshi and passed between Android
 * components as a Parcelable.
 */
package com.zalmeno.privatefosteringawareness.models.content

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Header(
    val img: Img,
    val videoUrl: String?
): Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. The !! throws if the parcel held a
     * null image.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Img::class.java.classLoader)!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(img, flags)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            return Header(parcel)
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }
}
