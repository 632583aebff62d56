/*
 * Builds the "other" tab as a list of menu rows. onViewCreated puts together an ordered list of
 * label/action pairs and hands it to OtherListAdapter, which fills a vertical RecyclerView. Some
 * actions log an analytics event, and each then opens a web page, a dialog, a navigation
 * destination or the license screen. The view binding exists only between onCreateView and
 * onDestroyView, so binding must not be read outside that span. Two helper dialogs serve the
 * inquiry and notification rows, and the toolbar becomes the support action bar, with its up arrow
 * set by task and back stack state.
 */
package com.seldedex.ma2.view.other

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.seldedex.ma2.R
import com.seldedex.ma2.app.startIntroduction
import com.seldedex.ma2.databinding.FragmentOtherBinding
import com.seldedex.ma2.introduction.NautilusIntroduction
import com.seldedex.ma2.util.CustomAnalyticsEvent
import com.seldedex.ma2.util.IntentUtil
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType

/**
 * その他タブ画面。
 */
class OtherFragment : Fragment() {

    /**
     * Nullable backing field, so the binding can be dropped when the view is destroyed while the
     * fragment itself lives on.
     */
    private var _binding: FragmentOtherBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentOtherBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to
        // container itself.
        _binding = FragmentOtherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insertion order is the on-screen row order, and each pair holds a row label and the
        // lambda run on tap. Labels are resolved again each time the view is created.
        val menuList = ArrayList<Pair<String, () -> Unit>>()

        menuList.add(Pair(getString(R.string.other_item_introduction)) {
            CustomAnalyticsEvent.TapAppFeature().send()
            NautilusIntroduction.startIntroduction(requireActivity())
        })
        menuList.add(Pair(getString(R.string.other_item_how_to)) {
            CustomAnalyticsEvent.TapHowToUse().send()
            NautilusWebHelper.launchUrl(requireContext(), getString(R.string.ma_redirect_key_how_to))
        })
        menuList.add(Pair(getString(R.string.other_item_faq)) {
            CustomAnalyticsEvent.TapFrequentlyAskedQuestion().send()
            NautilusWebHelper.launchUrl(requireContext(), getString(R.string.ma_redirect_key_faq))
        })
        menuList.add(Pair(getString(R.string.other_item_term_of_use)) {
            NautilusWebHelper.launchUrl(requireContext(), getString(R.string.ma_redirect_key_rule))
        })
        menuList.add(Pair(getString(R.string.other_item_privacy_policy)) {
            NautilusWebHelper.launchUrl(requireContext(), getString(R.string.ma_redirect_key_privacy_policy))
        })
        menuList.add(Pair(getString(R.string.other_item_inquiry)) {
            CustomAnalyticsEvent.TapInquiry().send()
            // The callbacks here match the dialog items by position: point card, online, app
            // (mail), other, FAQ. Reordering either the items or the when branches breaks the
            // pairing.
            showInquiryDialog(

                    pointCallback = {
                        NautilusWebHelper.launchUrl(requireContext(), Uri.parse(getString(R.string.gp_point_card_url)), URLBrowseType.CHROME_CUSTOM_TABS)

                    }, onlineCallback = {
                        NautilusWebHelper.launchUrl(requireContext(), Uri.parse(getString(R.string.gp_online_url)), URLBrowseType.CHROME_CUSTOM_TABS)
                    }, mailCallback = {
                IntentUtil.callEMailIntent(requireContext(), getString(R.string.gp_inguiry_mail_address))
            }, otherCallback = {
                NautilusWebHelper.launchUrl(requireContext(), Uri.parse(getString(R.string.gp_other_url)), URLBrowseType.CHROME_CUSTOM_TABS)

            }, faqCallback = {
                NautilusWebHelper.launchUrl(requireContext(), getString(R.string.ma_redirect_key_faq))
            }
            )
        })
        menuList.add(Pair(getString(R.string.other_item_questionnaire)) {
            CustomAnalyticsEvent.TapQuestionnaire().send()
            // Uses the view passed to onViewCreated to find the NavController, so
            // actionUserAttribute must exist in the graph reachable from this destination.
            view.findNavController().navigate(R.id.actionUserAttribute)
        })
        menuList.add(Pair(getString(R.string.other_item_about_point_card)) {
            CustomAnalyticsEvent.TapAboutPointCard(CustomAnalyticsEvent.TapAboutPointCard.From.OTHER).send()
            NautilusWebHelper.launchUrl(requireContext(), Uri.parse(getString(R.string.gp_url_about_point_card)), URLBrowseType.CHROME_CUSTOM_TABS)
        })
        menuList.add(Pair(getString(R.string.other_item_notification_settings)) {
            CustomAnalyticsEvent.TapNotificationFunctionSetting().send()
            showAppSettingDlg()
        })
        menuList.add(Pair(getString(R.string.other_item_open_source_license)) {
            // The title is set before the activity starts so the license screen shows it.
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.other_item_open_source_license))
            startActivity(Intent(context, OssLicensesMenuActivity::class.java))
        })

        val adapter = OtherListAdapter(menuList)

        binding.toolbar.apply {
            // Toolbar has no such method, so this resolves to the fragment's own
            // setHasOptionsMenu.
            setHasOptionsMenu(true)

            title = getString(R.string.title_other)
            // If the host is not an AppCompatActivity, the safe cast yields null and tapping the
            // navigation icon does nothing.
            setNavigationOnClickListener {
                (requireActivity() as? AppCompatActivity)?.onSupportNavigateUp()
            }
            // ホーム画面から表示させる場合は戻るボタンを非表示にする。
            (requireActivity() as? AppCompatActivity)?.apply {
                setSupportActionBar(binding.toolbar)
                // The arrow is hidden only when this activity is the task root and its fragment
                // back stack is empty. For example, root with 0 entries hides it, root with 1
                // entry shows it, and a non-root activity always shows it.
                if (isTaskRoot) {
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    } else {
                        supportActionBar?.setDisplayHomeAsUpEnabled(false)
                    }
                } else {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        binding.rvOtherList.apply {
            // "this." is required because the local val adapter shadows RecyclerView's property.
            // Without it, the assignment would target the read-only local and not compile.
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be collected while the fragment
        // stays on the back stack.
        _binding = null
    }

    /**
     * その他の問い合わせ一覧
     */
    fun showInquiryDialog(
            pointCallback: () -> Unit
            , onlineCallback: () -> Unit
            , mailCallback: () -> Unit
            , otherCallback: () -> Unit
            , faqCallback: () -> Unit
    ) {
        // A new builder and dialog are made on every tap of the inquiry row.
        val builder = AlertDialog.Builder(this.requireContext())
        builder.apply {
            setTitle(getString(R.string.dlg_toiawase_title))
            setItems(arrayOf(
                    getString(R.string.other_item_inquiry_point),
                    getString(R.string.other_item_inquiry_online),
                    getString(R.string.other_item_inquiry_app),
                    getString(R.string.other_item_inquiry_other),
                    getString(R.string.other_item_inquiry_faq)
            )
            ) { di: DialogInterface, i: Int ->
                when (i) {
                    // i is the tapped item's position in the array above. Each branch runs its
                    // callback first and then dismisses, and an index outside 0..4 does nothing.
                    0 -> {
                        pointCallback()
                        di.dismiss()
                    }
                    1 -> {
                        onlineCallback()
                        di.dismiss()
                    }
                    2 -> {
                        mailCallback()
                        di.dismiss()
                    }
                    3 -> {
                        otherCallback()
                        di.dismiss()
                    }
                    4 -> {
                        faqCallback()
                        di.dismiss()

                    }
                }
            }.setCancelable(true)
            // On back press or an outside tap, the dialog is dismissed explicitly.
            setOnCancelListener { obj: DialogInterface -> obj.dismiss() }
        }
        builder.create().show()
    }

    /**
     * アプリ設定ダイアログ
     */
    fun showAppSettingDlg() {
        // Also builds a fresh dialog per call; requireContext throws if the fragment is detached.
        val builder = AlertDialog.Builder(this@OtherFragment.requireContext())
        builder.apply {
            setMessage(getString(R.string.dlg_app_settings_message))
                .setNegativeButton(getString(R.string.dlg_default_button_close)) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                .setCancelable(true)
                .setOnCancelListener { obj: DialogInterface -> obj.dismiss() }
                .setPositiveButton(getString(R.string.dlg_app_settings_button_ok)) { dialog: DialogInterface, id: Int ->
                    val intent = Intent()
                    // This string equals Settings.ACTION_APPLICATION_DETAILS_SETTINGS, which opens
                    // the system details page for the app given in data.
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // A "package:" URI with this app's own package name makes Settings open this
                    // app's page rather than some other app's.
                    intent.data = Uri.parse("package:" + requireContext().packageName)
                    // The settings activity is started before dismiss, so the dialog stays open
                    // until this callback finishes.
                    startActivity(intent)
                    dialog.dismiss()
                }
        }
        val dialog = builder.create()
        dialog.show()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write OtherFragment.newInstance() without going through
         * Companion; the fragment it returns has no arguments bundle.
         */
        @JvmStatic
        fun newInstance() = OtherFragment()
    }
}
