/*
 * Holds the products and offers attached to a piece of content and decides whether the user may
 * open it, through shared use cases reached via SubscriptionUseCases. Content with no products is
 * open; otherwise at least one product code must be reported as purchased. Both lists are
 * parcelled in the same order the Parcel constructor reads them, products then offers.
 */
package fr.m6.m6replay.helper;

import formatter.SpannableFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import app.premium.subscription.SubscriptionUseCases;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasAtLeastOnePurchasedProductCodeUseCase;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.model.PremiumContent;


import kotlin.collections.CollectionsKt;
import sso.PartnerSubscriptionFilter;
import sso.SsoOperatorProvider;

import subscription2.SubscriptionFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PremiumContentHelper implements PremiumContent {

    public static final Parcelable.Creator<PremiumContentHelper> CREATOR = new Parcelable.Creator<PremiumContentHelper>() {
        public PremiumContentHelper createFromParcel(Parcel in) {
            return new PremiumContentHelper(in);
        }

        public PremiumContentHelper[] newArray(int size) {
            return new PremiumContentHelper[size];
        }
    };

    /**
     * Never reassigned: the setters clear and refill it, so it is never null.
     */
    public ArrayList<Product> products = new ArrayList<>();

    public ArrayList<Offer> offers = new ArrayList<>();

    public PremiumContentHelper() {
    }

    /**
     * Takes partner subscriptions from the repository, keeps those the filter built around this
     * object accepts, and maps the first one's partner code to an Operator through the SSO
     * operator provider. Returns null when none pass or the first has no partner method.
     */
    public final Operator getSubscriptionOperator() {
        Iterable<?> subscriptions = SubscriptionUseCases.INSTANCE.getSubscriptionWithStoreInfoRepository().getSubscriptionsMatching(PartnerSubscriptionFilter.INSTANCE);
        SubscriptionFilter subscriptionFilter = new SubscriptionFilter(this, 1);
        ArrayList<Object> filteredSubscriptions = new ArrayList<>();
        for (Object item : subscriptions) {
            if ((Boolean) subscriptionFilter.invoke(item)) {
                filteredSubscriptions.add(item);
            }
        }
        Subscription subscription = filteredSubscriptions.isEmpty() ? null : (Subscription) filteredSubscriptions.get(0);
        Subscription.SubscriptionMethod.Partner subscriptionMethod = null;
        if (subscription != null) {
            subscriptionMethod = SpannableFormatter.getPartnerMethod(subscription);
        }
        SsoOperatorProvider ssoOperatorRepository = (SsoOperatorProvider) SubscriptionUseCases.INSTANCE.getPurchaseService().getValue();
        return subscriptionMethod != null ? ssoOperatorRepository.getOperatorByCode(subscriptionMethod.getPartnerCode()) : null;
    }

    /**
     * A null argument just empties the list; the elements are copied, so later changes to
     * argProducts do not show here.
     */
    public final void setProducts(List<Product> argProducts) {
        products.clear();

        if (argProducts != null) {
            products.addAll(argProducts);
        }
    }

    public final void setOffers(List<Offer> argOffers) {
        offers.clear();

        if (argOffers != null) {
            offers.addAll(argOffers);
        }
    }

    @Override
    public final boolean hasProducts() {
        return products.size() > 0;
    }

    @Override
    public final boolean hasPurchasedProduct() {
        // Gathers every product code in list order and hands them all to the shared use case,
        // which decides whether any was purchased.
        ArrayList<String> productCodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));

        for (Product product : products) {
            productCodes.add(product.getCode());
        }

        HasAtLeastOnePurchasedProductCodeUseCase useCase = (HasAtLeastOnePurchasedProductCodeUseCase) SubscriptionUseCases.INSTANCE.getHasAtLeastOnePurchasedProductCodeUseCase().getValue();
        return useCase.execute(productCodes);
    }

    @Override
    public final boolean isAccessible() {
        // Short-circuits, so the purchase lookup runs only when there are products.
        return !hasProducts() || hasPurchasedProduct();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(products);
        out.writeTypedList(offers);
    }

    public PremiumContentHelper(Parcel in) {
        in.readTypedList(products, Product.CREATOR);
        in.readTypedList(offers, Offer.CREATOR);
    }

	/**
	 * Read-only view over the live list, so later setProducts calls show through a view already
	 * handed out.
	 */
	@Override
	public final List<Product> getProducts() {
		return Collections.unmodifiableList(products);
	}

	@Override
	public final List<Offer> getOffers() {
		return Collections.unmodifiableList(offers);
	}
}
