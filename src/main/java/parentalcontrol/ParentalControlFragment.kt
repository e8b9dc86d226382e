/*
 * Shows the parental control screen. The factory stores two toolbar flags in the fragment
 * arguments. onCreateView inflates the layout, binds the toolbar with those flags and keeps a view
 * binding. onViewCreated subscribes the view model's state through an ObserverDispatcher. showInfo
 * fills the info page through the binding and does nothing once onDestroyView has cleared it.
 */
package parentalcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.form2.CommonUtils.Companion.setImageWithDescription
import app.base.ObserverDispatcher
import app.form2.CommonUtils
import app.ui2.ToolbarHelper
import app.util4.ThemeUtils
import app.util4.resolveAttributeDrawableDefault
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalControlViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class ParentalControlFragment : ThemedFragment() {

    companion object {
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        @JvmField
        val FACTORY = ParentalControlFragmentFactory()
    }

    private val viewModel: ParentalControlViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    /**
     * Read on first access, and false when the argument is missing. LazyThreadSafetyMode.NONE
     * skips locking, so it suits access from one thread only.
     */
    private val showBackButton by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }
    private val showToolbar by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false)
    }
    /**
     * Non-null only between onCreateView and onDestroyView, which is why showInfo reaches the
     * views through a safe call.
     */
    var binding: ParentalControlViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_parentalcontrol, container, false)

        // Each view is looked up once with findViewById; an id missing from the layout fails here,
        // because the binding's properties are non-null.
        val binding = ParentalControlViewBinding(view)
        // The title comes from string resources, and both flags come from the arguments, each
        // false when absent.
        ToolbarHelper.bindActivity(
            binding.toolbar,
            requireActivity(),
            getString(R.string.settings_parentalControl_text),
            null,
            showBackButton,
            showToolbar
        )
        this.binding = binding

        return view
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the fragment keeps no references to a destroyed
        // view hierarchy.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
        // when the view is destroyed and start again for a recreated view.
        viewModel.state.observe(viewLifecycleOwner, ObserverDispatcher(this, 2))
    }

    /**
     * Switches to the info page and fills it. imageAttr is a theme attribute that is resolved to a
     * drawable against the fragment's context; when no context is attached, null is passed
     * instead.
     */
    fun showInfo(
        @AttrRes imageAttr: Int,
        title: String?,
        message: String?,
        configurationInfo: String?
    ) {
        binding?.run {
            // Index 1 picks the info page, so this depends on the order of the ViewAnimator's
            // children in the layout.
            viewAnimator.displayedChild = 1

            imageView.setImageWithDescription(
                context?.let { it.resolveAttributeDrawableDefault(imageAttr) },
                null
            )
            titleView.text = title
            messageView.setTextOrHideIfEmpty(message)
            configurationInfoView.text = configurationInfo
        }
    }

    /**
     * Holds the fragment's views so each is found once per view creation.
     */
    class ParentalControlViewBinding(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_parentalcontrol)
        val imageView: ImageView = view.findViewById(R.id.imageView_parentalcontrol)
        val titleView: TextView = view.findViewById(R.id.textview_parentalcontrol_title)
        val messageView: TextView = view.findViewById(R.id.textview_parentalcontrol_message)
        val configurationInfoView: TextView = view.findViewById(R.id.textview_parentalcontrol_configurationinfo)
        val errorView: TextView = view.findViewById(R.id.textView_parentalcontrol_error)
    }

    class ParentalControlFragmentFactory {

        /**
         * The flags go into the Bundle arguments, which the system keeps when it recreates the
         * fragment.
         */
        fun newInstance(showBackButton: Boolean, showToolbar: Boolean) = ParentalControlFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
            }
        }
    }
}
