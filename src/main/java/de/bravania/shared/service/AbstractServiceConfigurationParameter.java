package de.bravania.shared.service;

import de.bravania.shared.config.Parameter;

/**
 * Standard-Konfigurationsparameter für Dienste.
 */
public interface AbstractServiceConfigurationParameter extends ServiceGlobals {

    /**
     * Dienst wird ausgeführt, wenn dieser Parameter TRUE ist.
     */
    @Parameter(defaultValue = "false")
    String ENABLED = "enabled";

    /**
     * Debugging-Modus des Dienstes.
     */
    @Parameter(defaultValue = "false")
    String DEBUGGING = "debugging";

    /**
     * Log-Level der Dienstausgaben.
     */
    @Parameter(defaultValue = "INFO")
    String LOGGER_LEVEL = "logger.level";

}
