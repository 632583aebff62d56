package com.seldedex.ma2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts activities
 * from intents the way the system resolves them, follows every activity the app starts (pausing
 * the one below), hands results back to callers that asked for them, and lets the main looper run
 * until the app settles.
 */
class Screens {
    /**
     * requestCode -1 means the caller expects no result.
     */
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int)

    private val stack = mutableListOf<Entry>()

    init {
        /**
         * Registered so endAll can close this instance's activities after the test.
         */
        opened += this
    }

    val top: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** Starts the activity [intent] names (or resolves to) and follows the app until it settles. */
    fun start(intent: Intent): Activity? {
        open(intent, -1)
        return settle()
    }

    /** Runs queued work and follows started and finished activities until nothing changes. */
    fun settle(): Activity? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // A bound, so an app that keeps starting activities cannot loop forever; after 200 rounds
        // the current top is returned as is.
        repeat(200) {
            idle()
            // A finishing top is closed, and its result delivered, before any activity it started
            // is looked at.
            val finished = stack.lastOrNull()?.takeIf { it.controller.get().isFinishing }
            if (finished != null) {
                close(finished)
                return@repeat
            }
            // Peeked first: the for-result entry is taken only when it belongs to the intent taken
            // next, which keeps the two queues in step.
            val forResult = app.peekNextStartedActivityForResult()
            val next = app.nextStartedActivity ?: return top
            val requestCode = forResult?.takeIf { it.intent === next }
                ?.also { app.nextStartedActivityForResult }?.requestCode ?: -1
            // Intents outside this app are recorded, not opened, and the loop goes on.
            if (resolves(next)) open(next, requestCode) else unhandled += next
        }
        return top
    }

    /** Intents the app started that no activity of this app handles (browsers, settings, mail ...). */
    val unhandled = mutableListOf<Intent>()

    /** Presses Back on the top activity and settles. */
    fun back(): Activity? {
        top?.onBackPressed()
        return settle()
    }

    private fun resolves(intent: Intent): Boolean {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val info = context.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return false
        // An intent that resolves to another package's activity counts as unhandled.
        return info.packageName == context.packageName
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent, requestCode: Int) {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val name = intent.component?.className
            ?: context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // Any match closes every open entry, not only those above it, and delivers no results;
            // later matches find the stack empty.
            stack.filter { it.controller.get().javaClass.name == name }.forEach { _ ->
                while (stack.isNotEmpty()) close(stack.last(), deliver = false)
            }
        }
        // Order as on Android: the caller pauses, the new activity runs through setup (create,
        // start, resume), then the caller stops.
        stack.lastOrNull()?.controller?.pause()
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
        stack += Entry(controller, requestCode)
        controller.setup()
        stack.getOrNull(stack.size - 2)?.controller?.stop()
        idle()
    }

    private fun close(entry: Entry, deliver: Boolean = true) {
        // Removed first, so the caller is the stack's last entry while the result is delivered.
        stack.remove(entry)
        val activity = entry.controller.get()
        entry.controller.pause().stop().destroy()
        val caller = stack.lastOrNull() ?: return
        // Results only reach callers that asked (requestCode 0 or more), and never when
        // FLAG_ACTIVITY_CLEAR_TOP cleared the stack.
        if (deliver && entry.requestCode >= 0) {
            val shadow = shadowOf(activity)
            shadowOf(caller.controller.get())
                .callOnActivityResult(entry.requestCode, shadow.resultCode, shadow.resultIntent)
        }
        // Restart, then resume: the caller comes back from stopped to resumed.
        caller.controller.restart().resume()
    }

    companion object {
        private val opened = mutableListOf<Screens>()

        /**
         * Ends the test's app as its process would end: destroys every activity still open, top
         * first, so the work bound to them (viewModelScope, lifecycleScope) is cancelled instead of
         * running on into the next test, where the application is gone. AppTestRunner calls it
         * after each test.
         */
        @JvmStatic
        fun endAll() {
            // Reversed, so each activity closes before the caller below it.
            opened.forEach { screens -> screens.stack.asReversed().forEach { it.controller.close() } }
            opened.clear()
        }

        /**
         * Runs only what is due now; the looper clock does not move.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Runs the main looper, its clock advancing (frames, animations), while background work goes
         * on, until [done] holds; fails after about ten seconds.
         */
        fun until(done: () -> Boolean) {
            // Each round sleeps 10 ms for background threads and moves the looper clock 10 ms; 500
            // rounds give each about 5 s.
            repeat(500) {
                // Checked before any wait, so a condition already true returns at once.
                if (done()) return
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            }
            throw AssertionError("not reached in time")
        }

        /** Taps the shown text [text] in [root]'s tree: clicks its nearest clickable view. */
        fun tap(root: View, text: String) {
            fun find(view: View): View? = when {
                // Matches the whole text exactly, and only on a view that is shown with all its
                // ancestors.
                view is TextView && view.text.toString() == text && view.isShown -> view
                view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            var view = find(root) ?: throw AssertionError("no \"$text\" shown")
            // Climbs to the nearest clickable ancestor; the cast throws if the root is passed
            // without finding one.
            while (!view.isClickable) view = view.parent as View
            view.performClick()
        }

        /** Every text shown in [view]'s tree, depth first. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** Draws [activity]'s window into a PNG file. */
        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            // At least 1×1 because createBitmap rejects zero sizes, as seen before the first
            // layout.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality value has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
