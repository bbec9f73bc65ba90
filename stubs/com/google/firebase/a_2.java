package com.google.firebase;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for FirebaseApp (not served here): the app context (a) and the check a() that the app is not deleted. */
public class a_2 {
    public final Context a;
    public final AtomicBoolean deleted = new AtomicBoolean();

    public a_2(Context context) {
        this.a = context.getApplicationContext();
    }

    public void a() {
        if (deleted.get()) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
