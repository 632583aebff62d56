// Stand-in for the vendor SDK's feature screen activities: hosts FeatureScreenFragment for the
// screen and parameters its intent carries.
package com.seldedex.ma2.feature_ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class FeatureScreenActivity : AppCompatActivity() {

    companion object {
        internal const val EXTRA_SCREEN = "feature_screen"
        internal const val EXTRA_PARAMETERS = "feature_parameters"

        internal fun fillIntent(intent: Intent, screen: FeatureScreen, parameters: Map<String, String>): Intent =
            intent.putExtra(EXTRA_SCREEN, screen.name)
                .putExtra(EXTRA_PARAMETERS, parametersBundle(parameters))

        internal fun parametersBundle(parameters: Map<String, String>) = Bundle().apply {
            parameters.forEach { (key, value) -> putString(key, value) }
        }
    }

    /** The screen this activity shows. */
    val screen: FeatureScreen
        get() = FeatureScreen.valueOf(intent.getStringExtra(EXTRA_SCREEN)!!)

    /** The route parameters this activity was opened with. */
    val parameters: Map<String, String>
        get() = intent.getBundleExtra(EXTRA_PARAMETERS)?.let { bundle ->
            bundle.keySet().associateWith { bundle.getString(it) ?: "" }
        } ?: emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = screen.title
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FeatureScreenFragment.newInstance(screen, parameters))
                .commit()
        }
    }
}
