/*
 * Empty interface for error configurators, declaring no methods.
 */
package fr.m6.m6replay.media.control.configurator;

public interface ErrorConfigurator {
}
