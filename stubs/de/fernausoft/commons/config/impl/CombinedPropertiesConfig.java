/* Stand-in for the outside library de.fernausoft.commons, which no registry serves: only the members this project calls. */
package de.fernausoft.commons.config.impl;

import java.util.Properties;

public class CombinedPropertiesConfig {

	private Properties properties;

	public CombinedPropertiesConfig() {
		this(new Properties());
	}

	public CombinedPropertiesConfig(Properties properties) {
		this.properties = properties;
	}

	public CombinedPropertiesConfig(CombinedPropertiesConfig other) {
		this.properties = new Properties();
		this.properties.putAll(other.properties);
	}

	public void replaceProperties(Properties properties) {
		this.properties = properties;
	}

	public void setString(String key, String value) {
		properties.setProperty(key, value);
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
