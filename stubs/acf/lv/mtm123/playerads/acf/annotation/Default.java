/*
 * Replacement for aikar's command framework (not served here): the method a root command runs without
 * arguments.
 */
package lv.mtm123.playerads.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
}
