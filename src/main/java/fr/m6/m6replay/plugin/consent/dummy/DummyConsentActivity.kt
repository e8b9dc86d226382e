/*
 * Shows a test consent screen with two buttons that store an explicit accept-all or reject-all
 * DeviceConsent in the shared DummyDeviceConsentStorage and then close the activity. onCreate
 * wraps its work in TraceMachine tracing, and onStart and onStop report to
 * ApplicationStateMonitor.
 */
package fr.m6.m6replay.plugin.consent.dummy

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.obnomex.utils.toothpick.openActivityScope
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.obnomex.feature.consent.common.model.ConsentDetails
import consent4.DeviceConsent
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick

@Instrumented
internal class DummyConsentActivity : AppCompatActivity() {

    @Inject
    lateinit var deviceConsentStorage: DummyDeviceConsentStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("DummyConsentActivity")
        // Enters the trace method, once more if the agent reports a missing field
        while (true) {
            try {
                // Only NoSuchFieldError is caught, and entered once more; any other throwable leaves
                // onCreate.
                TraceMachine.enterMethod(null, "DummyConsentActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "DummyConsentActivity#onCreate", null)
                break
            }
        }
        // Injection runs before super.onCreate, so deviceConsentStorage is set before any click
        // listener can use it.
        Toothpick.inject(this, openActivityScope())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dummy_consent)
        // Both buttons pass ConsentForm.EXPLICIT; only the boolean differs, true for accept and
        // false for reject.
        findViewById<Button>(R.id.button_acceptAll).setOnClickListener { updateConsent(DeviceConsent(true, ConsentDetails.ConsentForm.EXPLICIT)) }
        findViewById<Button>(R.id.button_rejectAll).setOnClickListener { updateConsent(DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT)) }
        // Closes the trace entered above; it is skipped if anything before it throws.
        TraceMachine.exitMethod()
    }

    /**
     * Overwrites the singleton consent, so later reads such as
     * DummyDeviceConsentStateProvider.getSource see it, then finishes the activity.
     */
    fun updateConsent(deviceConsent: DeviceConsent) {
        deviceConsentStorage.consent = deviceConsent
        finish()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object;
}
