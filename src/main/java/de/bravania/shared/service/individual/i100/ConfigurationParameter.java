/*
 * Fixes the I100 id and name to match GlobalServiceIDs and adds no keys beyond the inherited
 * enabled, debugging and logger.level.
 */
package de.bravania.shared.service.individual.i100;

import de.bravania.shared.service.AbstractServiceConfigurationParameter;

public interface ConfigurationParameter extends AbstractServiceConfigurationParameter {

    public static final String SERVICE_ID = "I100";
    public static final String SERVICE_NAME = "Schnittstelle Hello World";

}
