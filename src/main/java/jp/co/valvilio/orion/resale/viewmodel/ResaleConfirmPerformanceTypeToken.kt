/*
 * Gives Gson the generic type, a nullable PerformanceResponseModel, for parsing performance JSON.
 */
package jp.co.valvilio.orion.resale.viewmodel

import com.google.gson.reflect.TypeToken
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel

class ResaleConfirmPerformanceTypeToken : TypeToken<PerformanceResponseModel?>() {
}
