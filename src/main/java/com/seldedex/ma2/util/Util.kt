/*
 * Shared helpers: a one-hour refresh check on stored timestamps, list truncation, jsoup parsing of
 * entries into database records, a host check on URLs, and an app-review prompt. The prompt keeps
 * its state in three preference keys: a done flag, a decline count and the time of the last
 * decline. appealAppReview reads them through canAppealReview and checkTerm, and its buttons write
 * them back, so each answer decides whether a later call shows the dialog again.
 */
package com.seldedex.ma2.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.seldedex.ma2.Const
import com.seldedex.ma2.R
import com.seldedex.ma2.database.DatabaseOpenStore
import com.seldedex.ma2.database.DatabaseStoreNews
import com.seldedex.ma2.tools.logging.Plank

import java.net.URL

import org.joda.time.DateTime
import org.jsoup.nodes.Element

/**
 * A missing key reads as 0, which counts as never refreshed and so always needs a refresh.
 */
fun needsRefresh(targetKey: String): Boolean {
    var result = false
    val dateTime = SharedPreferencesUtil.getLong(targetKey, 0)
    if (dateTime == 0L) {
        result = true
        Plank.d("[needsRefresh] $targetKey dateTime: $dateTime")
    } else {
        Plank.d(
            "[needsRefresh] $targetKey dateTime: ${
                MADateTimeUtil.convertToJSTYyyyMMddHHmm4Japanese(
                    DateTime(
                        dateTime
                    )
                )
            }"
        )
        Plank.d("[needsRefresh] currentTimeMillis: ${MADateTimeUtil.convertToJSTYyyyMMddHHmm4Japanese(DateTime(System.currentTimeMillis()))}")
        // True once an hour has passed: stored 10:00 with now at 11:30 gives 11:00, which is
        // before now, so true; at 10:45 it gives false.
        result = DateTime(dateTime).plusHours(1).isBeforeNow
        Plank.d("[needsRefresh] result: $result")
    }
    return result
}

fun <T> List<T>.slice(max: Int): List<T> {
    if (this.count() == 0) {
        return emptyList()
    }
    // Keeps at most max leading items as a view of this list: 5 items with max 3 give subList(0,
    // 3), and 2 items give the whole list.
    val toIndex = if (count() > max) max else count()
    return this.subList(0, toIndex)
}

fun Element.parseOpenStore(): DatabaseOpenStore {
    val link = this.getElementsByTag("a").attr("href")
    // The id is the first link's href with every slash removed, so "/123/" becomes "123"; with no
    // link it is empty.
    val id = link.replace("/", "").orEmpty()
    val openDate = this.select("dd.storedate")
    val storeName = this.select("dd.storename")
    val imagePath = this.getElementsByTag("img").attr("src").orEmpty()

    return DatabaseOpenStore(
        id = id, date = openDate.text(), name = storeName.text(), imagePath = imagePath
    )
}

/**
 * Parses one news entry: the date from dt, the store name and its link from "strong > a", and the
 * news title from "p > a", whose href becomes the key.
 */
fun Element.parseStoreNews(): DatabaseStoreNews {
    val date = this.getElementsByTag("dt")
    val store = this.select("strong > a")
    val storeUrl = store.attr("href").orEmpty()
    val news = this.select("p > a")

    return DatabaseStoreNews(
        newsUrl = news.attr("href").orEmpty(),
        date = date.text(),
        storeName = store.text(),
        title = news.text(),
        storeUrl = storeUrl
    )
}

fun appealAppReview(activity: Activity?) {
    activity?.run {
        // On the first call the stored term is 0, the epoch, so checkTerm passes and only the done
        // flag and the decline count decide.
        if (canAppealReview() && checkTerm()) {
            val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.induction_review_title)
                .setMessage(R.string.induction_review_message)
                .setPositiveButton(R.string.review_dialog_positive_button) { dialog, which ->
                    startGooglePlay(this)
                    dialog.dismiss()
                    // Once this flag is set, canAppealReview is false and the prompt is not shown
                    // again.
                    SharedPreferencesUtil.setBoolean(Const.KEY_APPEAL_REVIEW_DONE, true)
                }
                .setNegativeButton(R.string.review_dialog_negative_button) { dialog, which ->
                    val count = SharedPreferencesUtil.getInt(Const.KEY_APPEAL_REVIEW_COUNT)
                    // Each decline adds one to the count and restarts the month wait from now; the
                    // third decline brings the count to 3 and ends the prompts.
                    SharedPreferencesUtil.setInt(Const.KEY_APPEAL_REVIEW_COUNT, count + 1)
                    SharedPreferencesUtil.setLong(Const.KEY_APPEAL_REVIEW_TERM, System.currentTimeMillis())
                }
                .setCancelable(false)
                .create()
            // A finishing activity's window is going away and showing a dialog on it can fail, so
            // the dialog is skipped then.
            if (!this.isFinishing) {
                dialog.show()
            }
        }
    }
}

fun startGooglePlay(context: Context) {
    val packageName = context.applicationContext.packageName
    "market://details?id=${packageName}".let {
        val uri: Uri = Uri.parse(it)
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK allows a non-activity context; the resolveActivity check skips the launch when
        // no installed app handles the market scheme.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}

// The review prompt is shown until accepted, and at most three times.
private fun canAppealReview(): Boolean {
    val isDone = SharedPreferencesUtil.getBoolean(Const.KEY_APPEAL_REVIEW_DONE, false)
    val count = SharedPreferencesUtil.getInt(Const.KEY_APPEAL_REVIEW_COUNT, 0)
    return !isDone && count < 3
}

// True once a month has passed since the prompt was last declined.
private fun checkTerm(): Boolean {
    val beforeDate = SharedPreferencesUtil.getLong(Const.KEY_APPEAL_REVIEW_TERM, 0)
    val dateTime = DateTime(beforeDate)
    return dateTime.plusMonths(1).isBeforeNow
}

fun isWhiteList(urlString: String?): Boolean {
    var result = false
    if (!urlString.isNullOrEmpty()) {
        // A malformed non-empty string makes the URL constructor throw MalformedURLException to
        // the caller.
        val url = URL(urlString)
        Plank.d("[isWhiteList] url.host: ${url.host}")
        val host = url.host.orEmpty()
        // Matches the domain itself or a subdomain; the leading dot stops a host that merely ends
        // in the same letters from matching.
        result = host.equals("retailer.example", ignoreCase = true) ||
            host.endsWith(".retailer.example", ignoreCase = true)
    }
    return result
}

fun DialogUtil.onDissmissShowDialog(activity: Activity?, message: String, okListener: DialogInterface.OnClickListener, isCancel: Boolean) {
    activity?.run {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setOnDismissListener {
                // Runs on every dismissal, by OK or by cancelling when isCancel allows it, so the
                // review prompt can follow straight after.
                appealAppReview(this)
            }
            .setCancelable(isCancel)
            .create()
            .show()
    }
}
