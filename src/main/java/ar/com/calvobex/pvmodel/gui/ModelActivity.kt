package ar.com.calvobex.pvmodel.gui

import android.os.Bundle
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
        super.onCreate(savedInstanceState)
        Thread.sleep(3000)
        installSplashScreen()
        setContentView(R.layout.layout_unique_fragment)

        val p = intent.extras
        // Intent extras become the fragment's arguments as they are; null when the intent carries
        // none.
        uniqueFragment.arguments = p

        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, uniqueFragment)
            .commit()

    }

}
