package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which Maven Central
 * does not serve. Same members and meaning as the real class for what the app calls: values are
 * fetched over HTTPS from the Remote Config server (here the stubs/ server, host
 * firebaseremoteconfig.googleapis.example), kept as "fetched" until activate() makes them the
 * values the getters return; a key with no active value gives its default (setDefaultsAsync), else
 * "", false or 0.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;

    static final String FETCH_URL =
            "https://firebaseremoteconfig.googleapis.example/v1/projects/orion/namespaces/firebase:fetch";
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private final String appInstanceId = UUID.randomUUID().toString();
    private final Map<String, String> defaults = new HashMap<>();
    /**
     * Kept in memory only, so each process starts with nothing active, whereas the real library
     * keeps activated values on disk.
     */
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis;

    /**
     * Works without an initialized FirebaseApp; the real getInstance throws IllegalStateException
     * then.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            fetchNow(settings.getMinimumFetchIntervalInSeconds());
            return activateNow();
        });
    }

    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, () -> {
            fetchNow(minimumFetchIntervalInSeconds);
            return null;
        });
    }

    public Task<Boolean> activate() {
        return Tasks.call(executor, this::activateNow);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                this.settings = settings;
            }
            return null;
        });
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                    // Merges into earlier defaults; the real setDefaultsAsync replaces the whole
                    // default set, so keys missing from the new map are gone there.
                    this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return null;
        });
    }

    /** Drops the active, fetched and default values and the settings, as the real reset() does. */
    public Task<Void> reset() {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                active = new HashMap<>();
                fetched = null;
                defaults.clear();
                settings = new FirebaseRemoteConfigSettings.Builder().build();
            }
            return null;
        });
    }

    public synchronized String getString(String key) {
        String value = value(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** Like the real library: "1", "true", "t", "yes", "y", "on" are true; anything else false. */
    public synchronized boolean getBoolean(String key) {
        String value = value(key);
        // An active value that matches no true word is false here; the real library falls back to
        // the default unless the value is a false word such as "0" or "off".
        return value != null && value.trim().toLowerCase().matches("1|true|t|yes|y|on");
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(value(key).trim());
        } catch (RuntimeException e) {
            // An active value that fails to parse gives 0 here; the real library tries the default
            // value first. getDouble does the same.
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public synchronized double getDouble(String key) {
        try {
            return Double.parseDouble(value(key).trim());
        } catch (RuntimeException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    private String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    /** Fetched values wait for activate(); a fetch within the minimum interval keeps the last one. */
    private void fetchNow(long minimumFetchIntervalInSeconds) throws Exception {
        synchronized (this) {
            if (fetched != null && System.currentTimeMillis() - lastFetchMillis < minimumFetchIntervalInSeconds * 1000L) {
                return;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
        int timeout = (int) settings.getFetchTimeoutInSeconds() * 1000;
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        byte[] body = new JSONObject().put("appInstanceId", appInstanceId).toString().getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            // The real library fails with its subclass FirebaseRemoteConfigServerException, which
            // carries the HTTP status.
            throw new FirebaseRemoteConfigException("Fetch failed: HTTP " + status);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        JSONObject response = new JSONObject(bytes.toString("UTF-8"));
        JSONObject entries = response.optJSONObject("entries");
        Map<String, String> values = new HashMap<>();
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
        }
        synchronized (this) {
            fetched = values;
            lastFetchMillis = System.currentTimeMillis();
        }
        Log.d(TAG, "fetched " + values.size() + " values, state " + response.optString("state"));
    }

    /** True when fetched values replaced the active ones. */
    private synchronized boolean activateNow() {
        if (fetched == null || fetched.equals(active)) {
            return false;
        }
        active = new HashMap<>(fetched);
        return true;
    }
}
