/*
 * Acts as the invocation handler behind a view proxy and forwards each call to the wrapped target.
 * A call made off the main thread to a void method, declared on a BaseView type and annotated
 * MainThread, is queued on the main looper as a MethodInvocation and returns null at once. Every
 * other call runs immediately on the caller's thread. Object methods go to this handler instead of
 * the target, so the proxy's own toString and hashCode describe the handler.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import app.observer.BaseView;
import app.proxy.BaseInvocationHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MainThreadProxy<V> extends BaseInvocationHandler {
    /**
     * Bound to the main looper, so every posted invocation runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final V target;

    public MainThreadProxy(V target) {
        this.target = target;
    }

    @Override // app.proxy.BaseInvocationHandler
    public final Object invoke(Method method, Object[] args) throws Throwable {
        try {
            Class declaringClass = method.getDeclaringClass();
            // Routes equals, hashCode and toString calls to this handler rather than to the
            // target.
            if (declaringClass == Object.class) {
                return method.invoke(this, args);
            }
            boolean annotated = false;
            // On the main thread every method is called directly, without checking the annotation.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                return method.invoke(this.target, args);
            }
            // Void view methods marked @MainThread are posted instead of being called off the main thread.
            if (method.getReturnType().equals(Void.TYPE)) {
                boolean isAssignableFrom = BaseView.class.isAssignableFrom(declaringClass);
                if (isAssignableFrom) {
                    MainThread annotation = method.getAnnotation(MainThread.class);
                    if (annotation != null) {
                        annotated = true;
                    }
                    if (annotated) {
                        // The caller gets null back immediately. Any exception the target throws
                        // later surfaces on the main thread, not here.
                        this.handler.post(new MethodInvocation(this, method, args));
                        return null;
                    }
                }
            }
            return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the target's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MainThreadProxy@");
        builder.append(Integer.toHexString(hashCode()));
        builder.append("-");
        builder.append(this.target.toString());
        return builder.toString();
    }
}
