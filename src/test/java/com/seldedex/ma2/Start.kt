package com.seldedex.ma2

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): launches the manifest's launcher activity, with the application created
 * as Android creates it, follows the app until it settles, then prints the screen it settled on
 * and writes its screenshot to target/start.png. System properties: ma2.url starts it through its
 * URL scheme instead (e.g. ma2gp://open/top); nautilus.server.data names the stand-in server data.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A ma2.url link goes in as ACTION_VIEW, resolved as a tapped link would be; otherwise the
        // manifest must declare a launcher activity.
        val intent = System.getProperty("ma2.url")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = Screens().start(intent)
        // Null when no activity of this app is left open after settling.
        assertNotNull(screen)
        println("Resumed: ${screen!!.javaClass.name}")
        Screens.texts(screen.window.decorView).forEach { println("  $it") }
        // A relative path, resolved against the working directory of the test run.
        Screens.screenshot(screen, File("target/start.png"))
        println("Screenshot: target/start.png")
    }
}
