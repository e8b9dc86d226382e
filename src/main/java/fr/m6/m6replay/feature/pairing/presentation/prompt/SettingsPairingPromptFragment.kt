/*
 * Lets the user type a pairing code for a box and serves as the view for its presenter.
 * onCreateView inflates the layout and keeps its child views in a ViewHolder; onDestroyView clears
 * it, so callbacks arriving after the view is gone do nothing. A ViewSwitcher toggles between a
 * "find your code" link (child 0) and numbered instructions (child 1). Tapping the code field
 * returns to the link, and tapping the link shows the steps. The title methods also reach two
 * fragment levels up to show or hide the settings screen's own title.
 */
package fr.m6.m6replay.feature.pairing.presentation.prompt

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.text.HtmlCompat
import tagging.TaggingPlanSet
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildFragment
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingFragment
import fr.m6.m6replay.fragment.settings.SettingsFragment
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.manager.AppManager
import fr.m6.tornado.mobile.hideKeyboard
import fr.evradex.app.R
import java.util.Locale

/**
 * Fragment to proceed to a pairing with box using pairing code
 */
class SettingsPairingPromptFragment : SettingsPairingChildFragment<SettingsPairingPromptPresenter, SettingsPairingPromptPresenter.View, SettingsPairingPromptPresenter.Router>(), SettingsPairingPromptPresenter.View, PairingPromptEditTextView.PairingCodeListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through null-safe
     * access.
     */
    var mViewHolder: ViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(R.layout.settings_pairing_prompt_fragment, container, false)
        mViewHolder = ViewHolder().apply {
            titleView = content.findViewById(R.id.pairing_box_title)
            codeView = content.findViewById(R.id.code_view)
            doneButton = content.findViewById(R.id.done)
            findCodeSwitcher = content.findViewById(R.id.find_code_switcher)
            findCodeTextView = content.findViewById(R.id.find_code_text_view)
            unavailableOperatorsTextView = content.findViewById(R.id.pairing_operators_text_view)
            // The fragment itself receives the code view's pairing-code events.
            codeView?.setPairingCodeListener(this@SettingsPairingPromptFragment)
            codeView?.setOnClickListener {
                mViewHolder?.codeView?.let {
                    // Puts the cursor at the end of the field at the code view's current index, so
                    // typing resumes where the code stops.
                    with(it.getEditText(PairingPromptEditTextView.currentIndexOf(it))) { setSelection(length()) }
                    it.requestFocus()
                }
                showFindCodeTitle()
            }
            // The string holds HTML markup, which is rendered in compact mode.
            findCodeTextView?.text = HtmlCompat.fromHtml(
                getString(R.string.settings_pairingCodeFind_action),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            findCodeTextView?.setOnClickListener { showFindCodeSteps() }
            // The button does not read the code itself; it asks the code view to submit.
            doneButton?.setOnClickListener { codeView?.submitCompletedCode() }
        }

        // Update step 1 separately, to insert the app name
        val appName = getString(R.string.settings_pairingCodeFindRun_message)
                .format(getString(R.string.all_appDisplayName))
        content.findViewById<TextView>(R.id.find_code_step_1_text_view).apply {
            // Each step gets a numeric prefix, giving for example "1. " followed by the message.
            text = "1. %s".format(Locale.getDefault(), appName)
        }
        content.findViewById<TextView>(R.id.find_code_step_2_text_view).apply {
            text = "2. %s".format(Locale.getDefault(), getString(R.string.settings_pairingCodeFindClick_message))
        }
        content.findViewById<TextView>(R.id.find_code_step_3_text_view).apply {
            text = "3. %s".format(Locale.getDefault(), getString(R.string.settings_pairingCodeFindCopy_message))
        }

        // Report page opening
        TaggingPlanSet.reportSettingsPairingPageOpen()
        return content
    }

    override fun onDestroyView() {
        // Once the holder is dropped, later presenter calls find null and change nothing.
        mViewHolder = null
        super.onDestroyView()
    }

    override fun showButton() {
        mViewHolder?.doneButton?.visibility = View.VISIBLE
    }

    override fun hideButton() {
        mViewHolder?.doneButton?.visibility = View.GONE
    }

    /**
     * Only acts on tablets, where showTitle is dispatched through the presenter's sendToView
     * rather than called directly.
     */
    fun onStopTypingCode() {
        if (AppManager.getInstance().isTablet) {
            (presenter as SettingsPairingPromptPresenter).sendToView(SettingsPairingPromptPresenter.View::showTitle)
        }
    }

    override fun showFindCodeSteps() {
        mViewHolder?.apply {
            // Switch display
            if (findCodeSwitcher?.displayedChild != 1) {
                view?.hideKeyboard()
                findCodeSwitcher?.displayedChild = 1
            }
        } ?: return
        if (AppManager.getInstance().isTablet) {
            (presenter as SettingsPairingPromptPresenter).sendToView(SettingsPairingPromptPresenter.View::showTitle)
        }
    }

    override fun showFindCodeTitle() {
        mViewHolder?.apply {
            if (findCodeSwitcher?.displayedChild != 0) {
                findCodeSwitcher?.displayedChild = 0
            }
        }
    }

    /**
     * The settings title is hidden only when this fragment sits inside SettingsPairingFragment
     * inside SettingsFragment. In any other nesting only the local top padding changes. That
     * padding is 30dp converted to pixels, for example 60px at density 2.0.
     */
    override fun hideTitle() {
        // Hide parent title too,if any
        val parent = parentFragment
        if (parent is SettingsPairingFragment) {
            val grandParent = parent.parentFragment
            if (grandParent is SettingsFragment) {
                grandParent.views?.title?.run {
                    visibility = View.GONE
                }
            }

        }

        mViewHolder?.titleView?.run {
            setPadding(
                paddingLeft,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    this@SettingsPairingPromptFragment.resources.displayMetrics
                ).toInt(),
                paddingRight,
                paddingBottom
            )
        }
    }

    /**
     * Reverses hideTitle, but resets the top padding to 0 rather than to the layout's own value.
     */
    override fun showTitle() {
        // Show parent title too,if any
        val parent = parentFragment
        if (parent is SettingsPairingFragment) {
            val grandParent = parent.parentFragment
            if (grandParent is SettingsFragment) {
                grandParent.views?.title?.run {
                    visibility = View.VISIBLE
                }
            }
        }

        mViewHolder?.titleView?.run {
            setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        }
    }

    override fun providePresenter(): SettingsPairingPromptPresenter {
        return SettingsPairingPromptPresenter(getScope().rootScope)
    }

    override fun provideRouter(): SettingsPairingPromptPresenter.Router {
        // The parent must be a SettingsPairingFragment whose router implements this Router;
        // otherwise a ClassCastException is thrown.
        return (parentFragment as SettingsPairingFragment).mRouter as SettingsPairingPromptPresenter.Router
    }

    /**
     * Loads a bitmap from the given name. If loading returns null, the drawable slot is set to
     * null and cleared. Tablets place the drawable to the right of the text, and phones place it
     * below.
     */
    override fun setOperatorsDrawable(operatorsDrawable: String?) {
        mViewHolder?.apply {
            val context = requireContext()
            val tvDrawable: BundleDrawable? =
                    BundleDrawable.loadBitmap(context, operatorsDrawable, null)?.let {
                        BundleDrawable(BitmapDrawable(context.resources, it), 0, BundleDrawable.ScaleMode.CENTER)
                    }
            if (AppManager.getInstance().isTablet) {
                unavailableOperatorsTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, tvDrawable, null)
            } else {
                unavailableOperatorsTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, tvDrawable)
            }
        }
    }

    /**
     * Every field is nullable, and every caller reads it null-safely.
     */
    class ViewHolder {
        var titleView: TextView? = null
        var codeView: PairingPromptEditTextView? = null
        var doneButton: Button? = null
        var findCodeSwitcher: ViewSwitcher? = null
        var findCodeTextView: TextView? = null
        var unavailableOperatorsTextView: TextView? = null
    }
}
