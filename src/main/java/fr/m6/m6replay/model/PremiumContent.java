/*
 * Contract for content with a premium state: whether it has products, whether it is accessible or
 * purchased, and the offers and products themselves.
 */
package fr.m6.m6replay.model;

import android.os.Parcelable;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;

import java.util.List;

public interface PremiumContent extends Parcelable {

    boolean hasProducts();

    boolean isAccessible();

    boolean hasPurchasedProduct();

    List<Offer> getOffers();

    List<Product> getProducts();
}
