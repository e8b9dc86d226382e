package form.validation

import g10.h_2

interface FormProgressState {
    fun invoke(progressKey: String): h_2<ValidationResult>
}
