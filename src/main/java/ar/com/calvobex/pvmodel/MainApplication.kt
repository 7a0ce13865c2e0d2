/*
 * Application class annotated for Hilt, which sets up the app's dependency injection.
 */
package ar.com.calvobex.pvmodel

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MainApplication: Hilt_MainApplication() {
}
