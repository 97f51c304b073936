/*
 * The reply to an agreed declaration, read by Gson in the same way as the questions reply. It adds
 * a performanceCode field that has no @SerializedName.
 */
package jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed;

import com.google.gson.annotations.SerializedName;

public class TicketDeclarationAgreedModel {

    @SerializedName("result")
    private Result result;
    @SerializedName("submit")
    private Boolean submit;
    @SerializedName("success")
    private Boolean success;
    /**
     * Gson maps this field only from a "performanceCode" key. Without that key it stays null until
     * setPerformanceCode is called after parsing.
     */
    public String performanceCode;

    public String getPerformanceCode() {
        return performanceCode;
    }

    public Result getResult() {
        return result;
    }

    public Boolean getSubmit() {
        return submit;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setPerformanceCode(String performanceCode) {
        this.performanceCode = performanceCode;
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
