/*
 * Builds the process-wide services once in onCreate and exposes them through a static instance.
 * One Volley queue is shared by the API manager, the network manager and an image loader whose
 * cache is a small in-memory LRU map, and an environment service supplies the base URI and the
 * request settings. Callers reach these through getInstance(), so they are null until onCreate has
 * run. The static flags, the active activity and the foreground state are plain holders with
 * getters and setters.
 */
package jp.co.valvilio.orion;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.LruCache;
import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;


import jp.co.valvilio.orion.environment.DevEnvironmentService;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.network.NetworkManager;

import net.danlew.android.joda.JodaTimeAndroid;


public class EventGateApp extends Hilt_EventGateApp {

    /**
     * Assigned only in onCreate, so getInstance() returns null before the application has been
     * created.
     */
    public static EventGateApp sInstance;
    /**
     * Static, so these flags outlive any activity and keep their value until they are set again or
     * the process ends.
     */
    public static boolean optionalUpdateFlag = false;
    public static boolean rootDeviceDisplayFlag = false;

    public static EventGateApp getInstance() {
        return sInstance;
    }

    public AppCompatActivity activeActivity;
    public ApiManager apiManager;
    public NetworkManager networkManager;
    public EnvironmentService environmentService;
    public ImageLoader imageLoader;
    /**
     * With the default sizeOf, this LruCache counts entries, not bytes. It holds at most 20
     * bitmaps, and the 21st put evicts the least recently used one.
     */
    public final LruCache<String, Bitmap> bitmapCache = new LruCache<>(20);
    public Context appContext;
    public boolean isForeground = false;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed as soon as the base context is attached, before onCreate, so classes in
        // secondary dex files can be loaded during the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        // The superclass onCreate injects this application first, so injected members are set
        // before the services below are built.
        super.onCreate();
        sInstance = this;
        // One queue carries API calls, network calls and image loads, so they share its worker
        // threads and its disk cache.
        RequestQueue volleyRequestQueue = Volley.newRequestQueue(this);
        apiManager = new ApiManager(volleyRequestQueue);
        networkManager = new NetworkManager(volleyRequestQueue);
        // Adapts the LRU map to Volley's ImageCache. ImageLoader checks getBitmap before fetching
        // and calls putBitmap after decoding.
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
            @Override
            public final Bitmap getBitmap(String key) {
                return bitmapCache.get(key);
            }

            @Override
            public final void putBitmap(String key, Bitmap value) {
                bitmapCache.put(key, value);
            }
        };
        imageLoader = new ImageLoader(volleyRequestQueue, imageCache);
        // The environment is chosen here, before any request can read it through
        // getEnvironmentService.
        if ("RELEASE".equals("RELEASE")) {
            environmentService = new ProductionEnvironmentService();
        } else {
            environmentService = new DevEnvironmentService();
        }
        // Forces the light theme for all activities, whatever the device's dark-mode setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Load the time zone data once and follow system time zone changes (since joda-time-android
        // 2.12 init does nothing: its JodaTimeInitializer, declared in the manifest, does it)
        JodaTimeAndroid.init(this);
    }

    public static boolean getOptionalUpdateFlag() {
        return optionalUpdateFlag;
    }

    public static void setOptionalUpdateFlag(boolean optionalUpdateFlag) {
        EventGateApp.optionalUpdateFlag = optionalUpdateFlag;
    }

    public static boolean getRootDeviceDisplayFlag() {
        return rootDeviceDisplayFlag;
    }

    public static void setRootDeviceDisplayFlag(boolean rootDeviceDisplayFlag) {
        EventGateApp.rootDeviceDisplayFlag = rootDeviceDisplayFlag;
    }

    /**
     * Sets the foreground status.
     *
     * @param isForeground Foreground status
     */
    public void setIsForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ApiManager getApiManager() {
        return apiManager;
    }

    public EnvironmentService getEnvironmentService() {
        return environmentService;
    }

    /**
     * Affects only requests built later, because a request keeps the URL string it was built with.
     */
    public void setEnvironmentService(EnvironmentService environmentService) {
        this.environmentService = environmentService;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * Gets the active activity.
     *
     * @return The activity last set as active
     */
    public AppCompatActivity getActiveActivity() {
        return activeActivity;
    }

    /**
     * Sets the active activity.
     *
     * @param activeActivity The active activity
     */
    public void setActiveActivity(AppCompatActivity activeActivity) {
        this.activeActivity = activeActivity;
    }
}
