/*
 * Yields a Maybe validation result for the given progress key.
 */
package form.validation

import io.reactivex.rxjava3.core.Maybe

interface FormProgressState {
    operator fun invoke(progressKey: String): Maybe<ValidationResult>
}
