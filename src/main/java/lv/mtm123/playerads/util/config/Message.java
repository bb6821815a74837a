/*
 * Names every configurable chat text; createMessage turns a base text and a hover text from Config
 * into chat components that run a command when clicked.
 */
package lv.mtm123.playerads.util.config;

import java.util.function.Function;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

public enum Message {
    AD_LIMIT_REACHED,
    NO_ACTIVE_AD,
    AD_REMOVED,
    AD_EXTENDED,
    BUY_CONFIRMATION,
    BUY_CONFIRMATION_HOVER,
    EXTENSION_LIMIT_REACHED,
    EXTENSION_CONFIRMATION,
    EXTENSION_CONFIRMATION_HOVER,
    CANCELLATION_CONFIRMATION,
    CANCELLATION_CONFIRMATION_HOVER,
    ALREADY_EDITING_AD_TEXT,
    ENTER_AD_TEXT,
    ENTER_AD_TEXT_REPEATED,
    ENTER_AD_TEXT_ABORTED,
    ENTER_AD_TEXT_DONE,
    NOT_ENOUGH_MONEY,
    CANT_BUY_THIS_AD,
    AD_BOUGHT,
    AD_DOESNT_EXIST,
    LIST_HEADER,
    LIST_ITEM_HOVER,
    LIST_ITEM;
    
    /**
     * Both keys must be present in the config's map, since the getMessage results are dereferenced
     * directly. The replacement function is applied to the base text only; the hover text is used
     * as stored. Every component parsed from the base text gets the same hover and click events,
     * so clicking any colored segment runs cmd.
     */
    public static BaseComponent[] createMessage(Config config, Message base, Message hover, String cmd, Function<String, String> replacements) {
        BaseComponent[] components = TextComponent.fromLegacyText(replacements.apply(config.getMessage(base).get()));
        HoverEvent hoverEvent = new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(config.getMessage(hover).get()));
        ClickEvent clickEvent = new ClickEvent(ClickEvent.Action.RUN_COMMAND, cmd);
        for (BaseComponent component : components) {
            component.setHoverEvent(hoverEvent);
            component.setClickEvent(clickEvent);
        }
        return components;
    }
}
