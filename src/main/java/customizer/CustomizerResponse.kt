package customizer

/**
 * The map is mutable, so holders can change entries, and equality follows them.
 */
data class CustomizerResponse(
    val response: MutableMap<String, String>,
    val variants: Set<String>
)
