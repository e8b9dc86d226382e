// Stand-in for the in-app feedback SDK's model parser contract: builds one model from its JSON.
package parser

import org.json.JSONObject

fun interface ModelParser<T> {
    fun parse(json: JSONObject): T
}
