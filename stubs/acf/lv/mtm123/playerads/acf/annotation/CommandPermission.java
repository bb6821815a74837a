/*
 * Replacement for aikar's command framework (not served here): a permission the sender must
 * hold; on the class and on a method, both are needed.
 */
package lv.mtm123.playerads.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandPermission {

    String value();
}
