package dk.dorvarel

import android.app.Application
import app.audio.ConsentManager
import app.di.AppModules
import com.google.firebase.FirebaseApp
import org.koin.android.ext.android.get

class ApplicationController : Application() {
    override fun onCreate() {
        super.onCreate()
        // The Firebase SDKs (and their stand-ins) are built by Koin, so Firebase starts first.
        FirebaseApp.initializeApp(this)
        AppModules.initialize(this)
        // The consent stored on an earlier run switches the trackers before anything is tracked.
        get<ConsentManager>().applyTracking()
    }
}
