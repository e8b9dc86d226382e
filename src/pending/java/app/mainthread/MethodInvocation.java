/*
 * Replays one recorded method call on the proxy's target when the main looper runs it. Because
 * Runnable.run cannot throw checked exceptions, reflection failures are rethrown wrapped in
 * RuntimeException.
 */
package app.mainthread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvocation implements Runnable {
    public final Object[] args;
    public final Method method;
    public final MainThreadProxy proxy;

    public MethodInvocation(MainThreadProxy proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.method.invoke(this.proxy.target, this.args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // The target's own exception is unwrapped before wrapping, so the RuntimeException's
            // cause is the real error.
            throw new RuntimeException(e.getCause());
        }
    }
}
