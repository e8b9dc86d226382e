package consent4

/**
 * Only Present carries an encoded string; Absent and Unavailable are separate states with no value.
 */
sealed class TcStringState {
    data class Present(val encodedTcString: String) : TcStringState()
    object Absent : TcStringState()
    object Unavailable : TcStringState()
}
