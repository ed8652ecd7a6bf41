/*
 * Checks Configuration. Values come from the given properties and fall back to defaults taken from
 * the constants of a parameter class, including fields of inherited interfaces. A copy keeps its
 * values and defaults after the source's base config is replaced.
 */
package de.bravania.shared.config;

import static org.junit.jupiter.api.Assertions.*;

import de.bravania.shared.communication.service.server.DMSServiceStatics.ConnectionPropertyNames;
import de.bravania.shared.service.individual.i100.ConfigurationParameter;
import de.fernausoft.commons.config.impl.CombinedPropertiesConfig;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConfigurationTest {

	/**
	 * Builds a Properties object holding a single key.
	 */
	private static Properties props(String key, String value) {
		Properties p = new Properties();
		p.setProperty(key, value);
		return p;
	}

	@Test
	void defaultsFromParameterFieldsAndOverrides() {
		Configuration c = new Configuration(props(ServerConfigurationParameter.DMS_PDF_DRIVER, "PS"), ServerConfigurationParameter.class);
		assertEquals("PS", c.getString(ServerConfigurationParameter.DMS_PDF_DRIVER));
		// UPDATER_CHECKTIME has no override, so its class default 03:00 is returned. Parameters
		// without a default give null.
		assertEquals("03:00", c.getString(ServerConfigurationParameter.UPDATER_CHECKTIME));
		assertNull(c.getString(ServerConfigurationParameter.DMS_PATH));
		assertNull(c.getString(ServerConfigurationParameter.MAIL_SMTP_DEFAULT_SENDER));
		// Felder geerbter Interfaces zählen mit
		Configuration s = new Configuration(new CombinedPropertiesConfig(), ConfigurationParameter.class);
		assertEquals("INFO", s.getString(ConfigurationParameter.LOGGER_LEVEL));
		assertEquals("false", s.getString(ConfigurationParameter.ENABLED));
		// Setting only the host leaves the port null.
		Configuration d = new Configuration(props(ConnectionPropertyNames.SERVER_DATABASE_SERVER_HOST, "db1"), ConnectionPropertyNames.class);
		assertEquals("db1", d.getString(ConnectionPropertyNames.SERVER_DATABASE_SERVER_HOST));
		assertNull(d.getString(ConnectionPropertyNames.SERVER_DATABASE_SERVER_PORT));
	}

	@Test
	void copyKeepsValuesAndDefaultsIndependentOfReplaceBaseConfig() {
		Configuration c = new Configuration(props(ServerConfigurationParameter.DMS_PDF_DRIVER, "PS"), ServerConfigurationParameter.class);
		Configuration copy = new Configuration(c);
		// Replacing the base config drops the earlier PS override, so DMS_PDF_DRIVER falls back to
		// its default BI.
		c.replaceBaseConfig(props(ServerConfigurationParameter.UPDATER_CHECKTIME, "04:30"));
		assertEquals("BI", c.getString(ServerConfigurationParameter.DMS_PDF_DRIVER));
		assertEquals("04:30", c.getString(ServerConfigurationParameter.UPDATER_CHECKTIME));
		// The copy made before the replacement still sees PS and 03:00 and has the same defaults
		// class.
		assertEquals("PS", copy.getString(ServerConfigurationParameter.DMS_PDF_DRIVER));
		assertEquals("03:00", copy.getString(ServerConfigurationParameter.UPDATER_CHECKTIME));
		assertSame(ServerConfigurationParameter.class, copy.getDefaultsFromClass());
	}
}
