// Stand-in for the vendor SDK's feature screens: names the screen and lists its route parameters.
// The stamp card and stamp rally screens open the activities the app registered on their routers
// (QR code reader, spot list) and show the code read; the lottery list lists the stand-in server
// document's "lotteries" and opens one through the app's lottery detail intent creator.
package com.seldedex.ma2.feature_ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.lottery_ui.NautilusLotteryUi
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI

class FeatureScreenFragment : Fragment() {

    companion object {
        private const val ARG_SCREEN = "feature_screen"
        private const val ARG_PARAMETERS = "feature_parameters"

        fun newInstance(screen: FeatureScreen, parameters: Map<String, String>): FeatureScreenFragment =
            FeatureScreenFragment().apply {
                arguments = bundleOf(
                    ARG_SCREEN to screen.name,
                    ARG_PARAMETERS to FeatureScreenActivity.parametersBundle(parameters)
                )
            }
    }

    /** The screen this fragment shows. */
    val screen: FeatureScreen
        get() = FeatureScreen.valueOf(requireArguments().getString(ARG_SCREEN)!!)

    /** The route parameters this fragment was created with. */
    val parameters: Map<String, String>
        get() = requireArguments().getBundle(ARG_PARAMETERS)?.let { bundle ->
            bundle.keySet().associateWith { bundle.getString(it) ?: "" }
        } ?: emptyMap()

    private var codeView: TextView? = null

    private val codeReader = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            codeView?.text = "読み取ったコード: ${result.data?.getStringExtra(NautilusScreenRouter.EXTRA_QR_CODE)}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val body = context.verticalLayout()
        body.addView(context.textView(screen.title, 20f).apply { setTypeface(typeface, Typeface.BOLD) })
        body.addView(context.textView("画面: ${screen.name}", 12f))
        if (parameters.isEmpty()) {
            body.addView(context.textView("パラメータなし"))
        }
        parameters.toSortedMap().forEach { (key, value) -> body.addView(context.textView("$key: $value")) }

        when (screen) {
            FeatureScreen.STAMP_LIST, FeatureScreen.STAMP_DETAIL -> {
                body.addRouterButton("QRコードを読み取る",
                    NautilusStampCardUI.router.activityClassOf(NautilusStampCardScreenType.QR_CODE_READER)) {
                    codeReader.launch(it)
                }
            }
            FeatureScreen.STAMP_RALLY_LIST, FeatureScreen.STAMP_RALLY_DETAIL -> {
                body.addRouterButton("QRコードを読み取る",
                    NautilusStampRallyUI.router.activityClassOf(NautilusStampRallyScreenType.QR_CODE_READER)) {
                    codeReader.launch(it)
                }
                body.addRouterButton("スポット一覧",
                    NautilusStampRallyUI.router.activityClassOf(NautilusStampRallyScreenType.STAMP_RALLY_SPOT_LIST)) {
                    parameters["stamp_rally_id"]?.let { id -> it.putExtra(NautilusScreenRouter.EXTRA_STAMP_RALLY_ID, id) }
                    startActivity(it)
                }
            }
            FeatureScreen.LOTTERY_LIST -> addLotteries(body)
            FeatureScreen.LOTTERY_DETAIL -> {
                parameters["lottery_id"]?.toIntOrNull()
                    ?.let { lotteryTitles()[it] }
                    ?.let { body.addView(context.textView(it, 16f)) }
            }
            else -> Unit
        }
        codeView = context.textView(null, 16f)
        body.addView(codeView)
        return ScrollView(context).apply { addView(body) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        codeView = null
    }

    /** A button opening the registered activity; without a registration it is shown disabled. */
    private fun LinearLayout.addRouterButton(label: String, activityClass: Class<out Activity>?, open: (Intent) -> Unit) {
        addView(Button(context).apply {
            text = label
            isEnabled = activityClass != null
            setOnClickListener { activityClass?.let { open(Intent(context, it)) } }
        })
    }

    private fun addLotteries(body: LinearLayout) {
        lotteryTitles().forEach { (lotteryId, title) ->
            body.addView(Button(body.context).apply {
                text = title ?: "抽選 $lotteryId"
                setOnClickListener {
                    NautilusLotteryUi.lotteryDetailActivityIntentCreator
                        ?.createLotteryDetailActivityIntent(context, lotteryId)
                        ?.let { startActivity(it) }
                }
            })
        }
    }

    /** Lottery id to title, from the document's "lotteries". */
    private fun lotteryTitles(): Map<Int, String?> {
        val lotteries = NautilusServer.read().optJSONArray("lotteries") ?: return emptyMap()
        return (0 until lotteries.length()).associate { index ->
            val json = lotteries.getJSONObject(index)
            json.getInt("lotteryId") to json.optText("title")
        }
    }
}
