/*
 * Stand-in for Getui's PushManager (push service, not served by any registry): starts the app's push service,
 * remembers its intent service and hands it each pass-through payload that deliver() brings, as Getui's
 * server would. The client id is never null.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
    }

    public String getClientid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "cid-" + (id == null ? context.getPackageName() : id);
    }

    /** A pass-through message from the push server: reaches the registered intent service's onReceiveMessageData. */
    public boolean deliver(Context context, byte[] payload) {
        if (intentService == null) return false;
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.PAYLOAD, payload));
        return true;
    }
}
