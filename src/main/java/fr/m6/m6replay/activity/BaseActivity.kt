/*
 * Base activity that wraps its context, applies a resource-defined default orientation, and routes
 * back presses and key events to visible fragments before the framework defaults run. For each key
 * callback the order is: the subclass intercept hook, then each visible fragment implementing
 * KeyEvent.Callback, then the superclass. The first handler returning true stops the chain. New
 * intents are forwarded to the push solution held by the push manager singleton.
 */
package fr.m6.m6replay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import fr.m6.m6replay.fragment.BaseFragmentHelper
import fr.m6.m6replay.push.PushManagerImpl
import fr.m6.m6replay.util.ContextWrapperUtils
import fr.evradex.app.R

/**
 * Base activity class for all the application.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Member used to delegate responsibility to a [BaseActivityDelegate][fr.m6.m6replay.activity.BaseActivityDelegate] instance.
     */
    @JvmField
    val mDelegate: BaseActivityDelegate<BaseActivity> = BaseActivityDelegate(this)

    /**
     * Shared handler owned by the delegate, not created per access.
     */
    open val handler: Handler
        get() = mDelegate.mHandler

    /**
     * @return Fragments visible in the activity
     */
    open val visibleFragments: Iterable<Fragment>
        get() = supportFragmentManager.fragments.filter { it.isVisible }

    /**
     * The wrapped context becomes the activity's base context, so later resource and system
     * lookups go through it.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextWrapperUtils.wrap(newBase))
    }

    /**
     * Final so subclasses cannot bypass the fragment chain. Fragments are asked in fragment
     * manager order, and the first OnBackPressedListener returning true consumes the press. If
     * none does, the default back behaviour runs.
     */
    final override fun onBackPressed() {
        var isBackPressedIntercepted = false
        for (fragment in visibleFragments) {
            if (fragment is BaseFragmentHelper.OnBackPressedListener) {
                if (fragment.onBackPressed()) {
                    isBackPressedIntercepted = true
                    break
                }
            }
        }

        if (!isBackPressedIntercepted) {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A value of -1 leaves the orientation untouched. Any other value from resources is
        // applied on every creation.
        val requestedOrientation = resources.getInteger(R.integer.default_screen_orientation)
        if (requestedOrientation != -1) {
            this.requestedOrientation = requestedOrientation
        }
    }

    /**
     * Hooks that subclasses override to take key events before any fragment sees them. They return
     * false by default, so fragments and the superclass get the event.
     */
    open fun onInterceptKeyDown(keyCode: Int, event: KeyEvent) = false
    open fun onInterceptKeyUp(keyCode: Int, event: KeyEvent) = false
    open fun onInterceptKeyLongPress(event: KeyEvent) = false
    open fun onInterceptKeyMultiple(event: KeyEvent) = false

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (onInterceptKeyDown(keyCode, event)) {
            true
        } else {
            // The any call short-circuits, so fragments after the first one that returns true are
            // not called.
            val isKeyEventIntercepted = visibleFragments.any {
                it is KeyEvent.Callback && it.onKeyDown(keyCode, event)
            }
            isKeyEventIntercepted || super.onKeyDown(keyCode, event)
        }
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent) =
            if (onInterceptKeyUp(keyCode, event)) true
            else {
                val isKeyEventIntercepted = visibleFragments.any { it is KeyEvent.Callback && it.onKeyUp(keyCode, event) }
                isKeyEventIntercepted || super.onKeyUp(keyCode, event)
            }

    final override fun onKeyLongPress(keyCode: Int, event: KeyEvent) =
            if (onInterceptKeyLongPress(event)) true
            else {
                val isKeyEventIntercepted = visibleFragments.any { it is KeyEvent.Callback && it.onKeyLongPress(keyCode, event) }
                isKeyEventIntercepted || super.onKeyLongPress(keyCode, event)
            }

    /**
     * Unlike the key down and key up hooks, the long press and multiple hooks receive only the
     * event, without the key code or repeat count.
     */
    final override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent) =
            if (onInterceptKeyMultiple(event)) true
            else {
                val isKeyEventIntercepted = visibleFragments.any { it is KeyEvent.Callback && it.onKeyMultiple(keyCode, repeatCount, event) }
                isKeyEventIntercepted || super.onKeyMultiple(keyCode, repeatCount, event)
            }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The singleton is cast to PushManagerImpl to reach its push solution. When that solution
        // is null the intent is not forwarded.
        val pushSolution = (PushManagerImpl.SingletonHolder.sInstance as PushManagerImpl).mPushSolution
        pushSolution?.onNewIntent(mDelegate.mActivity, intent)
    }
}
