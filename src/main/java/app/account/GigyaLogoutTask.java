/*
 * Logs the shared Gigya instance out on each call and returns Kotlin's Unit as its value.
 */
package app.account;

import com.gigya.android.sdk.Gigya;

import java.util.concurrent.Callable;

public final class GigyaLogoutTask implements Callable<Object> {

    public static final GigyaLogoutTask INSTANCE = new GigyaLogoutTask();

    @Override
    public Object call() {
        Gigya.getInstance().logout();
        return kotlin.Unit.INSTANCE;
    }
}
