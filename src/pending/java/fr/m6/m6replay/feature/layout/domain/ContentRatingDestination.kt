/*
 * A destination that wraps a content rating lock target and exposes it through TargetHolder. Its
 * parcel form is exactly the lock's own fields, with no header or class name added.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

import holder.TargetHolder

data class ContentRatingDestination(override val target: Target.Lock.ContentRatingLock) : Destination(), TargetHolder {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = target.writeToParcel(out, flags)

    companion object CREATOR : Parcelable.Creator<ContentRatingDestination> {
        override fun createFromParcel(parcel: Parcel): ContentRatingDestination =
            ContentRatingDestination(Target.Lock.ContentRatingLock.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<ContentRatingDestination?> = arrayOfNulls(size)
    }
}
