/*
 * Routes back presses and key events to visible fragments before the platform handling, and wraps
 * the base context through every entry in ContextHolder.instances. These routing overrides are
 * final, so subclasses steer them only through the consumeKeyDown/consumeKeyUp hooks and by
 * overriding visibleFragments. Start and stop are reported to ApplicationStateMonitor, new intents
 * go to the push listener when one is set, and a resource-defined orientation is applied on
 * creation.
 */
package app.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import fr.m6.m6replay.activity.BaseActivityDelegate
import android.content.res.Configuration
import app.push.PushTokenHolder
import app.util2.ContextHolder
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import fr.m6.m6replay.fragment.BaseFragmentHelper
import fr.evradex.app.R

@Suppress("Registered")
@Instrumented
open class BaseActivity : AppCompatActivity() {
    /**
     * Supplies the Handler returned by getHandler and the activity passed to the push listener.
     */
    private val mDelegate = BaseActivityDelegate(this)

    fun getHandler(): Handler = mDelegate.mHandler

    /**
     * Hidden fragments are skipped, so they never see back or key events; every routing method
     * below walks this list in fragment manager order.
     */
    @Suppress("Deprecation")
    open val visibleFragments: Iterable<Fragment>
        get() = supportFragmentManager.fragments.filter { it.isVisible }

    final override fun attachBaseContext(newBase: Context) {
        var newContext = newBase
        // Each holder wraps the context the previous one returned, in list order; with no holders
        // newBase is used unchanged.
        for (holder in ContextHolder.instances) {
            newContext = holder.wrap(newContext)
        }
        super.attachBaseContext(newContext)
    }

    final override fun onBackPressed() {
        // Visible fragments get the first chance to consume the back press.
        for (fragment in visibleFragments) {
            if (fragment is BaseFragmentHelper.BackPressListener && fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val orientation = resources.getInteger(R.integer.default_screen_orientation)
        // A value of -1 skips the request and leaves requestedOrientation unchanged.
        if (orientation != -1) {
            requestedOrientation = orientation
        }
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The subclass hook runs first; when it returns true, neither the fragments nor super see
        // the key.
        if (consumeKeyDown(event)) {
            return true
        }
        var handled = false
        // The first fragment returning true stops the loop, and super is not called.
        for (fragment in visibleFragments) {
            if (fragment is KeyEvent.Callback && fragment.onKeyDown(keyCode, event)) {
                handled = true
                break
            }
        }
        return handled || super.onKeyDown(keyCode, event)
    }

    /**
     * Unlike down and up events, long-press and multiple events have no consume hook.
     */
    final override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        for (fragment in visibleFragments) {
            if ((fragment is KeyEvent.Callback)
                && fragment.onKeyLongPress(keyCode, event)
            ) {
                return true
            }
        }
        return super.onKeyLongPress(keyCode, event)
    }

    final override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        for (fragment in visibleFragments) {
            if (fragment is KeyEvent.Callback
                && fragment.onKeyMultiple(keyCode, repeatCount, event)
            ) {
                return true
            }
        }
        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (consumeKeyUp(event)) {
            return true
        }

        var handled = false
        for (fragment in visibleFragments) {
            if (fragment is KeyEvent.Callback
                && fragment.onKeyUp(keyCode, event)
            ) {
                handled = true
                break
            }
        }
        return handled || super.onKeyUp(keyCode, event)
    }

    /**
     * Defaults to false so keys reach the fragments; override it to take a key before any fragment
     * sees it.
     */
    open fun consumeKeyDown(event: KeyEvent): Boolean = false

    open fun consumeKeyUp(event: KeyEvent): Boolean = false

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Skipped when no listener is set; otherwise the listener gets the delegate's activity and
        // the new intent.
        PushTokenHolder.Holder.instance.listener?.handleIntent(mDelegate.mActivity as FragmentActivity, intent)
    }

    /**
     * Final, with super called first, so every subclass reports start and stop to the monitor.
     */
    final override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    final override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
