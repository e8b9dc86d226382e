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

import g10.m_2;
import g10.t_2;

import app.function.g_2;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import o10.o_2;

import s10.h0_2;
import s10.p;

import statesource.ConsentStateSource;

/**
 * Behaviour depends on mode: 0 maps a ManagerEvent to a state stream, any other mode handles a
 * Throwable.
 */
public final class ConsentStateMapper implements g_2 {
    public final int mode;
    public final TcfStateManager manager;

    @Override
    public final Object apply(Object o) {
        switch (this.mode) {
            case 0:
                TcfStateManager manager = this.manager;
                TcfStateManager.ManagerEvent event = (TcfStateManager.ManagerEvent) o;
                Objects.requireNonNull(manager);
                if (event instanceof TcfStateManager.ManagerEvent.Started) {
                    TcfStateManager.ManagerEvent.Started started = (TcfStateManager.ManagerEvent.Started) event;
                    // The device id from deviceIdProvider keys the stored device consent read
                    // below.
                    String deviceId = manager.deviceIdProvider.getDeviceId();
                    GetTcfGlobalVendorListUseCase vendorListUseCase = manager.getTcfGlobalVendorListUseCase;
                    Objects.requireNonNull(vendorListUseCase);
                    TaskSupplier vendorListTask = new TaskSupplier(vendorListUseCase, 3);
                    // The vendor-list task and this device's stored consent are combined through
                    // ReporterFunction.
                    m_2 consentStates = t_2.G(new t10.c_2<>(vendorListTask), manager.getDeviceConsentUseCase.execute(deviceId), new ReporterFunction(manager, 6)).E().B(TcfStateManager.ManagerState.Idle.instance);
                    return new h0_2<>(consentStates, new SwitchingFunction(manager, 14));
                } else if (event instanceof TcfStateManager.ManagerEvent.Stopped) {
                    TcfStateManager.ManagerEvent.Stopped stopped = (TcfStateManager.ManagerEvent.Stopped) event;
                    ConsentContent consentContent = manager.state;
                    // Stopped needs loaded content (Content2). Without it, only Opened is emitted
                    // and p.u is returned.
                    if (!(consentContent instanceof ConsentContent.Content2)) {
                        manager.events.f(TcfStateManager.ManagerEffect.Opened.instance);
                        return p.u;
                    }
                    // Stopped grants every consent on the current content and persists it through
                    // ConsentStateSupplier.
                    return new o_2(new o10.e_2(new ConsentStateSupplier(manager, consentContent)).n(new ViewModelRunnable(manager, 1)).o(new SwitchingConsumer(manager, 13))).z().B(TcfStateManager.ManagerState.Idle.instance);
                } else if (event instanceof TcfStateManager.ManagerEvent.Refreshed) {
                    TcfStateManager.ManagerEvent.Refreshed refreshed = (TcfStateManager.ManagerEvent.Refreshed) event;
                    ConsentContent consentContent2 = manager.state;
                    // Refreshed has the same Content2 precondition as Stopped and the same Opened
                    // fallback.
                    if (!(consentContent2 instanceof ConsentContent.Content2)) {
                        manager.events.f(TcfStateManager.ManagerEffect.Opened.instance);
                        return p.u;
                    }
                    // Refreshed persists through ConsentStateSource with argument 1, then
                    // ConsentEventRunnable posts Dismissed.
                    return new o_2(new o10.e_2(new ConsentStateSource(manager, consentContent2, 1)).n(new ConsentEventRunnable(manager)).o(new DispatchingCallback(manager, 17))).z().B(TcfStateManager.ManagerState.Idle.instance);
                } else if (event instanceof TcfStateManager.ManagerEvent.Failed) {
                    TcfStateManager.ManagerEvent.Failed failed = (TcfStateManager.ManagerEvent.Failed) event;
                    // Failed re-persists the current state as it is, whatever content type it
                    // holds.
                    return new o_2(manager.persistState(manager.state).n(new ConsentErrorHandler(manager, 1)).o(new SwitchedConsumerFunction(manager, 17))).z().B(TcfStateManager.ManagerState.Idle.instance);
                } else {
                    // Only the four ManagerEvent types are handled; any other event type throws.
                    throw new NoWhenBranchMatchedException();
                }
            // Every mode other than 0 treats the input as a Throwable.
            default:
                TcfStateManager manager2 = this.manager;
                Throwable th = (Throwable) o;
                ac.e_2.e(manager2, "this$0");
                // In BYPASS mode a default device consent is stored and o10.g_2.u is returned
                // instead of the throwable. Any other mode hands the throwable to g10.a_2.q.
                if (manager2.errorManagementMode == ScreenAction.BYPASS) {
                    manager2.consentManagerProducer.update(DeviceConsent.DEFAULT_FACTORY.create());
                    return o10.g_2.u;
                }
                return g10.a_2.q(th);
        }
    }

    public ConsentStateMapper(TcfStateManager tcfStateManager, int mode) {
        this.mode = mode;
        this.manager = tcfStateManager;
    }
}
