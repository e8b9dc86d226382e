/*
 * Shows the account information screen: it inflates the layout, binds its toolbar through
 * ToolbarHelper from two flags, and keeps the looked-up views in a ViewHolder that lives only as
 * long as the fragment's view. Toothpick injection runs in onCreate, before any view is built.
 * Once the view exists, it observes the shared form view model and the account view model, both
 * tied to the view lifecycle. showBackButton and showToolbar must be set before the view is
 * created, because the toolbar reads them only then.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.config.ConfigStore
import app.delegate.PropertyDelegate
import app.dispatch7.FormNavigationRequest
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import keyboard.KeyboardUtils
import app.ui2.ToolbarHelper
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import fr.m6.m6replay.feature.accountinformation.viewmodel.AccountInformationViewModel
import app.dispatch7.StateObserver
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

class AccountInformationFragment : ThemedFragment() {

    companion object

    /**
     * Read only in onCreateView, so a change made after the view exists reaches the toolbar only
     * when the view is created again.
     */
    var showBackButton: Boolean by PropertyDelegate()
    var showToolbar: Boolean by PropertyDelegate()

    // region Inject
    val config: ConfigStore by inject()
    // endregion

    // region Fields
    private val accountViewModel by viewModels<AccountInformationViewModel>(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * viewModels is lazy, so both view models are first built in onViewCreated, after onCreate has
     * already run Toothpick.inject.
     */
    private val sharedViewModel by viewModels<FormSharedViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Non-null only between onCreateView and onDestroyView; code running outside that window sees
     * null.
     */
    var viewHolder: ViewHolder? = null

    // endregion

    class ViewHolder(view: View) {
        // region Fields
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val animator: ViewAnimator = view.findViewById(R.id.viewAnimator_accountInformation)
        val errorView: TextView = view.findViewById(R.id.textView_accountInformation_error)
        // endregion
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the inject() delegates such as config from the fragment scope, so they can't be
        // read before this call.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_accountinformation, container, false)
        // Each view is looked up once here rather than on every access.
        val vh = ViewHolder(view)

        // region Toolbar
        ToolbarHelper.bindActivity(vh.toolbar,
            requireActivity(),
            getString(R.string.accountInformation_title),
            null,
            showBackButton = showBackButton,
            visible = showToolbar
        )
        // endregion

        viewHolder = vh

        return view
    }

    override fun onDestroyView() {
        // Hides the keyboard while the view is still attached, then drops the holder before super
        // so the destroyed views aren't kept.
        view?.let { KeyboardUtils.hideKeyboard(it) }
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they are removed with the view and added again
        // on each onViewCreated without stacking.
        sharedViewModel.state.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is FormNavigationRequest.ActionNavigation -> {
                }
                else -> {
                }
            }
        })

        // Places the child forms for Content and shows the error view for Error.
        accountViewModel.state.observe(viewLifecycleOwner, StateObserver(this, 1))
    }
}
