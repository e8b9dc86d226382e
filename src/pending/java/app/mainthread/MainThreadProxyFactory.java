/*
 * Wraps a registered view in a main-thread proxy built over the interface that
 * IndexOverflows.findViewInterface returns. The proxy is used only when
 * IndexOverflows.hasAnnotation reports the MainThread annotation; otherwise the view itself is
 * returned. Callers must use the returned object for proxying to take effect. A view with no such
 * interface throws IllegalStateException.
 */
package app.mainthread;

import app.observer.BaseView;
import app.observer.ObserverRegistry;

import app.util3.IndexOverflows;

import java.lang.reflect.Proxy;
import java.util.Objects;

public final class MainThreadProxyFactory implements ObserverRegistry {
    @Override // app.observer.ObserverRegistry
    public final <V extends BaseView> V addListener(V view) {
        Class viewInterface = IndexOverflows.findViewInterface(view.getClass());
        if (viewInterface != null) {
            V result = IndexOverflows.hasAnnotation(view, MainThread.class) ? (V) Proxy.newProxyInstance(viewInterface.getClassLoader(), new Class[]{viewInterface}, new MainThreadProxy(view)) : view;
            view.toString();
            Objects.toString(result);
            return result;
        }
        throw new IllegalStateException("the interface extending View could not be found");
    }
}
