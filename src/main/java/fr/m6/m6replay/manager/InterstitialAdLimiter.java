package fr.m6.m6replay.manager;

import javax.inject.Qualifier;

/**
 * Names the limiter that caps how often the splash interstitial is shown (SplashModule binds it;
 * factories look it up under this class name).
 */
@Qualifier
public @interface InterstitialAdLimiter {}
