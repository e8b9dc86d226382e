/*
 * Runs an animated screen that pairs an account with a television. onCreate injects dependencies,
 * reads the pairing state from the arguments and asks the view model to pair, while onCreateView
 * collects every animated view into a ViewHolder. A one-shot pre-draw listener then moves and
 * hides views using their measured positions and slides the device container up, after which
 * SynchronizeAnimationRunnable takes over. startPairingAnimation moves the account view to the
 * height of its success slot, hides the title and circles, and then hands off to
 * CircleAnimationRunnable, which morphs the television and account views into either the success
 * set or the error set. Deferred steps check that the fragment still has a view, and the
 * viewHolder field is non-null only from onCreateView until onDestroyView.
 */
package fr.m6.m6replay.feature.bellavio.presentation

import app.account.AccountRepository
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.bellavio.animation.ButtonFadeRunnable
import app.bellavio.animation.FragmentObserver
import app.bellavio.animation.PremiumClickListener
import app.bellavio.animation.SuccessAnimationStarter
import app.bellavio.animation.SynchronizeAndResolutionClickListener
import app.bellavio.animation.SynchronizeAnimationRunnable
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import javax.inject.Inject
import tagging.TaggingPlanSet
import toothpick.Toothpick

/**
 * Its public fields and helpers are called from the animation runnables and listeners, which
 * receive this fragment as a constructor argument.
 */
class BellaVioSynchronizeFragment : ThemedFragment() {

    /**
     * Filled by Toothpick.inject in onCreate; reading it earlier throws, because the property is
     * lateinit.
     */
    @Inject
    lateinit var gigyaManager: AccountRepository

    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so it is null whenever the
     * fragment has no view.
     */
    var viewHolder: ViewHolder? = null

    /**
     * Holds every view the animations touch, looked up once in onCreateView, so the runnables can
     * reach them without further lookups.
     */
    class ViewHolder(
        val verticalLines: View,
        val pairingTitle: TextView,
        val circleView1: ImageView,
        val circleView2: ImageView,
        val circleView3: ImageView,
        val deviceContainer: View,
        val deviceProgressBar: ProgressBar,
        val televisionView: View,
        val accountView: View,
        val successTitle: View,
        val accountName: TextView,
        val accountSynchronised: TextView,
        val televisionViewSuccess: View,
        val accountViewSuccess: View,
        val checkViewSuccess: View,
        val discover: View,
        val appName: View,
        val fromTvBox: View,
        val confirmButton: View,
        val errorTitle: View,
        val errorMessage: View,
        val televisionViewError: View,
        val accountViewError: View,
        val retryButton: View
    ) {
        var completed: Boolean = false
    }

    /**
     * Runs just before the first frame after layout, because the offsets it applies come from top,
     * right and bottom, which are zero until the views have been laid out.
     */
    class InitialLayoutListener(
        private val rootView: View,
        private val fragment: BellaVioSynchronizeFragment,
        private val viewHolder: ViewHolder
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed first so that later frames do not reset these positions while the animations
            // are running.
            rootView.viewTreeObserver.removeOnPreDrawListener(this)

            viewHolder.apply {
                // Positions
                verticalLines.translationY = fragment.view?.bottom?.toFloat() ?: 0f
                // Each view is pushed down by its own top offset, so a container laid out at top
                // 200 is drawn at 400. The device container animates back to 0 below, and
                // CircleAnimationRunnable later returns it to this same offset.
                accountView.translationY = accountView.top.toFloat()
                deviceContainer.translationY = deviceContainer.top.toFloat()

                // View states
                fragment.scaleToZero(accountView)
                fragment.scaleToZero(televisionView)
                // Alpha is set to 1 while scale is still 0, so these views stay invisible until
                // something scales them up.
                fragment.showView(accountView)
                fragment.showView(televisionView)
                fragment.showView(verticalLines)
                circleView1.alpha = 0f
                circleView2.alpha = 0f
                circleView3.alpha = 0f
                pairingTitle.alpha = 0f
                // Moving left by its right coordinate puts its right edge on the parent's left
                // edge, for example right 300 gives -300; slideInAnimation brings translationX
                // back to 0.
                successTitle.translationX = -successTitle.right.toFloat()
                accountName.translationX = -accountName.right.toFloat()
                // Shifted right by the same kind of amount, so it enters from the opposite side.
                accountSynchronised.translationX = accountSynchronised.right.toFloat()
                televisionViewSuccess.alpha = 0f
                accountViewSuccess.alpha = 0f
                fragment.scaleToZero(checkViewSuccess)
                fragment.scaleToZero(discover)
                fragment.scaleToZero(appName)
                fragment.scaleToZero(fromTvBox)
                fragment.scaleToZero(confirmButton)
                errorTitle.alpha = 0f
                errorMessage.alpha = 0f
                televisionViewError.alpha = 0f
                accountViewError.alpha = 0f
                fragment.scaleToZero(retryButton)

                // Animate
                val runnable = SynchronizeAnimationRunnable(fragment, fragment, this)
                deviceContainer.animate()
                    .setDuration(500L)
                    .translationY(0f)
                    .withEndAction(runnable)
                    .start()
            }

            // Returning false cancels this draw pass, so the frame with the views still at their
            // layout positions is never shown.
            return false
        }
    }

    /**
     * Created lazily on first access and kept in the fragment's ViewModelStore, so it survives
     * view recreation and configuration changes.
     */
    val viewModel by viewModels<BellaVioSynchronizeViewModel>(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    /**
     * A single observer instance, registered again on each view lifecycle in onViewCreated.
     */
    val stateObserver = FragmentObserver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateView, which reads gigyaManager.
        Toothpick.inject(this, this.openFragmentScope())

        // The !! throws NullPointerException when the fragment is created without an
        // AUTO_PAIRING_STATE argument.
        val state = arguments?.getParcelable<BellaVioReady>("AUTO_PAIRING_STATE")!!

        // Tags with the network and box type taken from the same state that is passed to autoPair.
        TaggingPlanSet.onBellaVioSynchronizeClicked(state.network, state.boxType)
        // The pairing request is only started once per view model
        viewModel.autoPair(state)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bellavio_synchronize, container, false).also { rootView ->
            val holder = ViewHolder(
                verticalLines = rootView.findViewById(R.id.vertical_lines),
                pairingTitle = rootView.findViewById(R.id.pairing_title),
                circleView1 = rootView.findViewById(R.id.circle_view_1),
                circleView2 = rootView.findViewById(R.id.circle_view_2),
                circleView3 = rootView.findViewById(R.id.circle_view_3),
                deviceContainer = rootView.findViewById(R.id.device_container),
                deviceProgressBar = rootView.findViewById(R.id.device_progress_bar),
                televisionView = rootView.findViewById(R.id.television_view),
                accountView = rootView.findViewById(R.id.account_view),
                successTitle = rootView.findViewById(R.id.success_title),
                accountName = rootView.findViewById(R.id.account_name),
                accountSynchronised = rootView.findViewById(R.id.account_synchronised),
                televisionViewSuccess = rootView.findViewById(R.id.television_view_success),
                accountViewSuccess = rootView.findViewById(R.id.account_view_success),
                checkViewSuccess = rootView.findViewById(R.id.check_view_success),
                discover = rootView.findViewById(R.id.discover),
                appName = rootView.findViewById(R.id.app_name),
                fromTvBox = rootView.findViewById(R.id.from_tv_box),
                confirmButton = rootView.findViewById(R.id.confirm_button),
                errorTitle = rootView.findViewById(R.id.error_title),
                errorMessage = rootView.findViewById(R.id.error_message),
                televisionViewError = rootView.findViewById(R.id.television_view_error),
                accountViewError = rootView.findViewById(R.id.account_view_error),
                retryButton = rootView.findViewById(R.id.retry_button)
            )

            // Initial texts assignation

            val profile = gigyaManager.account?.profile
            // First name, or last name when the first name is blank
            val username = if (profile == null) {
                null
            } else if (profile.firstName.isBlank()) {
                profile.lastName
            } else {
                profile.firstName
            }
            // A null or empty username leaves the text null. For example, a blank first name with
            // an empty last name gives null, while a last name made of spaces still yields
            // formatted text, because only length is checked here.
            holder.accountName.text = when {
                username != null && username.length > 0 ->
                    getString(R.string.bellavio_successAccountName_message)
                        .format(username)

                else -> null
            }
            // Inserts the app display name through getString's format arguments, unlike
            // accountName, which formats the raw string.
            holder.accountSynchronised.text =
                getString(R.string.bellavio_successAccountAppName_message, getString(R.string.all_appDisplayName))

            // Progress bar
            progressBarTint(holder.deviceProgressBar)

            // Action buttons

            holder.confirmButton.setOnClickListener(
                PremiumClickListener(
                    this,
                    0
                )
            )

            holder.retryButton.setOnClickListener(
                SynchronizeAndResolutionClickListener(
                    this,
                    0
                )
            )

            // Initial view configuration after layout process has finished
            rootView.viewTreeObserver.addOnPreDrawListener(
                InitialLayoutListener(
                    rootView,
                    this,
                    holder
                )
            )

            viewHolder = holder
        }

    private fun progressBarTint(progressBar: ProgressBar) {
        // mutate gives this progress bar its own drawable state, so the color filter does not
        // spread to other drawables loaded from the same resource.
        progressBar.indeterminateDrawable.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
    }

    override fun onDestroyView() {
        // Dropping the holder releases the old views; runnables still in flight check view before
        // they touch their own holder reference.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // state updates never reach a dead view.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
    }

    fun showView(view: View) {
        view.alpha = 1f
    }

    /**
     * The success flag is not read here; it is only passed on to CircleAnimationRunnable after the
     * 3000 ms slide and the 500 ms hides.
     */
    fun startPairingAnimation(viewHolder: ViewHolder, success: Boolean) {
        val pivot = viewHolder.pairingTitle
        val startPivot = Runnable {
            // Skips the rest when the view was destroyed during the 3 second slide.
            if (view != null) {
                pivot.animate()
                    .hideAnimation()
                    .start()

                // Runs once the circles are hidden
                val startCircles = CircleAnimationRunnable(this, success, this, viewHolder)

                viewHolder.circleView1.animate()
                    .hideAnimation()
                    .start()
                viewHolder.circleView2.animate()
                    .hideAnimation()
                    .start()
                // Only the third circle carries the end action. All three hides start together
                // with the same 500 ms duration, so they finish at about the same moment.
                viewHolder.circleView3.animate()
                    .hideAnimation()
                    .withEndAction(startCircles)
                    .start()
            }
        }
        val offset = computeCircleOffset(viewHolder)
        // A top pivot keeps the top edge on the target slot when CircleAnimationRunnable later
        // scales this view.
        viewHolder.accountView.pivotY = 0F
        // translationYBy adds the offset to the existing translation, which fits
        // computeCircleOffset reading window positions that already include it. For example, a
        // success slot at window y 900 and the account view at 400 move it 500 px down.
        viewHolder.accountView.animate()
            .setDuration(3000)
            .translationYBy(offset)
            .withEndAction(startPivot)
            .start()
    }

    /**
     * Window coordinates include current translations, so the result is the remaining vertical
     * distance from the account view's top to the success view's top; it is negative when the
     * target is higher.
     */
    fun computeCircleOffset(viewHolder: ViewHolder): Float {
        val account = viewHolder.accountView
        val accountSuccess = viewHolder.accountViewSuccess

        val values = IntArray(2)

        accountSuccess.getLocationInWindow(values)
        val endY = values[1].toFloat()
        account.getLocationInWindow(values)
        val startY = values[1].toFloat()

        return endY - startY
    }

    /**
     * The same calculation for the television pair. Callers apply it with absolute translationY,
     * which reaches the target only while the television's own translation is 0.
     */
    fun computeTelevisionOffset(viewHolder: ViewHolder): Float {
        val television = viewHolder.televisionView
        val televisionSuccess = viewHolder.televisionViewSuccess

        val values = IntArray(2)

        televisionSuccess.getLocationInWindow(values)
        val endY = values[1].toFloat()
        television.getLocationInWindow(values)
        val startY = values[1].toFloat()

        return endY - startY
    }

    fun scaleToZero(view: View) {
        view.scaleX = 0f
        view.scaleY = 0f
    }

    /**
     * These are member extensions, so outside this class they need the fragment in scope, for
     * example inside with(fragment). This one queues a 500 ms shrink-and-fade to zero, and the
     * caller still has to call start.
     */
    fun ViewPropertyAnimator.hideAnimation(): ViewPropertyAnimator {
        setDuration(500L)
        scaleX(0f)
        scaleY(0f)
        alpha(0f)
        return this
    }

    /**
     * Slides back to translationX 0, undoing the off-screen shifts set in InitialLayoutListener.
     */
    fun ViewPropertyAnimator.slideInAnimation(): ViewPropertyAnimator {
        setDuration(500L)
        translationX(0f)
        return this
    }

    /**
     * The OvershootInterpolator briefly scales past 1 before settling, so it undoes scaleToZero
     * with a bounce.
     */
    fun ViewPropertyAnimator.popInAnimation(duration: Long): ViewPropertyAnimator {
        setDuration(duration)
        setInterpolator(OvershootInterpolator())
        setDuration(duration)
        scaleX(1f)
        scaleY(1f)
        return this
    }

    // CIRCLE ANIMATION RUNNABLE

    class CircleAnimationRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val success: Boolean,
        private val fragmentCopy: BellaVioSynchronizeFragment,
        private val viewHolder: ViewHolder
    ) : Runnable {

        override fun run() {
            // Does nothing if the fragment's view was destroyed before the circles finished
            // hiding.
            if (fragment.view != null) {

                if (success) {
                    // Each ratio is target size over current size, for example a 120 px success
                    // view over a 240 px television gives 0.5. A zero-sized source view makes the
                    // float division yield infinity or NaN.
                    val televisionScaleX = viewHolder.televisionViewSuccess.width.toFloat() / viewHolder.televisionView.width
                    val televisionScaleY = viewHolder.televisionViewSuccess.height.toFloat() / viewHolder.televisionView.height
                    val accountScaleX = viewHolder.accountViewSuccess.width.toFloat() / viewHolder.accountView.width
                    val accountScaleY = viewHolder.accountViewSuccess.height.toFloat() / viewHolder.accountView.height
                    // Animating to its own top offset returns the device container to where
                    // InitialLayoutListener first placed it.
                    val deviceContainerDelta = viewHolder.deviceContainer.top.toFloat()

                    // Show the confirm button
                    viewHolder.confirmButton.visibility = View.VISIBLE

                    // Move and shrink the television onto its success position
                    val televisionOffset = fragmentCopy.computeTelevisionOffset(viewHolder)

                    // A top pivot keeps the television's top edge on the target while it shrinks.
                    viewHolder.televisionView.pivotY = 0F
                    viewHolder.televisionView.animate()
                        .setDuration(500)
                        .translationY(televisionOffset)
                        .scaleX(televisionScaleX)
                        .scaleY(televisionScaleY)
                        .start()
                    // A second animate() on the same view starts the alpha fade on its own; the
                    // move and scale already started keep running, because they animate other
                    // properties.
                    viewHolder.televisionView.animate()
                        .setDuration(500)
                        .alpha(0F)
                        .withLayer()
                        .start()

                    // Fade in the television success view
                    viewHolder.televisionViewSuccess.animate()
                        .setDuration(500)
                        .alpha(1F)
                        .withLayer()
                        .start()

                    viewHolder.deviceContainer.animate()
                        .setDuration(500)
                        .translationY(deviceContainerDelta)
                        .start()
                    viewHolder.verticalLines.animate()
                        .setDuration(500)
                        .alpha(0F)
                        .withLayer()
                        .start()

                    // On success animation end
                    val startCheck = SuccessAnimationStarter(fragmentCopy, fragmentCopy, viewHolder)

                    // Account success state
                    viewHolder.accountView.animate()
                        .setDuration(500)
                        .scaleX(accountScaleX)
                        .scaleY(accountScaleY)
                        .withEndAction(startCheck)
                        .start()
                    viewHolder.accountView.animate()
                        .setDuration(500)
                        .alpha(0F)
                        .withLayer()
                        .start()

                    // Fade in the account success view
                    viewHolder.accountViewSuccess.animate()
                        .setDuration(500)
                        .alpha(1F)
                        .withLayer()
                        .setInterpolator(OvershootInterpolator())
                        .start()
                } else {

                    val televisionScaleX = viewHolder.televisionViewError.width.toFloat() / viewHolder.televisionView.width
                    val televisionScaleY = viewHolder.televisionViewError.height.toFloat() / viewHolder.televisionView.height
                    val accountScaleX = viewHolder.accountViewError.width.toFloat() / viewHolder.accountView.width
                    val accountScaleY = viewHolder.accountViewError.height.toFloat() / viewHolder.accountView.height
                    val deviceContainerDelta = viewHolder.deviceContainer.top.toFloat()

                    // Show the retry button
                    viewHolder.retryButton.visibility = View.VISIBLE

                    // Move and shrink the television towards the success position
                    val televisionOffset = fragmentCopy.computeTelevisionOffset(viewHolder)

                    viewHolder.televisionView.pivotY = 0F
                    viewHolder.televisionView.animate()
                        .setDuration(500)
                        .translationY(televisionOffset)
                        .scaleX(televisionScaleX)
                        .scaleY(televisionScaleY)
                        .start()
                    // The television fades over 1500 ms while the error television appears over
                    // 1000 ms, so both are partly visible during the crossfade.
                    viewHolder.televisionView.animate()
                        .setDuration(1500)
                        .alpha(0F)
                        .withLayer()
                        .start()

                    // Fade in the television error view
                    viewHolder.televisionViewError.animate()
                        .setDuration(1000)
                        .alpha(1F)
                        .withLayer()
                        .start()

                    viewHolder.deviceContainer.animate()
                        .setDuration(500)
                        .translationY(deviceContainerDelta)
                        .start()
                    viewHolder.verticalLines.animate()
                        .setDuration(500)
                        .alpha(0F)
                        .withLayer()
                        .start()

                    // On error animation end
                    val fadeButton = ButtonFadeRunnable(fragmentCopy, fragmentCopy, viewHolder)

                    // Account error state
                    viewHolder.accountView.animate()
                        .setDuration(500)
                        .scaleX(accountScaleX)
                        .scaleY(accountScaleY)
                        .withEndAction(fadeButton)
                        .start()
                    // The 500 ms start delay begins the fade just as the 500 ms scale ends, so the
                    // account view shrinks fully before it fades. The delay stays set on this
                    // view's animator for any later animate() calls.
                    viewHolder.accountView.animate()
                        .setDuration(500)
                        .setStartDelay(500)
                        .alpha(0F)
                        .withLayer()
                        .start()

                    // Fade in the account error view
                    viewHolder.accountViewError.animate()
                        .setDuration(500)
                        .alpha(1F)
                        .withLayer()
                        .start()
                }
            }

        }
    }
}
