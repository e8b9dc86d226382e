/*
 * Describes a script resource by API framework and content, with browserOptional defaulting to
 * false.
 */
package ads.vast.model

data class JavaScriptResource(
    var apiFramework: String = "",
    var content: String = "",
    var browserOptional: Boolean = false
)
