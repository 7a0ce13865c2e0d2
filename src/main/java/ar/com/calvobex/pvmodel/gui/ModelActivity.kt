package ar.com.calvobex.pvmodel.gui

import android.os.Bundle
import android.os.SystemClock
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import ar.com.calvobex.pvmodel.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ModelActivity @Inject constructor(): Hilt_ModelActivity() {

    /**
     * Hilt fills this field; the fragment is only used after super.onCreate.
     */
    @Inject lateinit var uniqueFragment: PvFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is installed before super.onCreate and kept for 3 s without blocking the
        // main thread.
        val splashEnd = SystemClock.uptimeMillis() + 3000
        installSplashScreen().setKeepOnScreenCondition { SystemClock.uptimeMillis() < splashEnd }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_unique_fragment)

        // Intent extras become the fragment's arguments as they are; null when the intent carries
        // none.
        uniqueFragment.arguments = intent.extras

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, uniqueFragment)
            .commit()

    }

}
