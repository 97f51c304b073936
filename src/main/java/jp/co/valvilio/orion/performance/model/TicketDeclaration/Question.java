/*
 * One declaration question, which Gson reads from the id, order and question keys. It also keeps a
 * checked flag for the checklist screen.
 */
package jp.co.valvilio.orion.performance.model.TicketDeclaration;

import com.google.gson.annotations.SerializedName;

public class Question {

    @SerializedName("id")
    private String id;
    /**
     * Boxed, so it stays null instead of 0 when the key is missing.
     */
    @SerializedName("order")
    private Integer order;
    @SerializedName("question")
    private String question;
    public boolean checked;

    public String getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public String getQuestion() {
        return question;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
