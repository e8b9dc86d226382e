/*
 * Reports the outcome of a call to a tagging plan in one of two modes, fixed by the constructor
 * used. In link-account mode (caseIndex 0) the received value is ignored, and flag picks onAdFail
 * or onAdExpand. In GDPR mode (caseIndex 1) the value must be a Throwable, and its class name is
 * reported with "GDPR" and flag as a device-consent remote error.
 */
package app.linkaccount.rx;

import app.function.ThrowingConsumer;

import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GdprUpdateDeviceConsentUseCase;

public final class LinkAccountResultConsumer implements ThrowingConsumer {
    public final boolean flag;
    public final Object useCase;
    public final int caseIndex;

    @Override
    public final void accept(Object object) {
    	// Only the GDPR constructor sets 1, which reaches the default block; case 0 falls out of
    	// the switch.
    	switch (this.caseIndex) {
    		default: {
    			GdprUpdateDeviceConsentUseCase gdprUpdateDeviceConsentUseCase = (GdprUpdateDeviceConsentUseCase)this.useCase;
                boolean flag = this.flag;
    			Throwable throwable = (Throwable)object;
    			gdprUpdateDeviceConsentUseCase.getDeviceConsentTaggingPlan().reportDeviceConsentUpdateRemoteError(
                    "GDPR",
                    flag,
    				throwable.getClass().getSimpleName()
                );
    			return;
    		}
    		case 0: 
    	}
		// Link-account mode: flag true reports onAdFail, false reports onAdExpand.
		if (flag) {
			((SubmitLinkAccountUseCase)useCase).getTaggingPlan().onAdFail();
		} else {
			((SubmitLinkAccountUseCase)useCase).getTaggingPlan().onAdExpand();
		}
	}

    /**
     * Sets caseIndex 0, so useCase must be a SubmitLinkAccountUseCase for the cast in accept.
     */
    public LinkAccountResultConsumer(boolean flag, SubmitLinkAccountUseCase useCase) {
        this.caseIndex = 0;
        this.flag = flag;
        this.useCase = useCase;
    }

    /**
     * Sets caseIndex 1, so accept casts useCase to the GDPR consent use case and its argument to
     * Throwable.
     */
    public LinkAccountResultConsumer(GdprUpdateDeviceConsentUseCase gdprUpdateDeviceConsentUseCase, boolean flag) {
        this.caseIndex = 1;
        this.useCase = gdprUpdateDeviceConsentUseCase;
        this.flag = flag;
    }
}
