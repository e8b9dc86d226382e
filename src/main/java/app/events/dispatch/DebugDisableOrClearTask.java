package app.events.dispatch;

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;

public final class DebugDisableOrClearTask implements i10.a_2 {

    public final int type;
    public final Object target;

    public DebugDisableOrClearTask(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public void run() {
        // Type 0 turns off debug, passes the broadcast receiver and filter to b() on h1.a_2, and
        // unregisters the lifecycle callbacks. Any other type only clears disposable.
        switch (type) {
            case 0:
                {
                    LorroviaRepositoryImpl repository = (LorroviaRepositoryImpl) target;
                    Lorrovia.a.setDebugEnabled(false);
                    h1.a_2.a(repository.context).b(repository.broadcastReceiver, LorroviaRepositoryImpl.INTENT_FILTER);
                    repository.lifecycleCallbacks.unregister();
                    return;
                }
            default:
                ((GdprPrivacyViewModel) target).disposable = null;
        }
    }
}
