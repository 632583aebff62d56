/*
 * Shows a dialog with two number pickers, for month and year, both starting from the date passed
 * to the constructor. The day is not shown. OK reports the choice through listener in the shape of
 * DatePickerDialog.OnDateSetListener, with a null view and the day always 1. If listener is unset
 * when OK is tapped, the choice is dropped.
 */
package com.seldedex.ma2.util

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.databinding.DialogMonthYearPickerBinding
import java.util.Calendar
import java.util.Date

/**
 * 年月ピッカーダイアログ
 */
class MonthYearPickerDialogFragment(private val date: Date = Date()) : DialogFragment() {

    companion object {
        /**
         * Lowest year the year picker offers.
         */
        private const val MIN_YEAR = 1900
    }

    private lateinit var binding: DialogMonthYearPickerBinding

    /**
     * Set by the caller; while null, OK does nothing outside the dialog.
     */
    var listener: DatePickerDialog.OnDateSetListener ?= null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // バインダーの準備
        binding = DialogMonthYearPickerBinding.inflate(requireActivity().layoutInflater)

        // カレンダー準備
        val calendar = Calendar.getInstance()
        // Only the year and month of this date are used.
        calendar.time = date

        // 月ピッカーの設定
        binding.pickerMonth.minValue = 1
        binding.pickerMonth.maxValue = 12
        // Calendar.MONTH counts from 0, so March gives 2 and the picker shows 3; the listener
        // therefore gets a month from 1 to 12.
        binding.pickerMonth.value = calendar.get(Calendar.MONTH) + 1
        // 個別指定
        binding.pickerMonth.displayedValues = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")

        // 年ピッカーの設定
        val year = calendar.get(Calendar.YEAR)
        // The upper bound is the current year, so later years cannot be picked.
        val maxYear = Calendar.getInstance().get(Calendar.YEAR)
        binding.pickerYear.minValue = MIN_YEAR
        binding.pickerYear.maxValue = maxYear
        binding.pickerYear.value = year

        // ダイアログ生成
        return AlertDialog.Builder(requireContext())
            .setTitle("年月を選択")
            .setView(binding.root)
            .setPositiveButton("OK") { _, _ ->
                listener?.onDateSet(
                    null,
                    binding.pickerYear.value,
                    binding.pickerMonth.value,
                    1)
            }
            .setNegativeButton("キャンセル") { _, _ ->
                dialog?.cancel()
            }
            .create()
    }
}
