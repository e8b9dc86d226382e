package callback

/**
 * A yes-or-no check that is read again at each call.
 */
interface Condition {
    operator fun invoke(): Boolean
}
