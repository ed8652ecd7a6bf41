/*
 * Builds a layered configuration from base properties plus default values collected by reflection
 * from the @Parameter fields of a constants class. The copy constructor wraps the source's base
 * config in a new CombinedPropertiesConfig and passes on its defaults object and class reference.
 * The other constructors take properties directly.
 */
package de.bravania.shared.config;

import de.fernausoft.commons.config.impl.CombinedConfigWithDefaults;
import de.fernausoft.commons.config.impl.CombinedPropertiesConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

public class Configuration extends
		CombinedConfigWithDefaults<CombinedPropertiesConfig, CombinedPropertiesConfig> {

	public Configuration(Configuration base) {
		super();
		setBaseConfig(new CombinedPropertiesConfig(base.baseConfig));
		setDefaultValues(base.defaultValues);
		this.defaultsFromClass = base.defaultsFromClass;
	}	
		
	public Configuration(Properties properties, Class<?> defaultsFromClass) {
		super();
		setBaseConfig(new CombinedPropertiesConfig(properties));
		applyDefaultsFromClass(defaultsFromClass);
	}
	
	public Configuration(CombinedPropertiesConfig properties, Class<?> defaultsFromClass) {
		super();
		setBaseConfig(properties);
		applyDefaultsFromClass(defaultsFromClass);		
	}

	/**
	 * No class is scanned here, so no defaults are set and getDefaultsFromClass returns null until
	 * applyDefaultsFromClass is called.
	 */
	public Configuration(CombinedPropertiesConfig properties) {
		super();
		setBaseConfig(properties);		
	}
	
	public void replaceBaseConfig(Properties properties) {
	    this.baseConfig.replaceProperties(properties);
	}
	
	private Class<?> defaultsFromClass = null;
	
	/**
	 * Only public static fields with a non-empty defaultValue contribute, and each field's string
	 * value becomes the key, e.g. DMS_PDF_DRIVER yields dms.pdf-driver mapped to BI. An exception
	 * while reading a field skips that field, and the whole default set is replaced.
	 */
	public void applyDefaultsFromClass(Class<?> clazz) {				
		defaultsFromClass = clazz;		
		CombinedPropertiesConfig defaultValues = new CombinedPropertiesConfig();
		for (Field field : clazz.getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
			    try {
	                Parameter parameter = field.getAnnotation(Parameter.class);
	                if (parameter != null) {
                        if (!"".equals(parameter.defaultValue()))
                            defaultValues.setString((String)field.get(clazz), parameter.defaultValue());     				                    
	                }
			    } catch (Exception e) {

			    }
			}
		}
		setDefaultValues(defaultValues);		
	}	
	
	public Class<?> getDefaultsFromClass() {
		return this.defaultsFromClass;
	}	
}
