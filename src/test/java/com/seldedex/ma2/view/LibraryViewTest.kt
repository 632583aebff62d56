/*
 * Robolectric tests for the content list's cells and for the date picker group, each driving the
 * real view code. contentListCells seeds the server document and starts the list activity through
 * Screens. It then checks image choice and sizing, texts, favourites, the tap into detail, and a
 * separately built adapter whose config has no favourites. datePickerGroup hosts a
 * NautilusDatePickerGroup in a bare activity and follows a date from its properties through the
 * dialog's picker to the listener and back into the date text. The mock server is held in a field
 * so that tearDown can shut it down after each test.
 */
package com.seldedex.ma2.view

import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.MockHttps
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.Screens.Companion.until
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.config.NautilusContentConfig
import com.seldedex.ma2.content.view.ContentDetailActivity
import com.seldedex.ma2.content.view.ContentForView
import com.seldedex.ma2.content.view.ContentLinearListAdapter
import com.seldedex.ma2.content.view.ContentListActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.OffsetDateTime

/**
 * Runs under the app's test runner at a fixed phone-sized xhdpi configuration, so cell widths and
 * square images are measured the same way on every run.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LibraryViewTest {
    /**
     * The application context, used both to build the list intent and to look up the placeholder
     * drawable.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by tests that start a mock server; tearDown's safe call covers the tests that leave
     * it null.
     */
    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        server?.shutdown()
    }

    @Test
    fun contentListCells() {
        // No routes are mapped, yet image requests still reach the server and are queued, which is
        // how the chosen image path is checked below.
        server = MockHttps.start(emptyMap())
        // The first content lists its two images out of sortNo order; the second has a space-only
        // title and is already a favourite, so each cell branch is reached.
        NautilusServer.update { it.put("contents", JSONArray("""[
            {"contentId": 1, "contentType": "COMMON", "contentTitle": "新作", "favorite": false,
             "publishStartDatetime": "2024-05-10T09:00:00+09:00", "images": [
               {"imageUrl": "https://www.shop.example/img/2.png", "sortNo": 2},
               {"imageUrl": "https://www.shop.example/img/1.png", "sortNo": 1}]},
            {"contentId": 2, "contentType": "COMMON", "contentTitle": " ", "favorite": true,
             "publishStartDatetime": "2024-05-01T09:00:00+09:00"}]""")) }
        val screens = Screens()
        val activity = screens.start(ContentListActivity.createIntent(app, false))!!
        // The RecyclerView is found by position: the content root, its first child, then that
        // child's first child.
        val list = ((activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as RecyclerView)
        until { list.childCount == 2 }
        val (first, second) = listOf(list.getChildAt(0), list.getChildAt(1))
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun View.favorite() = findViewById<CheckBox>(R.id.checkbox_favorite)
        val image = first.findViewById<ImageView>(R.id.image_view_content)
        val placeholder = ContextCompat.getDrawable(app, R.drawable.ma_contents_list_cell_no_image)!!.constantState
        // Drawables are compared by constant state because every getDrawable call returns a new
        // instance that shares that state.
        until { image.width > 0 && image.drawable?.constantState == placeholder }
        // The cell's image is square, with its height following its width.
        assertEquals(image.width, image.height)
        until { server!!.requestCount > 0 }
        // The image with sortNo 1 is fetched even though it is listed second, so the cell picks
        // its image by sortNo, not by list order.
        assertEquals("/img/1.png", server!!.takeRequest().path)
        assertEquals(listOf("2024/05/10", "新作"), listOf(R.id.text_view_publish_start_datetime, R.id.text_view_title).map { first.text(it) })
        // A title that is only whitespace hides the title view rather than showing blank text.
        assertEquals(View.GONE, second.findViewById<View>(R.id.text_view_title).visibility)
        assertEquals(listOf(false, true), listOf(first, second).map { it.favorite().isChecked })

        // A toggle goes to the listener (stored by the content list) and into the item itself.
        first.favorite().performClick()
        // The click alone has already written favorite=true into the server document's first
        // content, before any rebind.
        assertTrue(NautilusServer.read().getJSONArray("contents").getJSONObject(0).getBoolean("favorite"))
        // Rebinding position 0 shows the checked state, so the toggle must also have updated the
        // bound item and not just the checkbox.
        list.adapter!!.notifyItemChanged(0)
        until { !list.isLayoutRequested }
        assertTrue(list.getChildAt(0).favorite().isChecked)

        // Tapping the whole cell, not the checkbox, opens the detail screen.
        list.getChildAt(0).performClick()
        screens.settle()
        assertTrue(screens.top is ContentDetailActivity)

        // Without favourites in the config: no checkbox; the date in the configured format.
        val adapter = ContentLinearListAdapter(object : DiffUtil.ItemCallback<ContentForView>() {
            override fun areItemsTheSame(a: ContentForView, b: ContentForView) = a == b
            override fun areContentsTheSame(a: ContentForView, b: ContentForView) = a == b
        }, Coil.imageLoader(app), NautilusContentConfig(false, "M月d日"), { _, _ -> }, { _, _, _ -> })
        // The holder is created against a throwaway parent and bound by hand, with no RecyclerView
        // involved.
        val cell = adapter.onCreateViewHolder(FrameLayout(activity), 0)
            .apply { bind(ContentForView(3, ContentType.COMMON, "題", "2024-05-10T09:00:00+09:00")) }.itemView
        assertEquals(View.GONE, cell.favorite().visibility)
        // The configured pattern gives month and day with no year and no zero padding.
        assertEquals("5月10日", cell.text(R.id.text_view_publish_start_datetime))
    }

    @Test
    fun datePickerGroup() {
        // A plain platform activity hosts the group, so none of the app's screens take part.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val group = NautilusDatePickerGroup(activity)
        activity.setContentView(group)
        val title = group.findViewById<TextView>(R.id.title_text)
        // An empty title hides the title view and a non-empty one shows it; each value is set and
        // then read back in turn.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf("", "来店日").map { group.datePickerTitle = it; title.visibility })
        group.dateFormat = "yyyy年M月d日"
        group.date = NautilusZonedDateTime("2024-05-10T09:00:00+09:00")
        val date = group.findViewById<TextView>(R.id.date_text)
        assertEquals("2024年5月10日", date.text.toString())

        group.pickableMinDate = NautilusZonedDateTime("2024-01-01T00:00:00+09:00")
        group.pickableMaxDate = NautilusZonedDateTime("2024-12-31T00:00:00+09:00")
        var picked: List<Int>? = null
        group.onDateSetListener = object : NautilusDatePickerGroup.OnDateSetListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                picked = listOf(year, month, day)
            }
        }
        val layout = group.findViewById<View>(R.id.date_picker_layout)
        layout.performClick()
        // Tapping the layout shows a DatePickerDialog, which is the latest dialog recorded by the
        // shadow.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.datePicker.run {
            // DatePicker months are zero-based: the group's fifth month appears as 4.
            assertEquals(listOf(2024, 4, 10), listOf(year, month, dayOfMonth))
            // The picker bounds are the min and max dates' instants at midnight in the +09:00
            // offset, in epoch milliseconds.
            assertEquals(listOf("2024-01-01", "2024-12-31").map { OffsetDateTime.parse("${it}T00:00:00+09:00").toInstant().toEpochMilli() },
                listOf(minDate, maxDate))
        }
        // Month 5 in the dialog is the sixth month, which the listener receives as 6 and which the
        // date text then shows.
        dialog.updateDate(2024, 5, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the positive button's callback run before the results are read.
        Screens.idle()
        assertEquals(listOf(2024, 6, 1), picked)
        assertEquals("2024年6月1日", date.text.toString())

        // A tap opens the picker, but not once disabled.
        fun tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, 1f, 1f, 0))
            Screens.idle()
        }
        tap()
        val again = ShadowDialog.getLatestDialog()
        // A new tap opens a new dialog rather than reusing the earlier one.
        assertNotSame(dialog, again)
        again.dismiss()
        // Once the group is disabled, a tap opens no dialog and the date text is disabled too.
        group.datePickerGroupEnabled = false
        tap()
        assertSame(again, ShadowDialog.getLatestDialog())
        assertFalse(date.isEnabled)
    }
}
