/*
 * Declares the I103 id and name plus database host, user and password keys, none of them with a
 * defaultValue. Unlike the i100 and i102 interfaces, it extends the dynamic parent rather than
 * AbstractServiceConfigurationParameter.
 */
package de.bravania.shared.service.individual.i103;

import de.bravania.shared.config.Parameter;
import de.bravania.shared.service.AbstractDynamicServiceConfigurationParameter;

public interface ConfigurationParameter extends AbstractDynamicServiceConfigurationParameter {

    public static final String SERVICE_ID = "I103";
    public static final String SERVICE_NAME = "Helpdesk Sync [individual]";

    @Parameter
    String DATABASE_HOST = "db-host";
    @Parameter
    String DATABASE_USER = "db-user";
    @Parameter
    String DATABASE_PASS = "db-pass";

}
