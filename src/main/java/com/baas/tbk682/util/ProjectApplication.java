package com.baas.tbk682.util;

import android.app.Application;

/**
 * The app's Application class; getInstance() returns the running instance.
 */
public class ProjectApplication extends Application {

    private static ProjectApplication instance;

    public static ProjectApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
