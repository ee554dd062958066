/*
 * Application class that installs MultiDex and keeps static Resources and Context for code that
 * has neither. It also tracks whether any activity is started. A counter rises on each activity
 * start and falls on each stop, and the static foregroundListener hears true when it reaches 1 and
 * false when it returns to 0. It also holds the consent form and the personalizedAds flag that
 * ConsentListener writes.
 */
package com.mivorio.dev680484.app713243;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;

public class MivorioApplication extends AirBopApplication {
    private final String nullPlaceholder = "null";
    /**
     * Both statics stay null until onCreate assigns them.
     */
    private static Resources resources;
    private static Context appContext;
    public int activityCount = 0;
    public static ForegroundListener foregroundListener;

    ConsentForm consentForm;
    /**
     * True only after the consent form closes with PERSONALIZED; a form error sets it false.
     */
    boolean personalizedAds;

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    public static Resources getAppResources() {
        return resources;
    }

    static void applyAdState(boolean inForeground) {
        if (inForeground) {
            AdStateManager.resume();
        }
        else {
            AdStateManager.pause(appContext);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex must be installed here, before code in secondary dex files is loaded.
        android.support.multidex.MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Moving between activities starts the next one before stopping the last, so the
                // count goes 1, 2, 1 and no background change is reported.
                if (activityCount == 1) {
                    if (foregroundListener != null)
                        foregroundListener.onForegroundChanged(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    if (foregroundListener != null)
                        foregroundListener.onForegroundChanged(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        resources = getResources();
        appContext = getApplicationContext();

        AppInitializer.initialize();
        AdBannerHelper.initialize();
    }
}
