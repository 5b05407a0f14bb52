/*
 * Abstract entry point that turns an incoming Intent into an asynchronous Task. Its instance is
 * looked up from a FirebaseApp's components, using the default app unless one is given.
 */
package app.deeplink;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.Task;

public abstract class DeepLinkResolver {

    public static synchronized DeepLinkResolver getInstance() {
        return fromApp(FirebaseApp.getInstance());
    }

    public static synchronized DeepLinkResolver fromApp(FirebaseApp app) {
        return app.get(DeepLinkResolver.class);
    }

    public abstract Task resolve(Intent intent);

}
