package fr.m6.m6replay.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.push.PushManagerImpl;

/**
 * Root class for all activities requiring {@link AppManager} to be initialized.
 * <p>If {@link AppManager} hasn't been initialized when such an activity is created, the activity
 * returned by {@link #getLaunchActivityClass()} is started instead and this one finishes.
 */
public class BaseInitializedActivity extends BaseActivity implements BaseInitializedActivityInterface {
    public BaseInitializedActivityDelegate<BaseInitializedActivity> mDelegate = new BaseInitializedActivityDelegate<>(this);

    @Nullable
    @Override
    public Class<? extends Activity> getLaunchActivityClass() {
        // Returns null when there is no launcher intent, no component, or the class cannot be
        // loaded.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName componentName = intent != null ? intent.getComponent() : null;
        String launchActivityClassName = componentName != null ? componentName.getClassName() : null;
        Class<?> launchActivityClass = null;
        if (launchActivityClassName != null) {
            try {
                launchActivityClass = Class.forName(launchActivityClassName);
            } catch (ClassNotFoundException ignored) {
                // No launch activity class available, null is returned
            }
        }

        return (Class<? extends Activity>) launchActivityClass;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets the abort flag before super.onCreate because onPostCreate and
        // onRestoreInstanceState read it. onPreCreate runs only when AppManager is initialized.
        if (!(mDelegate.mIsLaunchedAborted = !AppManager.SingletonHolder.sInstance.mIsInitialized)) {
            mDelegate.mActivity.onPreCreate(savedInstanceState);
        }

        // Now we can create parent activity (it will restore fragments from savedInstanceState)
        super.onCreate(mDelegate.mIsLaunchedAborted ? null : savedInstanceState);

        if (mDelegate.mIsLaunchedAborted) {
            // Restart the launch activity
            BaseInitializedActivity activity = mDelegate.mActivity;
            Class<? extends Activity> activityClass = activity.getLaunchActivityClass();
            // No launch activity to restart: this one only finishes.
            if (activityClass == null) {
                activity.finish();
                return;
            }
            Intent splashActivityIntent = new Intent(activity, activityClass);
            // CLEAR_TOP removes activities above an existing launch activity instance.
            // NO_USER_ACTION suppresses the user-leave callback for this switch.
            splashActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            Intent currentIntent = activity.getIntent();
            // The launch activity receives this activity's data URI and extras.
            splashActivityIntent.setData(currentIntent != null ? currentIntent.getData() : null);
            splashActivityIntent.putExtras(activity.getIntent());
            activity.startActivity(splashActivityIntent);
            activity.finish();
        } else {
            ((PushManagerImpl) PushManagerImpl.SingletonHolder.sInstance).setLocked(false);
            // Reached only when AppManager is initialized, after push handling is unlocked.
            mDelegate.mActivity.onCreateInitialized(savedInstanceState);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Saved state is dropped after an aborted launch, so nothing is restored into a finishing
        // activity.
        super.onPostCreate(mDelegate.mIsLaunchedAborted ? null : savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(mDelegate.mIsLaunchedAborted ? null : savedInstanceState);
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateInitialized(Bundle savedInstanceState) {
    }
}
