package chain.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public module method as a request; an empty value names the request after the method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ChainRequest {
	/**
	 * Kept at runtime, so the value can be read by reflection.
	 */
	String value() default "";
}
