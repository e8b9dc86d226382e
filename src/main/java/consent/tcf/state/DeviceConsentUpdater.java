/*
 * Function applied to a present TC string state. It rebuilds the device consents of the captured
 * content with false as each entry's second copy argument and wraps them, together with the
 * string, in a DeviceConsent. It returns whatever the manager's update-device-consent use case
 * gives for the captured device id.
 */
package consent.tcf.state;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.consent5.ConsentContent;

import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.consent.device.domain.usecase.DefaultUpdateDeviceConsentUseCase;

import consent4.DeviceConsent;
import consent4.TcStringState;
import consent4.VendorConsentDetails;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;


import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

public final class DeviceConsentUpdater implements Function {
    public final TcfStateManager manager;
    public final String deviceId;
    public final ConsentContent state;

    public DeviceConsentUpdater(TcfStateManager tcfStateManager, String deviceId, ConsentContent consentContent) {
        this.manager = tcfStateManager;
        this.deviceId = deviceId;
        this.state = consentContent;
    }

    @Override
    public final Object apply(Object obj) {
        TcfStateManager manager = this.manager;
        String deviceId = this.deviceId;
        ConsentContent state = this.state;
        // The input must be a TcStringState.Present and state must be a ConsentContent.Content, or
        // ClassCastException is thrown here or at the cast to Content below.
        TcStringState.Present tcStringState = (TcStringState.Present) obj;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
        Intrinsics.checkNotNullParameter(state, "$state");
        DefaultUpdateDeviceConsentUseCase updateDeviceConsentUseCase = manager.getUpdateDeviceConsentUseCase();
        Iterable deviceConsents = ((ConsentContent.Content) state).getDeviceConsents();
        // The initial capacity is the collection's size, or 10 when the iterable is not a
        // Collection.
        int size = CollectionsKt.collectionSizeOrDefault(deviceConsents, 10);
        ArrayList<ConsentDetails> copiedConsents = new ArrayList<>(size);
        for (ConsentDetails consentDetails : (Iterable<ConsentDetails>) deviceConsents) {
            // Each entry keeps its type and form and gets false as the middle argument, and the
            // new list keeps the original order and length.
            copiedConsents.add(consentDetails.copy(consentDetails.getType(), false, consentDetails.getForm()));
        }
        Intrinsics.checkNotNullExpressionValue(tcStringState, "consentString");
        return updateDeviceConsentUseCase.updateDeviceConsent(deviceId, new DeviceConsent(copiedConsents, new VendorConsentDetails(tcStringState)));
    }
}
