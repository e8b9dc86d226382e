/*
 * Maps TcfStateManager events and errors into Rx streams, with mode choosing the role. Mode 0 maps
 * each ManagerEvent to an Observable of manager states, and every other mode maps a Throwable to a
 * Completable. Each event branch emits ManagerState.Idle first and then runs its work. Stopped and
 * Refreshed need Content2 and defer their work until subscription, while Started combines the
 * vendor list with the device consent. In the Stopped, Refreshed and Failed branches an error goes
 * to a side callback and is then swallowed, so those streams complete after Idle.
 */
package consent.tcf.state;

import app.account.SwitchedConsumerFunction;
import app.account.TaskSupplier;
import app.callback.DispatchingCallback;
import app.callbacks4.SwitchingConsumer;
import app.cast6.ViewModelRunnable;
import app.consent5.ConsentContent;
import app.functions2.ScreenAction;
import app.functions2.SwitchingFunction;
import app.player.reporter.ReporterFunction;

import consent4.DeviceConsent;

import errorhandling.ConsentErrorHandler;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfGlobalVendorListUseCase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;


import statesource.ConsentStateSource;

public final class ConsentStateMapper implements Function {
    /**
     * 0 selects event mapping, and any other value selects the error branch.
     */
    public final int mode;
    public final TcfStateManager manager;

    @Override
    public final Object apply(Object o) {
        switch (this.mode) {
            case 0:
                TcfStateManager manager = this.manager;
                TcfStateManager.ManagerEvent event = (TcfStateManager.ManagerEvent) o;
                // A null manager fails here with NullPointerException before the event is
                // examined.
                Objects.requireNonNull(manager);
                if (event instanceof TcfStateManager.ManagerEvent.Started) {
                    TcfStateManager.ManagerEvent.Started started = (TcfStateManager.ManagerEvent.Started) event;
                    // The device id is read and getDeviceConsentUseCase.execute is called as soon
                    // as the event is mapped, while the vendor-list task waits for subscription
                    // through Single.defer.
                    String deviceId = manager.deviceIdProvider.getDeviceId();
                    GetTcfGlobalVendorListUseCase vendorListUseCase = manager.getTcfGlobalVendorListUseCase;
                    Objects.requireNonNull(vendorListUseCase);
                    TaskSupplier vendorListTask = new TaskSupplier(vendorListUseCase, 3);
                    // Subscribers see Idle first, then the single value that ReporterFunction
                    // builds from both results once both succeed.
                    Observable consentStates = Single.zip(io.reactivex.rxjava3.core.Single.defer(vendorListTask), manager.getDeviceConsentUseCase.execute(deviceId), new ReporterFunction(manager, 6)).toObservable().startWithItem(TcfStateManager.ManagerState.Idle.instance);
                    // A failure in either source or in the combiner goes to SwitchingFunction,
                    // which supplies the replacement observable.
                    return consentStates.onErrorResumeNext(new SwitchingFunction(manager, 14));
                } else if (event instanceof TcfStateManager.ManagerEvent.Stopped) {
                    TcfStateManager.ManagerEvent.Stopped stopped = (TcfStateManager.ManagerEvent.Stopped) event;
                    // The content read here is captured by ConsentStateSupplier, so a later change
                    // to manager.state does not change what this subscription persists.
                    ConsentContent consentContent = manager.state;
                    // Stopped needs loaded content (Content2). Without it, only Opened is emitted
                    // and Observable.empty() is returned.
                    if (!(consentContent instanceof ConsentContent.Content2)) {
                        manager.events.onNext(TcfStateManager.ManagerEffect.Opened.instance);
                        return Observable.empty();
                    }
                    // The completable emits no items, so the observable yields only Idle and then
                    // completes, even when persisting fails.
                    return (io.reactivex.rxjava3.core.Completable.defer(new ConsentStateSupplier(manager, consentContent)).doOnComplete(new ViewModelRunnable(manager, 1)).doOnError(new SwitchingConsumer(manager, 13))).onErrorComplete().toObservable().startWithItem(TcfStateManager.ManagerState.Idle.instance);
                } else if (event instanceof TcfStateManager.ManagerEvent.Refreshed) {
                    TcfStateManager.ManagerEvent.Refreshed refreshed = (TcfStateManager.ManagerEvent.Refreshed) event;
                    ConsentContent consentContent2 = manager.state;
                    if (!(consentContent2 instanceof ConsentContent.Content2)) {
                        manager.events.onNext(TcfStateManager.ManagerEffect.Opened.instance);
                        return Observable.empty();
                    }
                    // Same shape as the Stopped branch, with ConsentStateSource as the work and
                    // ConsentEventRunnable, which sends Dismissed, on success.
                    return (io.reactivex.rxjava3.core.Completable.defer(new ConsentStateSource(manager, consentContent2, 1)).doOnComplete(new ConsentEventRunnable(manager)).doOnError(new DispatchingCallback(manager, 17))).onErrorComplete().toObservable().startWithItem(TcfStateManager.ManagerState.Idle.instance);
                } else if (event instanceof TcfStateManager.ManagerEvent.Failed) {
                    TcfStateManager.ManagerEvent.Failed failed = (TcfStateManager.ManagerEvent.Failed) event;
                    // This branch has no Content2 check, and persistState is called with the
                    // current state as soon as the event is mapped instead of at subscription.
                    return manager.persistState(manager.state).doOnComplete(new ConsentErrorHandler(manager, 1)).doOnError(new SwitchedConsumerFunction(manager, 17)).onErrorComplete().toObservable().startWithItem(TcfStateManager.ManagerState.Idle.instance);
                } else {
                    // Any ManagerEvent subtype not handled above fails here.
                    throw new NoWhenBranchMatchedException();
                }
            default:
                TcfStateManager manager2 = this.manager;
                // In this branch the input must be a Throwable, or the cast throws
                // ClassCastException.
                Throwable th = (Throwable) o;
                Intrinsics.checkNotNullParameter(manager2, "this$0");
                // In BYPASS mode a default device consent is stored and io.reactivex.rxjava3.core.Completable.complete() is returned
                // instead of the throwable. Any other mode hands the throwable to io.reactivex.rxjava3.core.Completable.error.
                if (manager2.errorManagementMode == ScreenAction.BYPASS) {
                    manager2.consentManagerProducer.update(DeviceConsent.DEFAULT_FACTORY.create());
                    return io.reactivex.rxjava3.core.Completable.complete();
                }
                return io.reactivex.rxjava3.core.Completable.error(th);
        }
    }

    public ConsentStateMapper(TcfStateManager tcfStateManager, int mode) {
        this.mode = mode;
        this.manager = tcfStateManager;
    }
}
