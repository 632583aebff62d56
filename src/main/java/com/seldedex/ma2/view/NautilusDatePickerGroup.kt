/*
 * Shows an optional title above a tappable date field that opens the platform DatePickerDialog.
 * Setting date or dateFormat redraws the date text, which appears only when both are set. Each
 * time the dialog opens it starts on the stored date, or on today for any part it cannot read, and
 * it applies the current first-day, minimum and maximum settings. A picked day is stored back into
 * date and reported to onDateSetListener with a 1-based month.
 */
package com.seldedex.ma2.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusDateTimeParseException
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import java.util.Locale

/**
 * 日付選択可能なグループコンポーネント.
 */
class NautilusDatePickerGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 日付選択リスナー.
     */
    interface OnDateSetListener {

        /**
         * 日付選択時のコールバック.
         *
         * @param year 年
         * @param month 月
         * @param day 日
         */
        fun onDateSet(year: Int, month: Int, day: Int)
    }

    /**
     * 週の始まり.
     */
    enum class DayOfWeekType(val typeValue: Int) {

        /**
         * 日曜始まり
         */
        SUNDAY(1),

        /**
         * 月曜始まり
         */
        MONDAY(2),

        /**
         * 火曜始まり
         */
        TUESDAY(3),

        /**
         * 水曜始まり
         */
        WEDNESDAY(4),

        /**
         * 木曜始まり
         */
        THURSDAY(5),

        /**
         * 金曜始まり
         */
        FRIDAY(6),

        /**
         * 土曜始まり
         */
        SATURDAY(7),
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val titleTextView: MaterialTextView
    private val dateTextView: MaterialTextView
    private val datePickerLayout: LinearLayout

    /**
     * タイトル
     */
    var datePickerTitle: String? = null
        set(value) {
            field = value
            // Re-running the title setup on each assignment keeps the title's visibility in step
            // with the value.
            initTitleTextView()
        }

    /**
     * 日付
     */
    @set:Throws(NautilusDateTimeParseException::class)
    var date: NautilusZonedDateTime? = null
        set(value) {
            field = value
            // The text changes only when dateFormat is also set; assigning null leaves the
            // previous text on screen.
            initDateTextView()
        }

    /**
     * 日付形式
     */
    @set:Throws(NautilusDateTimeParseException::class)
    var dateFormat: String? = null
        set(value) {
            field = value
            // Reformats the stored date with the new pattern; like the date setter, a null result
            // leaves the old text unchanged.
            initDateTextView()
        }

    /**
     * 日付選択リスナー
     */
    var onDateSetListener: OnDateSetListener? = null

    /**
     * 週の始まり
     */
    var firstDayOfWeek: DayOfWeekType? = null

    /**
     * 選択可能な最小日
     */
    var pickableMinDate: NautilusZonedDateTime? = null

    /**
     * 選択可能な最大日
     */
    var pickableMaxDate: NautilusZonedDateTime? = null

    /**
     * 利用先コンポーネント識別子
     */
    var contentGroupId: Int? = null
        set(value) {
            field = value
        }

    /**
     * 利用先コンポーネント種別
     */
    var contentId: Int? = null
        set(value) {
            field = value
        }

    /**
     * The default null values of the properties above do not call their setters, so nothing
     * touches the views before this block assigns them.
     */
    init {
        // Passing this as the root attaches the layout to this group and returns the group, so the
        // lookups below search its children.
        val layout = inflater.inflate(R.layout.view_date_picker_group, this)
        titleTextView = layout.findViewById(R.id.title_text)
        dateTextView = layout.findViewById(R.id.date_text)
        datePickerLayout = layout.findViewById(R.id.date_picker_layout)
        datePickerLayout.setOnClickListener {
            showDatePickerDialog()
        }
    }

    /**
     * 選択可否
     */
    var datePickerGroupEnabled: Boolean = true
        set(value) {
            // A disabled layout does not fire its click listener, so the dialog cannot open; the
            // text view is disabled too so that it can show its disabled look.
            field = value
            datePickerLayout.isEnabled = value
            dateTextView.isEnabled = value
        }

    /**
     * タイトルビューを初期化する.
     */
    private fun initTitleTextView() {
        // When the title is null or empty the view is hidden and its old text is kept.
        titleTextView.visibility = if (datePickerTitle.isNullOrEmpty()) {
            GONE
        } else {
            titleTextView.text = datePickerTitle
            VISIBLE
        }
    }

    /**
     * 日付ビューを初期化する.
     */
    @Throws(NautilusDateTimeParseException::class)
    private fun initDateTextView() {
        formattedDateText()?.let { dateTextView.text = it }
    }

    /**
     * 日付表示用に変換する.
     *
     * @return 変換した日付文字列
     */
    @Throws(NautilusDateTimeParseException::class)
    private fun formattedDateText(): String? {
        // Returns null when there is no pattern, when date or its dateTimeString is null, or when
        // changeFormat gives null.
        val dtFmt = dateFormat ?: return null
        date?.let { dt ->
            return dt.dateTimeString?.let { dts ->
                DatetimeUtil.changeFormat(
                    dts,
                    outFormat = dtFmt,
                )
            }
        }
        return null
    }

    /**
     * DatePickerを表示する.
     */
    private fun showDatePickerDialog() {
        // The dialog uses 0-based months while this class stores 1-based ones, so OFFSET_MONTH is
        // removed on the way in and added on the way out; for example, dialog month 0 is stored
        // and reported as 1.
        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, day ->
                date = NautilusZonedDateTime(
                    DatetimeUtil.modifyDatetime(
                        DatetimeUtil.now(),
                        year = year,
                        month = month + OFFSET_MONTH,
                        day = day,
                    )
                )
                initDateTextView()
                // The listener gets the same 1-based month that was just stored.
                onDateSetListener?.onDateSet(year, month + OFFSET_MONTH, day)
            },
            toDateItem(FORMAT_YEAR) ?: toNowDateItem(FORMAT_YEAR),
            (toDateItem(FORMAT_MONTH) ?: toNowDateItem(FORMAT_MONTH)) - OFFSET_MONTH,
            toDateItem(FORMAT_DAY) ?: toNowDateItem(FORMAT_DAY),
        )
        // These are set after the dialog is built and before it is shown, on every open; any null
        // setting leaves the picker's default.
        datePickerDialog.datePicker.apply {
            // 週の始まり
            this@NautilusDatePickerGroup.firstDayOfWeek?.let {
                // The values 1 to 7 match the Calendar day constants, SUNDAY = 1 through SATURDAY
                // = 7, that DatePicker expects.
                this.firstDayOfWeek = it.typeValue
            }

            // 選択可能な期間
            pickableMinDate?.let {
                // DatePicker limits are in epoch milliseconds, so the stored limits are converted
                // first.
                minDate = toEpochMilli(it)
            }
            pickableMaxDate?.let {
                maxDate = toEpochMilli(it)
            }
        }
        datePickerDialog.show()
    }

    /**
     * 現在の日付から指定のアイテムを取り出す.
     *
     * @param format アイテム
     *
     * @return 取り出した値
     */
    private fun toNowDateItem(format: String): Int {
        // Formats the current time with a single-field pattern and parses the digits; for example,
        // "03" becomes 3.
        return Integer.parseInt(
            DatetimeUtil.changeFormat(
                DatetimeUtil.now(),
                outFormat = format,
            )
        )
    }

    /**
     * 日時から指定のアイテムを取り出す.
     *
     * @param format アイテム
     *
     * @return 取り出した値
     */
    private fun toDateItem(format: String): Int? {
        // Null when there is no date, no date string, or no formatted result, so the caller falls
        // back to today for that field alone.
        return date?.dateTimeString?.let { dt ->
            DatetimeUtil.changeFormat(
                dt,
                outFormat = format,
            )?.toInt()
        }
    }

    /**
     * エポック時間に変換.
     *
     * @param dt 日時
     *
     * @return 変換したエポック時間
     */
    private fun toEpochMilli(dt: NautilusZonedDateTime): Long {
        // Limits are always parsed with this fixed ISO pattern with offset, whatever dateFormat
        // holds.
        return DatetimeUtil.getEpochMilli(
            dt.dateTimeString,
            "uuuu-MM-dd'T'HH:mm:ssXXX",
            Locale.JAPAN
        )
    }

    /**
     * The single-field patterns let the year, month and day be read out as separate integers.
     */
    companion object {
        /**
         * 月のオフセット
         */
        private const val OFFSET_MONTH = 1

        /**
         * 日付フォーマット（年）
         */
        private const val FORMAT_YEAR = "yyyy"

        /**
         * 日付フォーマット（月）
         */
        private const val FORMAT_MONTH = "MM"

        /**
         * 日付フォーマット（日）
         */
        private const val FORMAT_DAY = "dd"
    }
}
