/*
 * Shows onboarding pages in a pager that moves forward on its own, with each page staying on
 * screen for its own duration. The view model's page list builds an adapter, which is attached to
 * the pager and the indicator. Auto-advance uses one runnable posted on the helper's handler, and
 * scheduleNextPage re-posts it after resume, page selection, page load and touch release. The
 * timer runs only once a first page counts as loaded, the fragment is resumed and the user isn't
 * touching the pager. ViewHolder keeps those flags and is dropped along with the view.
 */
package fr.m6.m6replay.fragment.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.CirclePageIndicator
import fr.m6.m6replay.adapter.OnboardingAdapter
import fr.m6.m6replay.provider.BundleProvider
import fr.evradex.app.R

/**
 * [OnboardingFragment] displays panels to guide the new user.
 */
class OnboardingFragment : BaseAccountNavigatorFragment(), OnboardingAdapter.PageLoadListener {

    var viewHolder: ViewHolder? = null
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(OnboardingViewModel::class.java)
    }

    /**
     * Wraps from the last page back to the first: with 3 pages, index 2 goes to (2 + 1) % 3 = 0.
     * Does nothing when there is no adapter or it has no pages.
     */
    private val goToNextPageRunnable = Runnable {
        viewHolder?.run {
            val pageCount = pager.adapter?.count ?: 0
            if (pageCount > 0) {
                val currentItem = pager.currentItem
                pager.setCurrentItem((currentItem + 1) % pageCount)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each emission builds a new adapter. The observer is bound to the view lifecycle, so it
        // stops when the view is destroyed.
        viewModel.pageItems.observe(viewLifecycleOwner, Observer { pageItems ->
            viewHolder?.run {
                val pageAdapter = OnboardingAdapter(pageItems!!, this@OnboardingFragment)
                adapter = pageAdapter
                pager.adapter = pageAdapter
                pager.setPageTransformer(false, pageAdapter)
                // Fewer than 4 pages keeps 2 pages alive on each side of the current one;
                // otherwise only 1.
                pager.offscreenPageLimit = if (pageItems.size < 4) 2 else 1
                pageIndicator.setViewPager(pager)

                // Posts nothing until a page has counted as loaded.
                scheduleNextPage()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_panel_onboarding, container, false)
        val holder = ViewHolder(view).apply {
            skipButton?.apply {
                setOnClickListener { dismiss() }
                visibility = if (isSkippable()) View.VISIBLE else View.GONE
            }
            loginButton?.setOnClickListener { navigateToLogin(true) }
            registerButton?.setOnClickListener { navigateToRegister(true) }

            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // A page selected while resumed counts as the initial load, so the timer can
                    // start without waiting for onPageLoaded.
                    if (!this@apply.isInitialPageLoaded && isResumed) {
                        this@apply.isInitialPageLoaded = true
                    }
                    scheduleNextPage()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Returning false lets the pager still handle the swipe, so this listener only pauses
            // and resumes the timer.
            pager.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Reset timer while user interacts
                        this@apply.isViewPagerTouched = true
                        mBaseFragmentHelper.handler.removeCallbacks(goToNextPageRunnable)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Resume timer once user has stopped interacting
                        this@apply.isViewPagerTouched = false
                        scheduleNextPage()
                    }
                }
                false
            }
        }
        viewHolder = holder

        return view
    }

    override fun onDestroyView() {
        // With the holder cleared, the runnable and scheduleNextPage do nothing until a new view
        // is created.
        viewHolder = null
        super.onDestroyView()
    }

    /**
     * Only the load of the page now shown starts the timer, and only the first time. Later loads
     * are ignored.
     */
    override fun onPageLoaded(position: Int) {
        viewHolder?.run {
            if (!isInitialPageLoaded && position == pager.currentItem) {
                isInitialPageLoaded = true

                // Now we can schedule the next page based on the loaded page display duration
                scheduleNextPage()
            }
        }
    }

    override fun onPause() {
        // Stops auto-advance while the fragment is not resumed; onResume posts it again.
        mBaseFragmentHelper.handler.removeCallbacks(goToNextPageRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        scheduleNextPage()
    }

    /**
     * Cancels any pending advance first, so at most one is ever queued. It then posts a new one
     * only if all conditions hold.
     */
    fun scheduleNextPage() {
        mBaseFragmentHelper.handler.removeCallbacks(goToNextPageRunnable)

        viewHolder?.run {
            if (!isResumed || !isInitialPageLoaded || isViewPagerTouched) {
                return
            }

            adapter?.run {
                // The duration is the delay passed to postDelayed, so it is in milliseconds. A
                // value of zero or less leaves that page without auto-advance.
                val pageDuration = items[pager.currentItem].duration
                if (pageDuration > 0) {
                    mBaseFragmentHelper.handler.postDelayed(goToNextPageRunnable, pageDuration)
                }
            }
        }
    }

    /**
     * Each view gets a new holder, so the touch and loaded flags start as false again after the
     * view is recreated.
     */
    class ViewHolder(view: View) {
        var adapter: OnboardingAdapter? = null
        var isViewPagerTouched = false
        var isInitialPageLoaded = false

        val skipButton: TextView? = view.findViewById(R.id.onboarding_skip_button)
        val pager: ViewPager = view.findViewById(R.id.onboarding_pager)
        val pageIndicator: CirclePageIndicator = view.findViewById(R.id.onboarding_indicator)
        val loginButton: View? = view.findViewById(R.id.login_button)
        val registerButton: View? = view.findViewById(R.id.register_button)
    }

    companion object {
        /**
         * Computed once, when the companion is first used. Onboarding is enabled only if the
         * bundled config file exists.
         */
        val isEnabled: Boolean = BundleProvider.exists(OnboardingViewModel.ONBOARDING_CONFIG_FILE_PATH)
    }
}
