/*
 * Kinds of entry that SearchAutoCompleteAdapter tags each drop-down item with.
 */
package jp.co.valvilio.orion.search.adapter;

/**
 * Where an entry of the auto-suggest list comes from: a query searched before on this device, or
 * a suggestion from the auto-suggest server.
 */
public enum AutoSuggestEnum {
    HISTORY,
    SUGGESTION
}
