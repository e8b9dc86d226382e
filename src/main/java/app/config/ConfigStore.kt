/*
 * Declares a key-value configuration contract: ready and enabled flags, the set of keys, and typed
 * reads for strings, ints, longs, booleans and JSON values. Some reads take a caller-supplied
 * default. It also offers a Maybe-based boolean read and an Observable of the store itself.
 */
package app.config

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray
import org.json.JSONObject

interface ConfigStore {
    val isReady: Boolean
    val isEnabled: Boolean
    val float: Float
    val keys: Set<String>
    fun getStringValue(key: String): String?
    fun getIntValue(key: String): Int
    fun getLongValue(key: String): Long
    fun hasKey(key: String): Boolean
    fun getBooleanAsync(key: String): Maybe<Boolean>
    fun getBoolean(key: String): Boolean
    fun getStringOrDefault(key: String, value: String): String
    fun getString(key: String): String
    fun getIntOrDefault(key: String, value: Int): Int
    fun getInt(key: String): Int
    fun getLongOrDefault(key: String, value: Long): Long
    fun getLong(key: String): Long
    fun getJsonObject(key: String): JSONObject?
    fun getJsonArray(key: String): JSONArray?
    fun observe(): Observable<ConfigStore>
}
