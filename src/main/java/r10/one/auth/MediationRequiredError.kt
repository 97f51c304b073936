/*
 * Failed-condition error for mediation, defaulting its message to "Mediation required."
 */
package r10.one.auth

public class MediationRequiredError(message : String? = null) : FailedConditionError(message ?: "Mediation required.")
