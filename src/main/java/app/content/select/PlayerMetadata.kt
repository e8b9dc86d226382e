/*
 * Key with an optional value; toString shows the value under the label value_.
 */
package app.content.select

data class PlayerMetadata (
  val key: String, 
  val value: String?
) {
  override fun toString(): String = """
    |SelectPlayerMetadata [
    |  key: $key
    |  value_: $value
    |]
    """.trimMargin()
}
