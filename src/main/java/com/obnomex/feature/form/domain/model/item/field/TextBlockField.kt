/*
 * Pairs a title with a TextStyle. A Parcel carries the title and then the style's enum name, and
 * createFromParcel maps the name back with enumValueOf, which throws if no TextStyle constant has
 * that name.
 */
package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.style.TextStyle

@JsonClass(generateAdapter = true)
data class TextBlockField(override val title: String, val style: TextStyle) : Field() {
    companion object CREATOR : Parcelable.Creator<TextBlockField> {
        override fun createFromParcel(source: Parcel) = TextBlockField(source.readString()!!, enumValueOf(source.readString()!!))
        override fun newArray(size: Int): Array<TextBlockField?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(style.name)
    }
}
