package header

/**
 * All three fields are nullable, so any of them may be absent for consumers.
 */
data class HeaderInfo(
    val logoPath: String?,
    val title: String?,
    val imageKey: String?
)
