/*
 * The SDK's backend endpoints. Each posts the encoded params (and the uid, where the request has
 * one) to the backend, whose address is the system property "EldaLio.backend.url", and hands the
 * reply body to the callback on the main thread. The returned Subscription cancels the request.
 */
package com.EldaLio.net.http.api;

import android.os.Handler;
import android.os.Looper;

import com.EldaLio.net.http.callback.RequestCallbackWrapper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Every endpoint method goes through the one private post, so the form fields, threads and
 * cancelling behave alike for all requests.
 */
public class ApiService {
    /**
     * This names the system property; it must hold the base URL before the first getInstance call,
     * as Retrofit rejects a null base and one whose path does not end in a slash.
     */
    public static final String BACKEND_URL = "EldaLio.backend.url";

    /**
     * Built lazily once, so the property is read once and changing it afterwards has no effect.
     */
    private static ApiService instance;

    private final Backend backend;
    /**
     * Each emission is posted to the main looper, so the callbacks can touch views; a new Handler
     * per command is harmless since all of them share that looper.
     */
    private final Scheduler mainThread = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    interface Backend {
        @FormUrlEncoded
        @POST("{endpoint}")
        Observable<String> post(@Path("endpoint") String endpoint, @Field("params") String params, @Field("uid") String uid);
    }

    private ApiService() {
        // The scalars converter hands the body over as a raw String, which the callbacks parse
        // with Gson themselves; the call adapter runs each request on the io scheduler.
        backend = new Retrofit.Builder()
                .baseUrl(System.getProperty(BACKEND_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(Backend.class);
    }

    /**
     * Synchronized, so threads racing on the first call still build a single Retrofit client.
     */
    public static synchronized ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    private Subscription post(String endpoint, String params, String uid, RequestCallbackWrapper<String> callback) {
        // The request starts only on subscribe, here, and its result is moved to the main thread
        // before the callback sees it.
        return backend.post(endpoint, params, uid).observeOn(mainThread).subscribe(callback);
    }

    public Subscription login(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("login", params, uid, callback);
    }

    /**
     * No uid is passed: the code is sent to a phone before any account is bound.
     */
    public Subscription sendCode(String params, RequestCallbackWrapper<String> callback) {
        return post("sendCode", params, null, callback);
    }

    public Subscription bindAccount(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("bindAccount", params, uid, callback);
    }

    public Subscription changePassword(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("changePassword", params, uid, callback);
    }

    public Subscription updatePlayerInfo(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("updatePlayerInfo", params, uid, callback);
    }

    public Subscription playerInfo(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("playerInfo", params, uid, callback);
    }

    /**
     * Also sent without a uid, since the redeem names its account by user and password.
     */
    public Subscription redeemCode(String params, RequestCallbackWrapper<String> callback) {
        return post("redeemCode", params, null, callback);
    }

    public Subscription giftBagList(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("giftBagList", params, uid, callback);
    }

    public Subscription myGiftBag(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("myGiftBag", params, uid, callback);
    }

    public Subscription giftBagDetail(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("giftBagDetail", params, uid, callback);
    }

    public Subscription serverList(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("serverList", params, uid, callback);
    }

    public Subscription serverRoleList(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("serverRoleList", params, uid, callback);
    }

    public Subscription getGiftBag(String params, String uid, RequestCallbackWrapper<String> callback) {
        return post("getGiftBag", params, uid, callback);
    }
}
