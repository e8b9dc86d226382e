/*
 * Base for parcelable profile fields, giving a title and the screens that list them.
 */
package fr.m6.m6replay.feature.profile.model

import android.os.Parcelable
import java.util.EnumSet

abstract class Field : Parcelable {
    abstract val title: String

    abstract val screens: EnumSet<ProfileScreen>
}
