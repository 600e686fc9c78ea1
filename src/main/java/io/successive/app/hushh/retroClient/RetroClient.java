/*
 * Builds a Retrofit instance over OkHttp, with request logging and Gson conversion, against
 * HushConstants.BASE_URL, and turns it into a RetroInterface proxy through which API calls are
 * made.
 */
package io.successive.app.hushh.retroClient;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    public static RetroClient retroClient;

    /**
     * Each call builds a fresh OkHttpClient and Retrofit instead of reusing earlier ones.
     */
    public static Retrofit callInstance(){

        // BASIC level logs each request's method and URL and each response's code and timing,
        // without headers or bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // set your desired log level
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(interceptor);

        new GsonBuilder()
                .create();

        // GsonConverterFactory.create() uses a default Gson, so the @Expose marks on the models do
        // not filter fields, while the @SerializedName key names still apply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(io.successive.app.hushh.utils.HushConstants.BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Creates a new service proxy on every call, so code that makes many requests can keep the
     * returned instance and reuse it.
     */
    public static RetroInterface getApiServices(){
        return RetroClient.callInstance().create(RetroInterface.class);
    }
}
