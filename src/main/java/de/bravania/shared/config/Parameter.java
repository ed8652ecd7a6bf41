/*
 * Marks a field or type, kept at runtime, as a configuration parameter; an empty defaultValue
 * records no default.
 */
package de.bravania.shared.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {
	public String defaultValue() default "";
	public boolean companyParameter() default false;
}
