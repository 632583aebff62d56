/*
 * Loads the stored attribute and the enquete in a coroutine when the screen is created, then fills
 * the two spinners, the birth month label and one radio group per enquete group. The fields
 * birthDate and enqueteViews carry what those fill steps set over to register, which reads them
 * back together with the spinner positions. register sends an analytics event, uploads the
 * attribute and then the answers, and sets RESULT_OK and closes only when both uploads have
 * returned. The spinner adapters must be in place before the load finishes, because selecting a
 * stored value reads them.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityUserAttributeBinding
import com.seldedex.ma2.userinfo.NautilusUserInfo
import com.seldedex.ma2.userinfo.entity.NautilusUserAttribute
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteAnswer
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteGroup
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteItem
import com.seldedex.ma2.util.CustomAnalyticsEvent
import com.seldedex.ma2.util.DialogUtil
import com.seldedex.ma2.util.MonthYearPickerDialogFragment
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * ユーザー属性(アンケート)画面アクティビティ。
 *
 * Shows the stored attribute (gender, birth year and month, prefecture) and the enquete; register
 * uploads both and closes with RESULT_OK, cancel closes without uploading. The first choice of
 * each spinner means "not chosen" and is stored as null.
 */
class UserAttributeActivity : AppCompatActivity() {

    companion object {
        /**
         * When this extra is absent from an intent it reads as false, so only intents built by
         * createOnBoardingIntent hide the up arrow.
         */
        private const val EXTRA_IS_ONBOARDING = "isOnboarding"

        /**
         * ユーザー属性画面起動用のIntentを生成します(オンボーディングで使う場合)
         */
        fun createOnBoardingIntent(context: Context): Intent {
            return Intent(context, UserAttributeActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, true)
            }
        }
    }

    private lateinit var binding: ActivityUserAttributeBinding

    /**
     * "yyyy/MM/dd" as the attribute stores it (the day is always 01 once picked here), or null.
     */
    private var birthDate: String? = null

    /**
     * Each enquete group with the radio group holding its items; a checked button's tag is its
     * item.
     */
    private val enqueteViews = mutableListOf<Pair<NautilusUserEnqueteGroup, RadioGroup>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAttributeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Onboarding moves on only through register or cancel, so there is no up arrow then.
        supportActionBar?.setDisplayHomeAsUpEnabled(!intent.getBooleanExtra(EXTRA_IS_ONBOARDING, false))

        // select reads these adapters when the load at the end of onCreate finishes, so they are
        // set first.
        binding.userGenderSpinnerGroup.adapter = choices(R.array.user_attribute_gender_list)
        binding.userPrefectureSpinnerGroup.adapter = choices(R.array.user_attribute_prefecture_list)

        binding.userBirthdayPickerGroup.setOnClickListener {
            // When the stored date is missing or cannot be parsed, date is null and the picker
            // opens at the current date.
            val date = birthDate?.let { runCatching { parseBirthDate(it) }.getOrNull() }
            // The picker hands a 1-based month and always day 1.
            MonthYearPickerDialogFragment(date ?: Date()).apply {
                // For year 1990 and month 4 the stored string becomes "1990/04/01". Locale.US
                // keeps the digits ASCII whatever the device locale.
                listener = DatePickerDialog.OnDateSetListener { _, year, month, _ ->
                    showBirthDate(String.format(Locale.US, "%04d/%02d/01", year, month))
                }
            }.show(supportFragmentManager, "MONTH_YEAR_PICKER")
        }

        binding.registerUserAttributeButton.setOnClickListener { register() }

        // No result is set on this path, so a caller that started this screen for a result gets
        // the default RESULT_CANCELED.
        binding.cancelUserAttributeButton.setOnClickListener {
            CustomAnalyticsEvent.TapSurveyCancel().send()
            finish()
        }

        // This runs in lifecycleScope, so it is cancelled with the activity. A failure in any
        // fetch or fill step shows its message, and the steps done before it keep their effect.
        lifecycleScope.launch {
            try {
                val attribute = NautilusUserInfo.getUserAttribute()
                select(binding.userGenderSpinnerGroup, attribute.gender)
                select(binding.userPrefectureSpinnerGroup, attribute.prefecture)
                showBirthDate(attribute.birthDate)
                showEnquete(NautilusUserInfo.getUserEnqueteGroups(), NautilusUserInfo.getUserEnqueteAnswers())
            } catch (e: Exception) {
                DialogUtil.showAlertDialog(this@UserAttributeActivity, message = e.message ?: e.toString())
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun register() {
        val gender = chosen(binding.userGenderSpinnerGroup)
        val prefecture = chosen(binding.userPrefectureSpinnerGroup)
        // A group with nothing checked has checkedRadioButtonId -1, for which findViewById returns
        // null, so mapNotNull drops that group. answers keeps the order of enqueteViews.
        val answers = enqueteViews.mapNotNull { (group, radioGroup) ->
            radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.let {
                group to it.tag as NautilusUserEnqueteItem
            }
        }
        // The event carries the birth year and month only ("yyyy/MM").
        CustomAnalyticsEvent.TapSurveyAnswer(
            gender = gender,
            birthday = birthDate?.take(7),
            prefecture = prefecture,
            surveyQA = answers.associate { (group, item) -> group.title to item.text }
        ).send()

        // The event above has already been sent, so it does not depend on how this upload turns
        // out.
        lifecycleScope.launch {
            try {
                // The attribute is uploaded first. If it throws, the answers are not uploaded and
                // the catch shows the message.
                uploadCurrentEdit(NautilusUserAttribute(gender = gender, birthDate = birthDate, prefecture = prefecture))
                uploadCurrentEnquete(answers.map { (group, item) -> NautilusUserEnqueteAnswer(group.groupId, item.itemId) })
            } catch (e: Exception) {
                // The screen stays open, so the user can try again.
                DialogUtil.showAlertDialog(this@UserAttributeActivity, message = e.message ?: e.toString())
                return@launch
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun choices(arrayId: Int): ArrayAdapter<CharSequence> =
        ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    /**
     * A stored value that is not one of the choices leaves "not chosen" selected.
     */
    private fun select(spinner: Spinner, value: String?) {
        // Matching is by the shown text. For choices [c0, c1, c2] and value c2, indexOf gives 2
        // and c2 is selected. A value that is not found gives -1 and one equal to c0 gives 0; both
        // fail takeIf and fall back to 0, as null does.
        val choices = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        spinner.setSelection(value?.let { choices.indexOf(it) }?.takeIf { it > 0 } ?: 0)
    }

    /**
     * Position 0 is the "not chosen" entry, so it yields null; position 2 yields the text of the
     * third choice.
     */
    private fun chosen(spinner: Spinner): String? =
        spinner.selectedItem?.toString()?.takeIf { spinner.selectedItemPosition > 0 }

    private fun showBirthDate(date: String?) {
        // The string is kept even when it cannot be parsed; in that case only the label is
        // cleared.
        birthDate = date
        val calendar = date?.let { runCatching { parseBirthDate(it) }.getOrNull() }?.let {
            Calendar.getInstance().apply { time = it }
        }
        binding.userBirthdayPickerGroup.text = calendar?.let {
            // Calendar.MONTH counts from 0, so a date in April gives 3 and the label shows 4.
            getString(R.string.user_attribute_birthday_format, it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1)
        }
    }

    /**
     * Groups and their items are shown in displayIndex order; stored answers are checked.
     */
    private fun showEnquete(groups: List<NautilusUserEnqueteGroup>, answers: List<NautilusUserEnqueteAnswer>) {
        // Clearing both the views and the list keeps a second call from leaving duplicate groups,
        // which register would also read.
        binding.enqueteContainer.removeAllViews()
        enqueteViews.clear()
        groups.sortedWith(NautilusUserEnqueteGroupDisplayIndexComparator()).forEach { group ->
            binding.enqueteContainer.addView(TextView(this).apply {
                text = group.title
                setTextAppearance(R.style.TextAppearance_MA2_SectionTitle)
            })
            val radioGroup = RadioGroup(this)
            group.items.sortedWith(NautilusUserEnqueteItemDisplayIndexComparator()).forEach { item ->
                radioGroup.addView(RadioButton(this).apply {
                    // RadioGroup.check works by id, so each button needs its own. The tag is what
                    // register reads back.
                    id = View.generateViewId()
                    text = item.text
                    tag = item
                })
                if (answers.any { it.groupId == group.groupId && it.itemId == item.itemId }) {
                    // The button just added is the last child. If several stored answers match one
                    // group, the last one in display order stays checked, because a group holds
                    // only one checked button.
                    radioGroup.check(radioGroup.getChildAt(radioGroup.childCount - 1).id)
                }
            }
            binding.enqueteContainer.addView(radioGroup)
            enqueteViews.add(group to radioGroup)
        }
    }
}
