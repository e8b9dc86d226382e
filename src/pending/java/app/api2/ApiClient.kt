package app.api2

import app.call.ApiCall
import org.json.JSONObject

/**
 * Every operation returns an ApiCall; updateItem alone takes its payload as a String.
 */
interface ApiClient {
    fun fetchSession(): ApiCall

    fun postEvent(eventType: String, payload: JSONObject): ApiCall

    fun getItem(itemId: String): ApiCall

    fun deleteItem(itemId: String): ApiCall

    fun updateItem(itemId: String, payload: String): ApiCall

    fun createItem(payload: JSONObject): ApiCall

    fun replaceItem(itemId: String, payload: JSONObject): ApiCall

    fun removeItem(itemId: String): ApiCall

    fun fetchAll(ids: List<String>): ApiCall

    fun patchItem(itemId: String, path: String, payload: JSONObject): ApiCall

}
