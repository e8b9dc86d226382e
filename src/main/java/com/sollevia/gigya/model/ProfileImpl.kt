/*
 * Implements Profile over two JSON-serialisable maps, profile and data, with DataScope choosing
 * between them. A key may name a nested path: splitKey separates the parent path from the leaf,
 * getNestedMap walks the parent, and get, put, remove and hasValue then act on the leaf. Typed
 * properties such as firstName or birthYear are fixed keys in the profile map. Parcelling writes
 * the whole object as one JSON string and reads it back with the same adapter.
 */
package com.sollevia.gigya.model

import app.profile3.DataScope
import app.profile3.Gender
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.sollevia.gigya.util.getNestedMap
import com.sollevia.gigya.util.splitKey

@JsonClass(generateAdapter = true)
class ProfileImpl(
    profile: Map<String, Any?> = mapOf(),
    data: Map<String, Any?> = mapOf()) : Profile {

    @Json(name = "profile")
    override val profile: MutableMap<String, Any?> = profile.toMutableMap()

    @Json(name = "data")
    override val data: MutableMap<String, Any?> = data.toMutableMap()

    override fun remove(key: String, store: DataScope) {
        // The nested lookup passes false, as the read paths do, and a null result leaves nothing
        // to remove.
        var current: MutableMap<String, Any?>? = getMap(store)
        val (parent, leaf) = splitKey(key)

        if (parent != null)
            current = current.getNestedMap(parent, false)

        current?.remove(leaf)
    }

    /**
     * A stored number is read directly. Text such as "1984" fails the Number cast and is then
     * parsed, giving 1984. Non-numeric text throws NumberFormatException.
     */
    private fun getInt(key: String): Int {
        return try {
            get<Number>(key, 0, DataScope.PROFILE).toInt()
        } catch (cce: ClassCastException) {
            get(key, 0.toString(), store = DataScope.PROFILE).toInt()
        }
    }

    private fun getMap(store: DataScope): MutableMap<String, Any?> =
        when (store) {
            DataScope.PROFILE -> profile
            else -> data
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T> get(key: String, default: T, store: DataScope): T {
        var current: Map<String, Any?>? = getMap(store)
        val (parent, leaf) = splitKey(key)

        if (parent != null)
            current = current.getNestedMap(parent, false)

        // A missing key or a stored null yields default. The cast is unchecked, so a wrong type
        // only fails where the caller uses the value.
        return (current?.get(leaf) ?: default) as T
    }

    private fun <T> put(key: String, value: T, store: DataScope) {
        var current: MutableMap<String, Any?> = getMap(store)
        val (parent, leaf) = splitKey(key)

        if (parent != null)
            // Passing true is expected to yield a map for the parent path, which is why the result
            // is asserted non-null.
            current = current.getNestedMap(parent, true)!!

        current[leaf] = value
    }

    override fun getString(key: String, default: String?, store: DataScope): String? = get(key, default, store)

    override fun putString(key: String, value: String?, store: DataScope) = put(key, value, store)

    override fun putInt(key: String, value: Int, store: DataScope) = put(key, value, store)

    override fun getBoolean(key: String, default: Boolean, store: DataScope): Boolean =
        try {
            get(key, default, store)
        } catch (cce: ClassCastException) {
            get(key, default.toString(), store).toBoolean()
        }

    override fun putBoolean(key: String, value: Boolean, store: DataScope) = put(key, value, store)

    override fun hasValue(key: String, store: DataScope): Boolean {
        var current: Map<String, Any?>? = getMap(store)
        val (parent, leaf) = splitKey(key)

        if (parent != null)
            current = current.getNestedMap(parent, false)

        // Unlike get, a key that holds null still counts as present.
        return (current?.containsKey(leaf) == true)
    }

    override var firstName: String
        get() = getString("firstName", store = DataScope.PROFILE) ?: ""
        set(value) = putString("firstName", value, DataScope.PROFILE)
    override var lastName: String
        get() = getString("lastName", store = DataScope.PROFILE) ?: ""
        set(value) = putString("lastName", value, DataScope.PROFILE)
    override var email: String
        get() = getString("email", store = DataScope.PROFILE) ?: ""
        set(value) = putString("email", value, DataScope.PROFILE)
    override var birthYear: Int
        get() = getInt("birthYear")
        set(value) = putInt("birthYear", value, DataScope.PROFILE)
    override var birthMonth: Int
        get() = getInt("birthMonth")
        set(value) = putInt("birthMonth", value, DataScope.PROFILE)
    override var birthDay: Int
        get() = getInt("birthDay")
        set(value) = putInt("birthDay", value, DataScope.PROFILE)
    /**
     * A null gender value is stored as UNKNOWN's value.
     */
    override var gender: Gender
        get() = Gender.fromValue(getString("gender", store = DataScope.PROFILE))
        set(value) = putString("gender", value.value ?: Gender.UNKNOWN.value, DataScope.PROFILE)
    override val zip: String
        get() = getString("zip", store = DataScope.PROFILE) ?: ""
    override val photoURL: String?
        get() = getString("photoURL", store = DataScope.PROFILE)
    override val thumbnailURL: String?
        get() = getString("thumbnailURL", store = DataScope.PROFILE)

    override fun describeContents(): Int = 0

    /**
     * The whole profile travels as a single JSON string, and CREATOR must read exactly that string
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(profileAdapter.toJson(this))

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val profileAdapter: JsonAdapter<ProfileImpl> = Moshi.Builder()
                .build()
                .adapter(ProfileImpl::class.java)

        @JvmField val CREATOR: Parcelable.Creator<ProfileImpl> = object : Parcelable.Creator<ProfileImpl> {
            // Throws NullPointerException if the parcel holds no string or the JSON decodes to
            // null.
            override fun createFromParcel(source: Parcel) = profileAdapter.fromJson(source.readString()!!)!!
            override fun newArray(size: Int) = arrayOfNulls<ProfileImpl>(size)
        }
    }
}
