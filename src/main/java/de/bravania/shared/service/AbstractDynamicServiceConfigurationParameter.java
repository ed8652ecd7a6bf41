package de.bravania.shared.service;

/**
 * Interface für Dienste, die eine dynamische Anzahl an Konfigurationen besitzen.
 */
public interface AbstractDynamicServiceConfigurationParameter extends ServiceGlobals {

}
