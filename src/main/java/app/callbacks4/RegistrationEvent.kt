package app.callbacks4

import account.GigyaUserInfo
import form.validation.ValidationResult

/**
 * Outcome of a registration: the new user, or the result to show on the registration form.
 */
sealed class RegistrationEvent {
    abstract val validationResult: ValidationResult

    fun getResult(): ValidationResult = validationResult

    /** The request was rejected as invalid: the form shows [validationResult] and may log in. */
    class IdleEvent(override val validationResult: ValidationResult) : RegistrationEvent()

    /** Any other server error, with its code. */
    class MessageEvent(@JvmField val message: Int, override val validationResult: ValidationResult) : RegistrationEvent()

    /** A failure that is no server error. */
    class FailureEvent(@JvmField val error: Throwable, override val validationResult: ValidationResult) : RegistrationEvent()

    class SuccessEvent(@JvmField val result: GigyaUserInfo) : RegistrationEvent() {
        override val validationResult: ValidationResult
            get() = ValidationResult.Valid
    }
}
