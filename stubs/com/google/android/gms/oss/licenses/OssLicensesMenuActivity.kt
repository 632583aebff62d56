// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served here): lists the
// open-source libraries the app ships with their licences, under the title set last.
package com.google.android.gms.oss.licenses

import android.graphics.Typeface
import android.os.Bundle
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.feature_ui.textView
import com.seldedex.ma2.feature_ui.verticalLayout

class OssLicensesMenuActivity : AppCompatActivity() {

    companion object {
        private var activityTitle: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }

        /** Library to licence, in the order shown. */
        private val LIBRARIES = listOf(
            "AndroidX (appcompat, core, activity, fragment, lifecycle, navigation, recyclerview, constraintlayout, swiperefreshlayout, room, databinding, browser)" to "Apache License 2.0",
            "Material Components for Android" to "Apache License 2.0",
            "Kotlin Standard Library" to "Apache License 2.0",
            "kotlinx.coroutines" to "Apache License 2.0",
            "Coil" to "Apache License 2.0",
            "OkHttp" to "Apache License 2.0",
            "Retrofit" to "Apache License 2.0",
            "Moshi" to "Apache License 2.0",
            "Gson" to "Apache License 2.0",
            "jsoup" to "MIT License",
            "Joda-Time" to "Apache License 2.0",
            "joda-time-android" to "Apache License 2.0",
            "Timber" to "Apache License 2.0",
            "PermissionsDispatcher" to "Apache License 2.0",
            "Firebase Crashlytics" to "Apache License 2.0",
            "Firebase Analytics" to "Android Software Development Kit License"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle ?: "Open source licenses"
        val body = verticalLayout()
        // The library's activity lists the libraries recorded in resources generated by its Gradle
        // plugin and opens each licence's text on a tap. This stub instead shows a fixed list with
        // only licence names and nothing to tap.
        LIBRARIES.forEach { (library, licence) ->
            body.addView(textView(library, 16f).apply { setTypeface(typeface, Typeface.BOLD) })
            body.addView(textView(licence, 12f))
        }
        setContentView(ScrollView(this).apply { addView(body) })
    }
}
