package app.deferred

import com.obnomex.feature.form.data.FormDslErrorException
import forms.Form

interface FormLoader {
    @Throws(FormDslErrorException::class)
    fun loadForm(): Form
}
