/*
 * Shows the detail screen for one news article, whose number is put into the fragment arguments by
 * newInstance and read back in onCreate. In onViewCreated the toolbar becomes the action bar, and
 * a Back callback and a menu provider are registered against the view lifecycle. A DetailViewModel
 * built for that article number is then bound to the layout. The menu's article icon builds a web
 * URL from the same number and opens it in an external app.
 */
package com.seldedex.ma2.view.alba

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentDetailBinding
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType

/**
 * Bundle key shared by newInstance, which writes the article number, and onCreate, which reads it.
 */
private const val PARAM_ARTICLE_NO = "articleNo"

/**
 * 記事詳細画面のFragmentクラス
 */
class DetailFragment : Fragment(R.layout.fragment_detail) {
    /** 記事番号 */
    private var articleNo: String? = null

    private var _binding: FragmentDetailBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null when the fragment was created without this argument; then no view model
            // is bound and the article menu item does nothing.
            articleNo = it.getString(PARAM_ARTICLE_NO)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = "グリーン記事詳細"

        // ツールバーをアクションバーに設定し、戻るボタンを表示
        val activity = requireActivity()
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // OnBackPressedDispatcherを使用して戻る動作をカスタマイズ
            val onBackPressedDispatcher = it.onBackPressedDispatcher
            // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed
            // and cannot pop the back stack for a fragment that is no longer shown. Without a back
            // stack entry (DetailActivity) Back is passed on, so the activity closes.
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (parentFragmentManager.backStackEntryCount > 0) {
                            parentFragmentManager.popBackStack()
                        } else {
                            // The callback is switched off before re-dispatching so the dispatcher
                            // skips it and hands Back to the next handler instead of calling this
                            // method again; it is switched back on so later Back presses reach it.
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                })
        }

        // MenuProviderを使用してメニュー項目を処理
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_article_detail, menu)
            }

            // Returns true for every item, including ones not matched below, so each selection is
            // reported as handled.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.alba_icon -> {
                        articleNo?.let { transNewsWeb(it) }
                    }
                    android.R.id.home -> {
                        parentFragmentManager.popBackStack()
                    }
                }
                return true
            }
        }, viewLifecycleOwner)

        // バインディングにライフサイクルオーナーを設定
        binding.lifecycleOwner = this

        // 記事番号が存在する場合のみViewModelを初期化
        articleNo?.let {
            val viewModelFactory = DetailViewModel.Factory(
                it,
                requireActivity().application
            )
            // Scoped to this fragment, so a recreated view gets the same DetailViewModel; the
            // factory is only used when none exists yet.
            val viewModel = ViewModelProvider(this, viewModelFactory)[DetailViewModel::class.java]
            binding.viewModel = viewModel
        }
    }

    /**
     * ニュースをWeb上で開く
     * @param articleNo 記事番号
     */
    private fun transNewsWeb (articleNo: String) {
        // An article number starting with "c" is a column: "c123" drops the prefix and becomes the
        // column URL with id=123, while "456" becomes the news URL ending in no=456.
        val url: String = if (articleNo.startsWith("c")) {
            "https://www.golfnews.example/trend/column/article?id=${articleNo.removePrefix("c")}"
        } else {
            "https://www.golfnews.example/tour/news/article/no=$articleNo"
        }
        Plank.d("[onOptionsItemSelected] url: $url")

        val context = requireContext()
        val uri = Uri.parse(url)

        // Hands the parsed URI to the helper, asking it to open the page outside this app.
        NautilusWebHelper.launchUrl(context, uri, URLBrowseType.EXTERNAL_APP)
    }

    companion object {
        /**
         * DetailFragmentのインスタンスを生成します
         * @param articleNo 記事番号
         * @return 生成されたDetailFragment
         */
        @JvmStatic
        fun newInstance(articleNo: String) =
            DetailFragment().apply {
                // The arguments bundle is restored with the fragment after recreation, so onCreate
                // can read the number again.
                arguments = Bundle().apply {
                    putString(PARAM_ARTICLE_NO, articleNo)
                }
            }
    }
}
