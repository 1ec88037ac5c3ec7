/*
 * Application start-up. It binds Prefs to the private "RailNeer" SharedPreferences, builds the
 * shared OkHttp client with a disk cache and 60-second timeouts and hands it to ApiRequest.init,
 * and registers a ConnectionLogReceiver so the "Connection" preference follows connectivity for as
 * long as the process lives.
 */
package com.sm.railneer.utils;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import request.ApiRequest;

public class AppController extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // A Prefs store that is already set is kept, so the editor is created only once.
        if (Prefs.prefs == null) {
            SharedPreferences prefs = this.getSharedPreferences("RailNeer", Context.MODE_PRIVATE);
            Prefs.prefs = prefs;
            Prefs.editor = prefs.edit();
        }

        Context appContext = this.getApplicationContext();

        // HTTP client with a 10 MB disk cache
        // Disk cache of 10 * 1024 * 1024 = 10,485,760 bytes in the "cache_an" folder under the app
        // cache directory.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(appContext.getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        ApiRequest.init(client);

        // Registered on the application itself with no matching unregister, so it stays active for
        // the life of the process.
        registerReceiver(new ConnectionLogReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
