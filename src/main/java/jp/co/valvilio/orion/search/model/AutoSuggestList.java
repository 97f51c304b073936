/*
 * Pairs a suggestion message with an AutoSuggestEnum value. Both fields are public, so they can be
 * set directly or through the setters.
 */
package jp.co.valvilio.orion.search.model;

import jp.co.valvilio.orion.search.adapter.AutoSuggestEnum;

/**
 * model list use for auto suggestion
 */

public class AutoSuggestList {
    public String suggestionMessage;
    public AutoSuggestEnum autoSuggestEnum;

    //getter setter
    public AutoSuggestEnum getAutoSuggestEnum() {
        return autoSuggestEnum;
    }

    public String getSuggestionMessage() {
        return suggestionMessage;
    }

    public void setAutoSuggestEnum(AutoSuggestEnum autoSuggestEnum) {
        this.autoSuggestEnum = autoSuggestEnum;
    }

    public void setSuggestionMessage(String suggestionMessage) {
        this.suggestionMessage = suggestionMessage;
    }

    /**
     * Returns only the message, so a widget that renders items through toString shows the text; it
     * returns null until a message is set.
     */
    @Override
    public final String toString() {
        return suggestionMessage;
    }
}
