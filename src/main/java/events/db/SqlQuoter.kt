package events.db

/**
 * Puts single quotes before and after the string, doubling any quote inside it.
 */
object SqlQuoter : (String) -> String {
    /**
     * For example, O'Neil becomes 'O''Neil', so a quote inside the value cannot end the SQL
     * literal.
     */
    override fun invoke(campaignId: String) = "'${campaignId.replace("'", "''")}'"
}
