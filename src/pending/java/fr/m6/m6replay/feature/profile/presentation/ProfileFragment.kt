/*
 * Shows a profile screen: a MotionLayout header with avatar, title, settings and profile-switch
 * buttons, above a child bookmarks fragment. Button clicks push navigation events into the view
 * model's _navigationRequest LiveData. The fragment observes that LiveData and hands each request
 * to a parent interceptor found through getCallback. Profile state from the view model fills the
 * cover and avatar images. Switcher visibility changes that arrive while the header transition
 * runs are held back and applied in onTransitionCompleted. The viewHolder exists only between
 * onCreateView and onDestroyView, so every later use goes through a null check.
 */
package fr.m6.m6replay.feature.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.commit
import androidx.fragment.app.createViewModelLazy
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.squareup.picasso.Picasso

import fr.m6.m6replay.feature.bookmark.newBookmarksInstance
import fr.m6.m6replay.feature.layout.model.Target
import fr.m6.m6replay.feature.layout.presentation.AndroidDestination
import fr.m6.m6replay.feature.layout.presentation.AndroidDestinationHandler
import fr.m6.m6replay.feature.layout.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.presentation.NavigationRequestInterceptor
import fr.m6.m6replay.feature.layout.presentation.NavigationVisibilityHandler
import fr.m6.m6replay.feature.layout.presentation.Scrollable
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.fragment.getCallback
import fr.m6.m6replay.inject.getInjectedFactoryProducer
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.helper.image.loadContent
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.extension.setDrawable
import fr.m6.tornado.molecule.CoverView
import fr.evradex.app.R

/**
 * Navigation visibility, Android destinations and navigation interception are each handled partly
 * here, then passed to the parent callback resolved by getCallback.
 */
class ProfileFragment : BaseFragment(), NavigationRequestInterceptor,
    NavigationVisibilityHandler, AndroidDestinationHandler, Scrollable {

    /**
     * Scoped to this fragment's own viewModelStore, so the view model lives as long as the
     * fragment, not its host; the factory comes from injection.
     */
    private val viewModel: ProfileViewModel by createViewModelLazy(
        ProfileViewModel::class,
        { viewModelStore },
        getInjectedFactoryProducer()
    )

    private var viewHolder: ViewHolder? = null

    /**
     * Set in onCreate from a required argument; the !! throws if "SECTION_CODE" is absent.
     */
    private lateinit var sectionCode: String
    private var title: String? = null

    /**
     * True from onTransitionStarted until onTransitionCompleted of the header MotionLayout.
     */
    private var isTransitionInProgress: Boolean = false
    /**
     * Last requested switcher visibility, kept so it can be applied once a running header
     * transition ends; starts as INVISIBLE.
     */
    private var profileSwitcherVisibility: Int = View.INVISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        sectionCode = args.getString("SECTION_CODE")!!
        title = args.getString("TITLE")

        // Handed to the view model before onCreateView attaches any observers.
        viewModel.sectionCode = sectionCode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        val viewHolder = ViewHolder(rootView)

        // Falls back to the profile_title string when no "TITLE" argument was given.
        viewHolder.toolbarTitle.text = title ?: getString(R.string.profile_title)

        viewHolder.profileSwitcher.setOnClickListener {
            viewModel._navigationRequest.value = Event(
                NavigationRequest.TargetRequest(
                    Target.Layout(
                        viewModel.sectionCode,
                        "frontspace",
                        "profilesgate"
                    )
                )
            )
        }
        // The tooltip reuses the content description, so a long press shows the same text as the
        // accessibility label.
        TooltipCompat.setTooltipText(
            viewHolder.settingsButton,
            viewHolder.settingsButton.contentDescription
        )
        // Emits a settings target for this section, then reports the click to the tagging plan.
        viewHolder.settingsButton.setOnClickListener {
            viewModel._navigationRequest.value = Event(
                NavigationRequest.TargetRequest(
                    Target.App.Settings(
                        viewModel.sectionCode
                    )
                )
            )

            viewModel.taggingPlan.reportSettingsAccessClick()
        }

        viewHolder.profileHeaderMotionLayout.setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
                isTransitionInProgress = true
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) = Unit

            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                isTransitionInProgress = false
                // Applies a visibility that arrived mid-animation and was skipped by the observer.
                // For example, false arriving during a transition is stored as INVISIBLE and
                // applied here.
                updateProfileSwitcherVisibility(profileSwitcherVisibility)
            }

            override fun onTransitionTrigger(
                layout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit
        })

        this.viewHolder = viewHolder

        // Only a fresh creation adds the bookmarks child; after a restore, the child fragment
        // manager brings back the existing one and replacing it again would recreate it.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(
                    R.id.bookmark_holder,
                    newBookmarksInstance(sectionCode, false, false)
                )
            }
        }

        // Requests emitted by both buttons come back here and go to interceptNavigationRequest;
        // its Boolean result is not used.
        viewModel._navigationRequest.observe(viewLifecycleOwner, EventObserver { request ->
            interceptNavigationRequest(request)

            return@EventObserver
        })
        viewModel.profileData.observe(viewLifecycleOwner) { profileState ->
            // it is possible that profileState is set when view is already destroyed
            this.viewHolder.also { viewHolder ->
                if (viewHolder != null) {
                    // ProfileData loads images by external key with loadContent. UserData loads
                    // its url with Picasso into both views, or falls back to a themed drawable
                    // when the url is null. NotLoggedUserData only sets the drawable and leaves
                    // the title untouched.
                    when (profileState) {
                        is ProfileViewModel.State.ProfileData -> {
                            viewHolder.coverView.setTitle(profileState.username)
                            viewHolder.coverView.imageView.loadContent(profileState.avatarExternalKey)
                            viewHolder.imageView.loadContent(profileState.avatarExternalKey)
                        }
                        is ProfileViewModel.State.UserData -> {
                            viewHolder.coverView.setTitle(profileState.username)
                            if (profileState.url != null) {
                                Picasso.get()
                                    .load(profileState.url)
                                    .fit()
                                    .centerCrop()
                                    .into(viewHolder.coverView.imageView)
                                Picasso.get()
                                    .load(profileState.url)
                                    .fit()
                                    .centerCrop()
                                    .into(viewHolder.imageView)
                            } else {
                                setImageViewsDrawable(profileState.drawableResId)
                            }
                        }
                        is ProfileViewModel.State.NotLoggedUserData -> {
                            setImageViewsDrawable(profileState.drawableResId)
                        }
                    }
                }
            }
        }
        // The change is applied at once only when no header transition is running; otherwise it
        // waits for onTransitionCompleted.
        viewModel.isProfileSwitcherVisible.observe(viewLifecycleOwner) {
            profileSwitcherVisibility =
                if (it) View.VISIBLE
                else View.INVISIBLE

            if (!isTransitionInProgress) {
                updateProfileSwitcherVisibility(profileSwitcherVisibility)
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pending image loads are cancelled before the holder is dropped, so no load completes
        // into views of a destroyed layout.
        viewHolder?.run {
            coverView.imageView.cancelLoad()
            imageView.cancelLoad()
        }
        viewHolder = null
    }

    /**
     * Enables or disables both MotionLayout transitions and hides the header entirely when visible
     * is false, then propagates the request to the parent handler.
     */
    override fun requestNavigationVisibility(visible: Boolean) {
        viewHolder?.apply {
            motionLayout.getTransition(R.id.transition_profile).setEnable(visible)
            profileHeaderMotionLayout.getTransition(R.id.transition_profileHeader).setEnable(visible)

            profileHeaderMotionLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }

        getCallback(mBaseFragmentHelper.mFragment, NavigationVisibilityHandler::class.java)
            ?.requestNavigationVisibility(visible)
    }

    /**
     * Returns true only when the outer layout was scrolled (progress above 0). It then resets the
     * layout to its start state and asks the bookmarks child to scroll as well. It returns false
     * when already at the top or when there is no view.
     */
    override fun scrollToTop(): Boolean {
        return viewHolder?.run {
            if (motionLayout.progress > 0f) {
                motionLayout.progress = 0f

                val fragment = childFragmentManager.findFragmentById(R.id.bookmark_holder)
                (fragment as? Scrollable)?.scrollToTop()

                // A non-local return out of scrollToTop, since run is inline.
                return true
            }
            false
        }
            ?: false
    }

    override fun handleAndroidDestination(destination: AndroidDestination) {
        getCallback(mBaseFragmentHelper.mFragment, AndroidDestinationHandler::class.java)
            ?.handleAndroidDestination(destination)
    }

    /**
     * Returns false when no parent interceptor is found.
     */
    override fun interceptNavigationRequest(request: NavigationRequest): Boolean {
        return getCallback(mBaseFragmentHelper.mFragment, NavigationRequestInterceptor::class.java)
            ?.interceptNavigationRequest(request) ?: false
    }

    /**
     * resId names a theme attribute resolved by resolveDrawableAttribute. The same drawable goes
     * to both image views, and null is returned when the view is gone.
     */
    private fun setImageViewsDrawable(resId: Int): Unit? = viewHolder?.run {
        with(requireContext()) {
            val drawable = resolveDrawableAttribute(resId)

            coverView.imageView.setDrawable(drawable, null)
            imageView.setDrawable(drawable, null)
        }
    }

    /**
     * Does nothing when the switcher already has the requested visibility; otherwise it fades the
     * switcher over the platform's short animation time.
     */
    private fun updateProfileSwitcherVisibility(visibility: Int) {
        viewHolder?.run {
            if (profileSwitcher.visibility != visibility) {
                val parent = profileSwitcher.parent as ViewGroup
                val transition = Fade().apply {
                    setDuration(
                        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                    addTarget(profileSwitcher)
                }

                // Must run before the visibility change so that TransitionManager captures the
                // start state and animates the change.
                TransitionManager.beginDelayedTransition(parent, transition)

                profileSwitcher.visibility = visibility

                // Keep the header's constraint sets in line with the switcher's visibility
                profileHeaderMotionLayout.getTransition(R.id.transition_profileHeader).also {
                    // In the start set, VISIBILITY_MODE_IGNORE makes MotionLayout leave the
                    // button's visibility alone when hidden. When shown, NORMAL mode plus VISIBLE
                    // keeps the set from hiding the button again.
                    profileHeaderMotionLayout.getConstraintSet(it.startConstraintSetId).apply {
                        setVisibilityMode(
                            R.id.button_profileHeader_switchProfile,
                            if (profileSwitcher.visibility == View.VISIBLE)
                                ConstraintSet.VISIBILITY_MODE_NORMAL else ConstraintSet.VISIBILITY_MODE_IGNORE
                        )
                        setVisibility(
                            R.id.button_profileHeader_switchProfile,
                            if (profileSwitcher.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
                        )
                    }
                    // Only the mode is updated for the end set; its visibility value is left as
                    // the layout defines it.
                    profileHeaderMotionLayout.getConstraintSet(it.endConstraintSetId)
                        .setVisibilityMode(
                            R.id.button_profileHeader_switchProfile,
                            if (profileSwitcher.visibility == View.VISIBLE)
                                ConstraintSet.VISIBILITY_MODE_NORMAL else ConstraintSet.VISIBILITY_MODE_IGNORE
                        )
                }
            }
        }
    }

    /**
     * Looks up the views once per inflation; the root must be a MotionLayout or the cast throws.
     */
    private class ViewHolder(rootView: View) {
        val motionLayout = rootView as MotionLayout

        val toolbarTitle = rootView.findViewById<TextView>(R.id.textView_profileHeader_title)

        val profileHeaderMotionLayout = rootView.findViewById<MotionLayout>(R.id.motionLayout_profile_header)

        val settingsButton = rootView.findViewById<ImageButton>(R.id.button_profileHeader_settings)

        val profileSwitcher = rootView.findViewById<Button>(R.id.button_profileHeader_switchProfile)

        val coverView = rootView.findViewById<CoverView>(R.id.coverView_profileHeader)
        val imageView = rootView.findViewById<ImageView>(R.id.imageView_profileHeader)
    }
}
