/*
 * Presenter contract for a feedback form bound to a FormView: it attaches a screenshot, closes,
 * exposes its form model and shows messages.
 */
package feedback.form

import com.lorrovia.sdk.ixrarex.sdk.UbScreenshot
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import lorrovia.feedback.BasePresenter

interface FormScreen : BasePresenter<FormView> {
    fun attachScreenshot(screenshot: UbScreenshot)
    fun close();
    fun getFormModel(): FormModel
    fun showMessage(message: String)
}
