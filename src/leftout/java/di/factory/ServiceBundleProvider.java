/*
 * Builds four provider objects from the application context and a shared service, and on each zza
 * call combines them into a new t0_2. The first and third providers are asked for their values
 * through zza at once, while the second and fourth pass through r_2.a. getInstance keeps one
 * shared instance, and the four-argument constructor accepts providers that are already built.
 */
package di.factory;

import android.content.Context;

import app.asset.g0_2;
import app.asset.j_2;
import app.asset.t0_2;

import kc.p;
import kc.r_2;
import kc.s_2;

/**
 * Holds four providers built on the application context and combines them on request.
 */
public final class ServiceBundleProvider implements s_2 {
    /**
     * The fields are typed Object, but zza casts each one to s_2, so any value stored here must
     * implement s_2 or zza throws ClassCastException.
     */
    public Object firstProvider;
    public Object secondProvider;
    public Object thirdProvider;
    public Object fourthProvider;

    public ServiceBundleProvider(Context parent, x2.a_2 svc) {
        Context app = parent.getApplicationContext();
        firstProvider = new di.factory.FirstProvider(app, svc);
        secondProvider = new di.factory.SecondProvider(app, svc);
        thirdProvider = new di.factory.ThirdProvider(app, svc);
        fourthProvider = new di.factory.FourthProvider(app, svc);
    }

    /**
     * Locked on the class, so the first call's arguments build the instance and later calls ignore
     * their parent and svc.
     */
    public static synchronized ServiceBundleProvider getInstance(Context parent, x2.a_2 svc) {
        if (instance == null) {
            instance = new ServiceBundleProvider(parent, svc);
        }
        return instance;
    }

    @Override
    public final Object zza() {
        // The second and fourth providers are handed over lazily.
        final Object ss1 = ((s_2) firstProvider).zza();
        final p fixtureB = r_2.a((s_2) secondProvider);
        final Object as2 = ((s_2) thirdProvider).zza();
        final p fixtureD = r_2.a((s_2) fourthProvider);
        return new t0_2((j_2) ss1, fixtureB, (g0_2) as2, fixtureD);
    }

    public ServiceBundleProvider(s_2 first, s_2 second, s_2 third, s_2 fourth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    public static ServiceBundleProvider instance;
}
