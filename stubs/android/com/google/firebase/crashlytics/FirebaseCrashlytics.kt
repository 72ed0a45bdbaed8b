// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real
// getInstance() asks FirebaseApp for the default app, which exists only with a Firebase project's
// configuration (google-services), so without one it throws at app start; Maven Central serves
// only 18.x and newer, whose dependencies (firebase-sessions, datastore, newer firebase-common)
// do not fit the firebase-messaging 20.0.1 in this build either. This keeps the collection
// switch and sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private var collectionEnabled = true

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
