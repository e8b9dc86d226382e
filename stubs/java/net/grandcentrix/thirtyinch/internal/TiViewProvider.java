// Stand-in for ThirtyInch's internal TiViewProvider: the view a presenter is bound to. As in
// ThirtyInch's TiFragment, the provider itself is the view when it implements one.
package net.grandcentrix.thirtyinch.internal;

import net.grandcentrix.thirtyinch.TiView;

public interface TiViewProvider {
    default TiView provideView() {
        if (!(this instanceof TiView)) {
            throw new IllegalArgumentException(this + " does not implement a TiView interface");
        }
        return (TiView) this;
    }
}
