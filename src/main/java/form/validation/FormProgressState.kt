package form.validation

import io.reactivex.rxjava3.core.Maybe

interface FormProgressState {
    fun invoke(progressKey: String): Maybe<ValidationResult>
}
