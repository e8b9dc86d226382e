/*
 * An RxJava Action that acts on a Lorrovia repository for type 0, or on a GDPR privacy view model
 * for any other type. The constructor accepts any target, so target must match type, or the cast
 * fails when the action runs.
 */
package app.events.dispatch;

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DebugDisableOrClearTask implements io.reactivex.rxjava3.functions.Action {

    public final int type;
    public final Object target;

    public DebugDisableOrClearTask(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public void run() {
        // Type 0 turns off debug, passes the broadcast receiver and filter to LocalBroadcastManager.registerReceiver(), and
        // unregisters the lifecycle callbacks. Any other type only clears disposable.
        switch (type) {
            case 0:
                {
                    LorroviaRepositoryImpl repository = (LorroviaRepositoryImpl) target;
                    Lorrovia.setDebugEnabled(false);
                    // The context, receiver and static INTENT_FILTER all come from the same
                    // repository instance.
                    LocalBroadcastManager.getInstance(repository.context).registerReceiver(repository.broadcastReceiver, LorroviaRepositoryImpl.INTENT_FILTER);
                    repository.lifecycleCallbacks.unregister();
                    return;
                }
            default:
                ((GdprPrivacyViewModel) target).disposable = null;
        }
    }
}
