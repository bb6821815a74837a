/*
 * Replacement for aikar's command framework (not served here): a field the manager fills by its type.
 */
package lv.mtm123.playerads.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Dependency {
}
