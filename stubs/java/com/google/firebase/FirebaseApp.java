// Stand-in for Firebase (cloud services that cannot be reached here): only the members that the
// project calls, working on the device alone.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /** Sets up the default app once; later calls hand back the same one. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
