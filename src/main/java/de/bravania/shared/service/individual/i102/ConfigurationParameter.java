/*
 * Declares the I102 id and name plus four keys under the company[1] prefix. The archive and export
 * paths have no defaultValue, and the export time defaults to "21:00".
 */
package de.bravania.shared.service.individual.i102;

import de.bravania.shared.config.Parameter;
import de.bravania.shared.service.AbstractServiceConfigurationParameter;

public interface ConfigurationParameter extends AbstractServiceConfigurationParameter {

    public static final String SERVICE_ID = "I102";
    public static final String SERVICE_NAME = "David Export [individual]";

    /**
     * ENABLE is a separate key, "company[1].enabled", from the inherited ENABLED key "enabled".
     */
    @Parameter(defaultValue = "false")
    String ENABLE = "company[1].enabled";
    @Parameter
    String ARCHIVE_PATH = "company[1].archive-path";
    @Parameter
    String EXPORT_PATH = "company[1].export-path";
    @Parameter(defaultValue = "21:00")
    String EXPORT_TIME = "company[1].export-time";

}
