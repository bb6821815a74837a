/*
 * Replacement for aikar's command framework (not served here): the base of a class of commands, which its
 * annotations describe.
 */
package lv.mtm123.playerads.acf;

public abstract class BaseCommand {
}
