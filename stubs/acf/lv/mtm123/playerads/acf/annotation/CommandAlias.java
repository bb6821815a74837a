/*
 * Replacement for aikar's command framework (not served here): the root command's names,
 * split by |; the first is its name.
 */
package lv.mtm123.playerads.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandAlias {

    String value();
}
