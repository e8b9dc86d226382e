/*
 * View contract letting SSO child screens show and hide loading.
 */
package fr.m6.m6replay.feature.sso.presentation;

import net.grandcentrix.thirtyinch.TiView;

public interface SsoChildView extends TiView
{
    void hideLoading();

    void showLoading();
}
