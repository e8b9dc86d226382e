/*
 * Display contract that a form presenter drives: paging and progress, theme, loading, field lists
 * and the submitted state.
 */
package feedback.form

import app.forms.FormPresenter
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import feedback.field.FormField

interface FormView {

    fun setPageIndex(index: Int)
    fun showPage(page: Int)
    fun updateProgress(page: Int, pageCount: Int, remainingItems: Int)
    fun setFormPresenter(formPresenter: FormPresenter)
    fun setTheme(theme: UbInternalTheme)
    fun showLoading()
    fun showFields(list: List<FormField<*>>)
    fun showSubmitted()
}
