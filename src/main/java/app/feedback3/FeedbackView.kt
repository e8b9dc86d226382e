/*
 * View side of a themed feedback form: renders title, subtitle and field pages, tracks page and
 * progress, builds buttons and shows errors, with most calls given the theme to style with.
 */
package app.feedback3

import android.view.View
import android.widget.Button
import com.lorrovia.sdk.ixrarex.sdk.banner.BannerConfigNavigation
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import org.json.JSONException

interface FeedbackView {
    fun showTitle(title: String, theme: UbInternalTheme)
    fun showSubtitle(subtitle: String, theme: UbInternalTheme)
    @Throws(JSONException::class)
    fun showFields(fields: List<FieldModel<*>>, currentPage: Boolean)
    fun setPage(page: Int)
    fun setProgress(progress: Int)
    fun createNextButton(text: String, theme: UbInternalTheme): Button
    fun createSubmitButton(text: String, theme: UbInternalTheme): Button
    /**
     * Navigation buttons may be absent, so callers must handle null, while next and submit buttons
     * are always returned.
     */
    fun createNavButton(config: BannerConfigNavigation, theme: UbInternalTheme): Button?
    fun showError(text: String)
    fun addView(view: View)
    fun applyTheme(theme: UbInternalTheme, hasBanner: Boolean)
}
