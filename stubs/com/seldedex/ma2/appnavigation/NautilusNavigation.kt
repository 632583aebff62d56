// Stand-in for the vendor SDK's app navigation: a router from path strings to screens. Paths are
// registered as patterns whose ${name} parts match any text and become parameters.
package com.seldedex.ma2.appnavigation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import java.lang.ref.WeakReference

object NautilusNavigation {

    /** Builds the screen for one registered path. */
    interface Handler {
        fun createFragment(parameters: Map<String, String>): Fragment

        fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int)

        /**
         * The screen as an activity; null when the route opens no activity (a screen that is only
         * a fragment or nav destination, or nothing for these parameters).
         */
        fun createIntent(context: Context, parameters: Map<String, String>): Intent?
    }

    private class Route(val pattern: Regex, val names: List<String>, val literalLength: Int, val handler: Handler)

    private val PLACEHOLDER = Regex("""\$\{(\w+)\}""")

    /** Routes by registered path, in registration order. */
    private val routes = LinkedHashMap<String, Route>()

    private lateinit var application: Application

    private var currentActivity: WeakReference<Activity>? = null

    fun initialize(application: Application) {
        this.application = application
        // An activity of an earlier application is not this one's to start from.
        currentActivity = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    /** Registers [handler] for [path]; registering a path again replaces its handler in place. */
    @Synchronized
    fun register(path: String, handler: Handler) {
        val names = PLACEHOLDER.findAll(path).map { it.groupValues[1] }.toList()
        val pattern = PLACEHOLDER.split(path).joinToString("(.+)") { Regex.escape(it) }
        val literalLength = PLACEHOLDER.replace(path, "").length
        routes[path] = Route(Regex(pattern), names, literalLength, handler)
    }

    /**
     * Opens the activity the handler registered for [path] gives. False when no registered path
     * matches or the handler gives no activity.
     */
    fun navigate(path: String): Boolean {
        val (handler, parameters) = resolve(path) ?: return false
        val activity = currentActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
        val context: Context = activity ?: application
        val intent = handler.createIntent(context, parameters) ?: return false
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    /** The fragment registered for [path], or null when no registered path matches. */
    fun createFragment(path: String): Fragment? =
        resolve(path)?.let { (handler, parameters) -> handler.createFragment(parameters) }

    /**
     * The path registered exactly as [path] wins; otherwise the matching pattern with the most
     * literal text, the earlier registration on a tie.
     */
    @Synchronized
    private fun resolve(path: String): Pair<Handler, Map<String, String>>? {
        routes[path]?.let { return it.handler to emptyMap() }
        var best: Pair<Route, MatchResult>? = null
        for (route in routes.values) {
            val match = route.pattern.matchEntire(path) ?: continue
            if (best == null || route.literalLength > best.first.literalLength) best = route to match
        }
        return best?.let { (route, match) ->
            route.handler to route.names.zip(match.groupValues.drop(1)).toMap()
        }
    }
}
