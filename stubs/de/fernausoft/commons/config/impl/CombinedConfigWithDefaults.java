/* Stand-in for the outside library de.fernausoft.commons, which no registry serves: only the members this project calls. */
package de.fernausoft.commons.config.impl;

public class CombinedConfigWithDefaults<B extends CombinedPropertiesConfig, D extends CombinedPropertiesConfig> {

	protected B baseConfig;
	protected D defaultValues;

	public void setBaseConfig(B baseConfig) {
		this.baseConfig = baseConfig;
	}

	public void setDefaultValues(D defaultValues) {
		this.defaultValues = defaultValues;
	}

	/** Der Wert der Basiskonfiguration, sonst der Standardwert */
	public String getString(String key) {
		String value = baseConfig.getString(key);
		if (value == null && defaultValues != null) {
			value = defaultValues.getString(key);
		}
		return value;
	}
}
