package json

/**
 * Reads one section ("profile", "data") of a parsed Gigya account reply.
 */
object ProfileMaps {
    /**
     * The section at key as a map of its own; a missing or non-object section gives an empty map
     * when orEmpty is set, else null.
     */
    @JvmStatic
    fun extractMap(source: Map<*, *>, key: String, orEmpty: Boolean): Map<String, Any>? {
        val section = source[key] as? Map<*, *>
            ?: return if (orEmpty) emptyMap() else null
        return section.entries
            .filter { it.key is String && it.value != null }
            .associate { it.key as String to it.value!! }
    }
}
