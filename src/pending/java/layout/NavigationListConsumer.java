/*
 * Consumer that receives a navigation list and publishes it to the layout server's navigation
 * store supplier. Before publishing, it pairs the list with the section code captured at
 * construction inside a new NavigationInfo. Each accepted list produces one publish call.
 */
package layout;

import fr.m6.m6replay.feature.layout.api.LayoutServer;

import io.reactivex.rxjava3.functions.Consumer;

import app.navigation.model.NavigationInfo;

import app.navigation.model.NavigationInfoPublisher;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationListConsumer implements Consumer {
    public final LayoutServer layoutServer;
    public final String sectionCode;

    @Override
    public final void accept(Object obj) {
        LayoutServer layoutServer = this.layoutServer;
        String str = this.sectionCode;
        // The cast is unchecked; a value that is not a List throws ClassCastException before
        // anything is published.
        List<Object> list = (List) obj;

        Intrinsics.checkNotNullParameter(layoutServer, "this$0");
        Intrinsics.checkNotNullParameter(str, "$sectionCode");

        NavigationInfoPublisher navigationStoreSupplier = layoutServer.navigationStoreSupplier;
        NavigationInfo.Companion navigationInfo = NavigationInfo.Companion;
        // A null list makes this check throw, so nothing is published for it.
        Intrinsics.checkNotNullExpressionValue(list, "navigation");
        navigationStoreSupplier.publish(new NavigationInfo(str, list));
    }

    public NavigationListConsumer(LayoutServer layoutServer, String sectionCode) {
        this.layoutServer = layoutServer;
        this.sectionCode = sectionCode;
    }
}
