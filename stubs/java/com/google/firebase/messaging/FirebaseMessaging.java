// Stand-in for Firebase (cloud services that cannot be reached here): only the members that the
// project calls, working on the device alone.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** The token is made on the device, once, and handed back in a completed Task. */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return Tasks.forResult(token);
    }

    /** Nothing registers here: the choice is only logged. */
    public void setAutoInitEnabled(boolean enabled) {
        Log.i("FirebaseMessaging", "auto-init " + (enabled ? "on" : "off"));
    }
}
