/*
 * Hosts a multi-step form. newInstance records the screen, repository class, alignment, theme and
 * flags, and onCreate turns them into a FormStepsController (imported as FormFragmentDelegate).
 * onCreate then installs a FormModule scope, injects the controller and sends the ViewModel an
 * Init action. The view lifecycle inflates the layout into a FormStepViews holder, attaches state,
 * navigation, message and quit observers plus a back-press callback tied to viewLifecycleOwner,
 * and clears the holder when the view is destroyed. The controller is the shared state every
 * callback reads, so onCreate must run before the other lifecycle methods.
 */
package app.feature.form

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.delegate.PropertyDelegate
import app.di.FormModule
import fr.m6.m6replay.viewmodel.EventObserver
import app.dispatch7.FormStepsController as FormFragmentDelegate
import app.dispatch7.NavigationObserver
import app.dispatch7.SharedStateObserver
import app.dispatch7.StateObserver
import app.dispatch7.StepsPager
import app.dispatch7.ToastObserver
import keyboard.KeyboardUtils
import com.obnomex.feature.form.presentation.FormContainerView
import com.obnomex.feature.form.presentation.FormViewModel
import com.obnomex.feature.form.domain.repository.FormRepository
import com.obnomex.utils.toothpick.openFragmentScope
import com.google.android.material.textfield.TextInputLayout
import fr.m6.tornado.molecule.pairing.CodeInputView
import fr.evradex.app.R
import toothpick.Toothpick

/**
 * Fragment that inflates the form layout
 */
class FormFragment : Fragment() {
    companion object {
        /**
         * To create a new Form.Fragment instance
         * @param screen Screen label
         * @param repositoryClass Form repository class, installed in the fragment scope
         * @param alignment [FormFragmentDelegate.FormAlignment.START] is default
         * @param themeResId Optional theme resource identifier used to inflate the layout
         * @param autoSaveValues Optional flag, false by default
         * @param quitWithConfirmation Optional flag, false by default
         * @param params Optional Bundle of extras to send to the ViewModel
         */
        fun newInstance(
            screen: String = "",
            repositoryClass: Class<*>?,
            alignment: FormFragmentDelegate.FormAlignment = FormFragmentDelegate.FormAlignment.START,
            themeResId: Int? = null,
            autoSaveValues: Boolean = false,
            quitWithConfirmation: Boolean = false,
            params: Bundle? = null
        ) = FormFragment().apply {
            this.screen = screen
            this.formRepositoryClass = repositoryClass
            this.alignment = alignment
            // A null theme is kept as -1 so the property holds a plain Int; onCreate maps any
            // negative value back to null.
            this.themeResId = themeResId ?: -1
            this.autoSaveValues = autoSaveValues
            this.params = params
            this.quitWithConfirmation = quitWithConfirmation
        }
    }

    /**
     * Built in onCreate; every later lifecycle method reads it, so none of them may run first.
     */
    private lateinit var delegate: FormFragmentDelegate

    private var alignment by PropertyDelegate<FormFragmentDelegate.FormAlignment>()
    private var themeResId by PropertyDelegate<Int>()
    private var autoSaveValues by PropertyDelegate<Boolean>()
    private var quitWithConfirmation by PropertyDelegate<Boolean>()
    private var formRepositoryClass by PropertyDelegate<Class<*>?>()
    private var screen by PropertyDelegate<String>()
    private var params by PropertyDelegate<Bundle?>()

    /** @suppress */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Undoes the -1 sentinel from newInstance. For example, themeResId -1 gives null and the
        // layout is inflated with the plain inflater, while a real style id is passed on as
        // initialStep.
        val initialStep: Int? = if (themeResId > -1) themeResId else null
        // The stored class must be non-null here, because the cast targets a non-null type; its
        // FormRepository bound is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val repositoryClass = formRepositoryClass as Class<out FormRepository>
        delegate = FormFragmentDelegate(screen, this, repositoryClass, alignment, initialStep, autoSaveValues, quitWithConfirmation, params)
        // The scope has to be opened and FormModule installed before injection, so that the
        // injected ViewModel and repository resolve against this form's repository class.
        val scope = delegate.fragment.openFragmentScope()
        scope.installModules(FormModule(delegate.formRepositoryClass))
        Toothpick.inject(delegate, scope)
        val viewModel = delegate.viewModel
        viewModel.label = delegate.fragmentName
        viewModel.params = delegate.arguments
        // Init is sent only after label and params are set on the ViewModel, so it starts with
        // them already in place.
        viewModel.actions.onNext(FormViewModel.Action.Init(delegate.hasBackStep, delegate.showToolbar, delegate.arguments))
    }

    /** @suppress */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the controller holds a theme id, the inflater is wrapped in a ContextThemeWrapper
        // so the form layout takes that theme; otherwise the given inflater is used.
        val themedInflater = delegate.initialStep
            ?.let { LayoutInflater.from(ContextThemeWrapper(inflater.context, it)) }
            ?: inflater

        return themedInflater.inflate(R.layout.fragment_form, container, false).also { root ->
            root.apply {
                // The root itself takes no focus, leaving focus to the form fields inside it.
                isFocusable = false
                isFocusableInTouchMode = false
            }
            delegate.viewHolder = FormFragmentDelegate.FormStepViews(root)
        }
    }

    /** @suppress */
    override fun onDestroyView() {
        // Runs before super while the view still exists, since requireView throws once there is no
        // view.
        KeyboardUtils.hideKeyboard(requireView())
        super.onDestroyView()
        // Dropping the holder stops it from keeping the views of a destroyed hierarchy alive until
        // the fragment itself is destroyed.
        delegate.viewHolder = null
    }

    /** @suppress */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All observers and the back callback use viewLifecycleOwner, so they detach with the view
        // and are added again on each onViewCreated; the one-shot streams are wrapped in
        // EventObserver.
        delegate.viewModel.state.observe(delegate.fragment.viewLifecycleOwner, StateObserver(delegate, 0))
        delegate.viewModel.navigation.observe(delegate.fragment.viewLifecycleOwner, EventObserver(SharedStateObserver(delegate)))
        delegate.viewModel.message.observe(delegate.fragment.viewLifecycleOwner, EventObserver(ToastObserver(delegate)))
        delegate.viewModel.quitResult.observe(delegate.fragment.viewLifecycleOwner, EventObserver(NavigationObserver(delegate)))
        delegate.fragment.requireActivity().onBackPressedDispatcher.addCallback(delegate.fragment.viewLifecycleOwner, delegate.backPressedCallback)
    }

    /** @suppress */
    object FormViewHolderFactory : (@JvmSuppressWildcards View) -> FormViewHolder {
        /**
         * Builds a FormViewHolder from a step view; as a function object it can be passed wherever
         * a (View) -> FormViewHolder is expected.
         */
        override fun invoke(it: View): FormViewHolder = FormViewHolder(it)
    }

    /** @suppress */
    object ErrorSetter : (@JvmSuppressWildcards View, @JvmSuppressWildcards CharSequence?) -> Unit {
        /**
         * Sets the error on a TextInputLayout, else on a CodeInputView, and leaves any other view
         * untouched. A matched TextInputLayout yields Unit, which stops the elvis from trying the
         * second cast.
         */
        override fun invoke(view: View, error: CharSequence?) {
            (view as? TextInputLayout)?.run { this.error = error }
                ?: (view as? CodeInputView)?.run { setError(error) }
        }
    }

    /** @suppress */
    class FormViewHolder(view: View) : StepsPager.StepViewHolder() {
        /**
         * The overrides below expose containerView as rootView, overlayView as formContainerView
         * and subtitleView as descriptionView; all four views are looked up once, when the holder
         * is built.
         */
        val overlayView: FormContainerView = view.findViewById(R.id.formContainerView_pager_step)
        val containerView: View = view.findViewById(R.id.formContainerView_overlay)
        override val titleView: TextView = view.findViewById(R.id.textView_pager_title)
        val subtitleView: TextView = view.findViewById(R.id.textView_pager_subtitle)

        /** @suppress */
        override val rootView: View get() = containerView
        /** @suppress */
        override val formContainerView: FormContainerView get() = overlayView
        /** @suppress */
        override val descriptionView: TextView get() = subtitleView
    }
}
