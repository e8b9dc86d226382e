package form.navigation

import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ixrarex.sdk.page.model.PageModel

/**
 * Navigation of the IxraRex
 */
interface FormNavigator {

    /**
     * Show Dialog based on given request.
     * @param fragmentManager: Reference to the [FragmentManager].
     * @param requestCode: Request code.
     */
    fun showDialog(fragmentManager: FragmentManager, requestCode: Int)

    /**
     * Shows Page.
     * @param pageModel: To show pages of the [pageModel].
     */
    fun showPage(pageModel: PageModel)

    /** Close the form.*/
    fun close()

    /**
     * Navigation from one to another page.
     * @param pageIndex: Page to navigate.
     */
    fun goToPage(pageIndex: Int)
}
