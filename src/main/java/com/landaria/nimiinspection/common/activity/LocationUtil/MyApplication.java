/*
 * Keeps the application instance in a static field when the process starts, and lazily builds a
 * single Volley request queue that addToRequestQueue tags requests for and posts to.
 */
package com.landaria.nimiinspection.common.activity.LocationUtil;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: keeps the one Volley request queue that the screens post to.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context, so the queue does not keep a screen alive.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
