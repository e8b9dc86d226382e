package consent4

/**
 * Only Set carries an encoded string; Absent and Unavailable are separate states with no value.
 */
sealed class TcStringState {
    data class Set(val encodedTcString: String) : TcStringState()
    object Absent : TcStringState()
    object Unavailable : TcStringState()
}
