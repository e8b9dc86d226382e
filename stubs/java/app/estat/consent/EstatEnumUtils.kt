// Stand-in for the eStat SDK's consent type lookup: turns a consent type name into the SDK's
// number. Names it does not know throw IllegalArgumentException, so the caller keeps its default.
package app.estat.consent

object EstatEnumUtils {
    private val consentTypes = listOf("UNKNOWN", "OPTIN", "EXEMPTED", "OPTOUT")

    @JvmStatic
    fun valueOf(name: String): Int {
        val index = consentTypes.indexOf(name)
        require(index >= 0) { "Unknown consent type $name" }
        return index
    }
}
