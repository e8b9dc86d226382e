// Stand-in for the in-app feedback SDK's field options ("options": [{"id", "title", "value"}]) of
// choice and mood fields.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import org.json.JSONObject

data class OptionModel(val id: String, val title: String, val value: String) {
    companion object {
        fun listFrom(json: JSONObject): List<OptionModel> {
            val array = json.optJSONArray("options") ?: return emptyList()
            return (0 until array.length()).map {
                val option = array.getJSONObject(it)
                OptionModel(option.optString("id"), option.optString("title"), option.optString("value"))
            }
        }
    }
}
