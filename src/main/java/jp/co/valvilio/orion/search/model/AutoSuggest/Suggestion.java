/*
 * One auto-suggest entry as Gson reads it: a terms string and a list of cid strings, with plain
 * accessors.
 */
package jp.co.valvilio.orion.search.model.AutoSuggest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Suggestion {

    @SerializedName("terms")
    private String terms;
    @SerializedName("cid")
    private List<String> cid = null;

    public List<String> getCid() {
        return cid;
    }

    public String getTerms() {
        return terms;
    }

    public void setCid(List<String> cid) {
        this.cid = cid;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

}
