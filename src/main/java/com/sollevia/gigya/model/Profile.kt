/*
 * Adds mutable typed profile fields and keyed writers to ReadOnlyProfile. Each writer, and remove,
 * takes a DataScope that chooses which store holds the key.
 */
package com.sollevia.gigya.model

import app.profile3.DataScope
import app.profile3.Gender

interface Profile : ReadOnlyProfile {
    var firstName: String
    var lastName: String
    var email: String
    /**
     * The birth date is kept as three separate integers.
     */
    var birthYear: Int
    var birthMonth: Int
    var birthDay: Int
    var gender: Gender
    val zip: String
    val photoURL: String?
    val thumbnailURL: String?

    fun putString(key: String, value: String?, store: DataScope)           //set store string
    fun putInt(key: String, value: Int, store: DataScope)               //set store int
    fun putBoolean(key: String, value: Boolean, store: DataScope)       //set store boolean

    fun remove(key: String, store: DataScope)                    //remove key from store

}
