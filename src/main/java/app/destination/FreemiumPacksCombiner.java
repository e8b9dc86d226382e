/*
 * Combines a list of packs and a map of pack configurations into the result of the freemium pack
 * conversion, keeping only packs that sell one of the requested products. The server and the
 * product list are captured at construction and stored as Object, so they are cast on each call.
 * The two apply2 arguments must be a List of Pack and a Map.
 */
package app.destination;

import app.function.ThrowingBiFunction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumOfferServer;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.data.freemium.model.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FreemiumPacksCombiner
        implements ThrowingBiFunction {
    public final Object server;
    public final Object products;

    public FreemiumPacksCombiner(Object object, Object object2) {
        this.server = object;
        this.products = object2;
    }

    @Override
    public final Object apply2(Object object, Object object2) {
        final FreemiumOfferServer freemiumOfferServer = (FreemiumOfferServer)this.server;
        List products = (List)this.products;
        Iterable iterable = (List)object;
        Map map = (Map)object2;
        Intrinsics.checkNotNullParameter((Object)freemiumOfferServer, "this$0");
        Intrinsics.checkNotNullParameter(products, "$products");
        Intrinsics.checkNotNullExpressionValue(iterable, "packs");

        Iterable packs = iterable;
        ArrayList<Pack> selectedPacks = new ArrayList<Pack>();
        // Keep only the packs that contain at least one of the requested products.
        for (Object element : packs) {
            Pack pack = (Pack)element;
            Iterable packProducts = pack.getProducts();
            Intrinsics.checkNotNullExpressionValue(packProducts, "pack.products");
            // The id list is presized to the product collection's size, or to 10 when the size
            // isn't known, and is then filled with each product's storeId.
            ArrayList packProductIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(packProducts, 10));
            Iterator iterator = packProducts.iterator();
            while (iterator.hasNext()) {
                Product product = (Product)iterator.next();
                packProductIds.add(product.storeId);
            }
            // Matching compares storeId values against the requested list. Example: with requested
            // [a], a pack with store ids [a, b] is kept and a pack with [c] is dropped. An empty
            // requested list drops every pack.
            boolean hasCommonProduct = !CollectionsKt.intersect(packProductIds, products).isEmpty();
            if (hasCommonProduct) {
                selectedPacks.add(pack);
            }

        }

        ConvertFreemiumPacksUseCase convertFreemiumPacksUseCase = freemiumOfferServer.getConvertFreemiumPacksUseCase();
        Intrinsics.checkNotNullExpressionValue(map, "packConfigs");
        return convertFreemiumPacksUseCase.execute(new ConvertFreemiumPacksUseCase.PacksInput(selectedPacks, map));
    }
}
