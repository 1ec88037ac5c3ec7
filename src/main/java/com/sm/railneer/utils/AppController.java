package com.sm.railneer.utils;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import pb.x;

public class AppController extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Prefs is set up once per process and shared, editor included. It must be ready before
        // any receiver calls Prefs.put.
        if (Prefs.prefs == null) {
            SharedPreferences prefs = this.getSharedPreferences("RailNeer", Context.MODE_PRIVATE);
            Prefs.prefs = prefs;
            Prefs.editor = prefs.edit();
        }

        Context appContext = this.getApplicationContext();

        // HTTP client with a 10 MB disk cache
        x.b_2 builder = new x.b_2(new x());
        // Disk cache of 10 * 1024 * 1024 = 10,485,760 bytes in the "cache_an" folder under the app
        // cache directory.
        builder.j = new pb.c(new File(appContext.getCacheDir(), "cache_an"), 10 * 1024 * 1024);
        builder.k = null;
        TimeUnit unit = TimeUnit.SECONDS;
        builder.y = qb.c.c(unit);
        builder.z = qb.c.c(unit);
        builder.A = qb.c.c(unit);
        e2.d_2.a = new x(builder);

        e2.b_2.b();

        if (e2.a_2.b == null) {
            synchronized (e2.a_2.class) {
                if (e2.a_2.b == null) {
                    if (e2.a_2.a <= 0) {
                        throw new IllegalArgumentException("maxSize <= 0");
                    }
                    new LinkedHashMap<>(0, 0.75f, true);
                    e2.a_2.b = new e2.a_2();
                }
            }
        }

        // Registered on the application for the life of the process and never unregistered.
        registerReceiver(new ConnectionLogReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
