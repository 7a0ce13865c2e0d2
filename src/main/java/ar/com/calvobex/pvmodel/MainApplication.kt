package ar.com.calvobex.pvmodel

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the application-level dependency component from this annotation.
 */
@HiltAndroidApp
class MainApplication: Application() {
}
