package app.api2

import http.Request
import org.json.JSONObject

/**
 * Every operation returns a Request; updateItem alone takes its payload as a String.
 */
interface ApiClient {
    fun fetchSession(): Request

    fun postEvent(eventType: String, payload: JSONObject): Request

    fun getItem(itemId: String): Request

    fun deleteItem(itemId: String): Request

    fun updateItem(itemId: String, payload: String): Request

    fun createItem(payload: JSONObject): Request

    fun replaceItem(itemId: String, payload: JSONObject): Request

    fun removeItem(itemId: String): Request

    fun fetchAll(ids: List<String>): Request

    fun patchItem(itemId: String, path: String, payload: JSONObject): Request

}
