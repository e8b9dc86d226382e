/*
 * Holds a private map of named error configurators and a public, reassignable default
 * configurator.
 */
package fr.m6.m6replay.media.control.configurator;

import java.util.HashMap;
import java.util.Map;

public class ErrorConfiguratorLocator {

    private static final Map<String, ErrorConfigurator> sErrorConfiguratorsMap =
            new HashMap<>();

    public static ErrorConfigurator sDefaultErrorConfigurator = new DefaultErrorConfigurator();

}
