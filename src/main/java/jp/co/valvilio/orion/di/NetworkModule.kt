/*
 * Builds the Retrofit instance for the app's HTTP API, combining a caller-supplied OkHttp client
 * and Gson converter with the fixed base address returned by getBaseURL.
 */
package jp.co.valvilio.orion.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    private fun getBaseURL(): String {
        val baseURL = "https://app.ticketing.example"
        return baseURL
    }


    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(getBaseURL())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

}
