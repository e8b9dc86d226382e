/*
 * Holds a list of form items with one orientation and, since it is itself a FormItem, can nest
 * inside another group. Moshi reads and writes it through FormItemGroupJsonAdapter, while the
 * Parcel form stores the item count, then each item, then the orientation name, and
 * createFromParcel reads them back in that same order.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormItemGroup(
    val formItems: List<FormItem>,
    val formItemGroupOrientation: FormItemGroupOrientation
) : FormItem() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The item count precedes the items so that createFromParcel can read them back.
        parcel.writeInt(formItems.size)
        // writeParcelable stores each item's class name with it, so a mix of FormItem subclasses
        // can be rebuilt by readParcelable.
        formItems.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(formItemGroupOrientation.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormItemGroup> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FormItemGroup {
            val formItemsSize = parcel.readInt()
            val formItems = List(formItemsSize) {
                parcel.readParcelable<FormItem>(FormItemGroup::class.java.classLoader)
            }
            // valueOf throws for a name that matches no constant, and the !! throws on a null
            // string.
            val formItemGroupOrientation = FormItemGroupOrientation.valueOf(parcel.readString()!!)
            return FormItemGroup(formItems as List<FormItem>, formItemGroupOrientation)
        }

        override fun newArray(size: Int): Array<FormItemGroup?> {
            return arrayOfNulls(size)
        }
    }
}
