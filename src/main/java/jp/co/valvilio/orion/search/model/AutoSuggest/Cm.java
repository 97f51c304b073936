/*
 * Gson-mapped holder of three strings read from the JSON keys "1", "2" and "3", each with a plain
 * getter and setter; a key missing from the JSON leaves its field null.
 */
package jp.co.valvilio.orion.search.model.AutoSuggest;

import com.google.gson.annotations.SerializedName;

public class Cm {

    @SerializedName("1")
    private String item1;
    @SerializedName("2")
    private String item2;
    @SerializedName("3")
    private String item3;

    public String get1() {
        return item1;
    }

    public String get2() {
        return item2;
    }

    public String get3() {
        return item3;
    }

    public void set1(String item1) {
        this.item1 = item1;
    }

    public void set2(String item2) {
        this.item2 = item2;
    }

    public void set3(String item3) {
        this.item3 = item3;
    }
}
