/*
 * Gson type token for PerformanceResponseModel, used to parse the performance_data intent extra.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import com.google.gson.reflect.TypeToken;

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;

class PerformanceResponseTypeToken extends TypeToken<PerformanceResponseModel>{
    public PerformanceResponseTypeToken() {}
}
