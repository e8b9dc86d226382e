/*
 * Turns each operator validator status into a known-operator state on the detector, acting as an
 * RxJava consumer.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.operator.OperatorDetector;

public final class OperatorDetectionConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final OperatorDetector detector;
    public final OperatorProvider validator;

    public OperatorDetectionConsumer(OperatorDetector operatorDetector, OperatorProvider operatorProvider) {
        this.detector = operatorDetector;
        this.validator = operatorProvider;
    }

    @Override
    public final void accept(Object obj) {
        OperatorDetector operatorDetector = this.detector;
        OperatorProvider operatorProvider = this.validator;
        OperatorValidatorStatus operatorValidatorStatus = (OperatorValidatorStatus) obj;
        Long[] delays = OperatorDetector.DELAYS;
        Intrinsics.checkNotNullParameter(operatorDetector, "this$0");
        Intrinsics.checkNotNullParameter(operatorProvider, "$operatorValidator");
        // The state combines the provider's name with the installation id, the two TV box flags
        // and the resolution code from the status; each accepted status triggers one updateState
        // call.
        operatorDetector.updateState(new OperatorState.KnownOperator(operatorProvider.getName(), operatorValidatorStatus.installationId, operatorValidatorStatus.isTvBoxDetectable, operatorValidatorStatus.hasTvBox, operatorValidatorStatus.resolutionCode));
    }
}
