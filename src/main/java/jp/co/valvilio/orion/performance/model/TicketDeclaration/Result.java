/*
 * Wraps the "questions" array of a declaration reply. The list keeps the JSON order and is null
 * when the key is missing.
 */
package jp.co.valvilio.orion.performance.model.TicketDeclaration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("questions")
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
