/*
 * Callbacks through which a host gives the parallax ad position and says whether the ad may be
 * shown.
 */
package fr.m6.m6replay.adapter;

public interface ParallaxAdapterHelperInterface$Callbacks {
    int getAdPosition();

    boolean canDisplayParallaxAd();
}
