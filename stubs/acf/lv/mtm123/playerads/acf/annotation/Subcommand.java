/*
 * Replacement for aikar's command framework (not served here): a subcommand's names, split by |.
 */
package lv.mtm123.playerads.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subcommand {

    String value();
}
