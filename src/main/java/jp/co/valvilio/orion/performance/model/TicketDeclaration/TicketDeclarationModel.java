/*
 * The top level of the declaration questions reply. Gson fills result, submit and success from the
 * JSON keys of those names.
 */
package jp.co.valvilio.orion.performance.model.TicketDeclaration;

import com.google.gson.annotations.SerializedName;

public class TicketDeclarationModel {

    @SerializedName("result")
    private Result result;
    /**
     * Boxed Boolean, so submit and success are null rather than false when absent. Unboxing one in
     * a condition then throws NullPointerException.
     */
    @SerializedName("submit")
    private Boolean submit;
    @SerializedName("success")
    private Boolean success;

    public Result getResult() {
        return result;
    }

    public Boolean getSubmit() {
        return submit;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSubmit(Boolean submit) {
        this.submit = submit;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
