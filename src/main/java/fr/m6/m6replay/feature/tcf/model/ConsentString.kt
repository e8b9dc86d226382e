package fr.m6.m6replay.feature.tcf.model

/**
 * State of the encoded TC string.
 */
sealed class ConsentString {
    object Unset : ConsentString()

    /**
     * Only Set carries a string; Unset and Expired hold no data.
     */
    class Set(
        val encodedTcString: String
    ) : ConsentString()

    object Expired : ConsentString()
}
