// Stands in for Firebase Analytics' FirebaseAnalytics (not served here): the app only obtains it.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
