/*
 * Decides at creation whether this activity runs normally or hands off to the package's launcher
 * activity, based on the active flag of DeviceInfo's default instance. When it hands off, saved
 * state is withheld from every lifecycle call. The launcher is then started with the incoming data
 * and extras, and this activity finishes. Otherwise prepareRedirect runs before the base creation
 * and onRedirect after it. The lifecycle overrides are final, so subclasses change behaviour only
 * through those two hooks.
 */
package app.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.policy.DeviceInfo;

public class LaunchActivity extends BaseActivity implements RedirectDelegate {

    public ActivityDelegate<LaunchActivity> delegate = new ActivityDelegate<>(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Until the splash has run (it sets DeviceInfo.active), the launcher is started instead
        delegate.shouldRedirect = !DeviceInfo.DefaultHolder.DEFAULT.active;
        // prepareRedirect must run before super.onCreate so a subclass can set up what base
        // creation needs; onRedirect is deferred until after it.
        if (!delegate.shouldRedirect) {
            delegate.activity.prepareRedirect();
        }

        // A redirecting instance gets null so nothing is restored into an activity that finishes
        // at once.
        super.onCreate(delegate.shouldRedirect ? null : savedInstanceState);

        if (delegate.shouldRedirect) {

            // Restart the target activity with this intent's data and extras
            Class<?> clazz = delegate.activity.getTargetActivity();
            // When no launcher class resolves, nothing is started, but the activity still finishes
            // below.
            if (clazz != null) {
                Intent intent = new Intent(delegate.activity, clazz);
                // CLEAR_TOP brings an already running target to the top by closing the activities
                // above it; NO_USER_ACTION suppresses the user-leave hint on this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setData(delegate.activity.getIntent() != null ? delegate.activity.getIntent().getData() : null);
                intent.putExtras(delegate.activity.getIntent());
                delegate.activity.startActivity(intent);
            }
            delegate.activity.finish();
        }

        else {
            delegate.activity.onRedirect(savedInstanceState);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // Matches onCreate: a redirecting instance receives null here too.
        super.onPostCreate(delegate.shouldRedirect ? null : savedInstanceState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(delegate.shouldRedirect ? null : savedInstanceState);
    }

    @Override
    public void prepareRedirect() {
    }

    @Override
    public void onRedirect(Bundle savedInstanceState) {
    }

    // The launcher activity of this package, or null if it can't be resolved
    @Override
    public final Class<? extends Activity> getTargetActivity() {

        // Each step passes null on when the one before yields nothing; for example, no launch
        // intent gives a null component, name and result.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName componentName = intent != null ? intent.getComponent() : null;
        String name = componentName != null ? componentName.getClassName() : null;

        Class<?> clazz = null;
        try {
            clazz = name != null ? Class.forName(name) : null;
        }
        catch (ClassNotFoundException ex) {
            // Falls back to null
        }
        return clazz != null ? (Class<? extends Activity>) clazz : null;
    }
}
