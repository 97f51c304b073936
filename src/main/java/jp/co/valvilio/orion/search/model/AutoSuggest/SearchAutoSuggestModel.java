/*
 * Gson target for an auto-suggest response, with status and query strings, a nested Cm object and
 * a list of Suggestion entries. Each field is filled from the JSON key named in its annotation and
 * exposed through a plain getter and setter.
 */
package jp.co.valvilio.orion.search.model.AutoSuggest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAutoSuggestModel {

    @SerializedName("status")
    private String status;
    @SerializedName("query")
    private String query;
    @SerializedName("cm")
    private Cm cm;
    @SerializedName("suggestions")
    private List<Suggestion> suggestions = null;

    public Cm getCm() {
        return cm;
    }

    public String getQuery() {
        return query;
    }

    public String getStatus() {
        return status;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public void setCm(Cm cm) {
        this.cm = cm;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

}
