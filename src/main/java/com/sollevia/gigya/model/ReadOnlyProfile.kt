/*
 * Read-only view of a profile: two maps plus key lookups within a DataScope. It extends Parcelable
 * so it can pass between Android components.
 */
package com.sollevia.gigya.model

import android.os.Parcelable
import app.profile3.DataScope

/**
 * Interface for profiles that don't support editing existing data.
 */
interface ReadOnlyProfile : Parcelable {

  val profile: Map<String, Any?>

  val data: Map<String, Any?>

  fun getString(key: String, defaultValue: String? = null, scope: DataScope = DataScope.PROFILE): String?

  fun hasValue(key: String, scope: DataScope): Boolean

  fun getBoolean(key: String, defaultValue: Boolean, scope: DataScope): Boolean
}
