/*
 * Hooks LaunchActivity calls: a target class to relaunch, and callbacks around normal creation.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;

public interface RedirectDelegate {

    Class<? extends Activity> getTargetActivity();
    void prepareRedirect();
    void onRedirect(Bundle savedInstanceState);
}
