package layout;

import fr.m6.m6replay.feature.layout.api.LayoutServer;

import app.function.e_2;

import app.navigation.model.NavigationInfo;

import app.navigation.model.NavigationInfoPublisher;

import java.util.List;

/**
 * Publishes each received navigation list to the layout server's navigation publisher. Each list
 * is tagged with the section code fixed at construction.
 */
public final class NavigationListConsumer implements e_2 {
    public final LayoutServer layoutServer;
    public final String sectionCode;

    @Override
    public final void accept(Object obj) {
        LayoutServer layoutServer = this.layoutServer;
        String str = this.sectionCode;
        // The argument is cast unchecked to List, so any other type throws ClassCastException.
        List<Object> list = (List) obj;

        ac.e_2.e(layoutServer, "this$0");
        ac.e_2.e(str, "$sectionCode");

        NavigationInfoPublisher navigationStoreSupplier = layoutServer.navigationStoreSupplier;
        NavigationInfo.Companion navigationInfo = NavigationInfo.Companion;
        ac.e_2.d(list, "navigation");
        navigationStoreSupplier.publish(new NavigationInfo(str, list));
    }

    public NavigationListConsumer(LayoutServer layoutServer, String sectionCode) {
        this.layoutServer = layoutServer;
        this.sectionCode = sectionCode;
    }
}
