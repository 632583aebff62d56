/*
 * Builds the app's top page: shortcut buttons, four content sections (article cards, clipped
 * contents, newly opened stores, store news) and a banner carousel. onViewCreated creates each
 * section's adapter over a list the fragment owns, then observes two LiveData values from
 * TopViewModel. Each observer update clears and refills the matching list, calls
 * notifyDataSetChanged, and shows the section only when it has items. onResume asks the view model
 * to reload both data sets and refreshes the notification and tab badges. Adapters are assigned
 * before the observers are registered, because the update methods use the lateinit adapters.
 */
package com.seldedex.ma2.view

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.app.postShowTopPageEventWithCheckPermission
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.BannerAppLink
import com.seldedex.ma2.banner.BannerWebLink
import com.seldedex.ma2.banner.NautilusBanner
import com.seldedex.ma2.banner.NautilusBannerViewActionListener
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.databinding.FragmentTopBinding
import com.seldedex.ma2.domain.AlbaNews
import com.seldedex.ma2.domain.OpenStore
import com.seldedex.ma2.domain.StoreNews
import com.seldedex.ma2.navigation.CoreAppNavigation
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.notification.api.NautilusRemoteMessage
import com.seldedex.ma2.util.CustomAnalyticsEvent
import com.seldedex.ma2.util.NautilusChecker
import com.seldedex.ma2.util.PreferencesManager
import com.seldedex.ma2.view.alba.ArticleFragment
import com.seldedex.ma2.view.alba.DetailFragment
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.seldedex.ma2.view.other.OtherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TopFragment : Fragment(R.layout.fragment_top) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view hierarchy is not held after
     * the view is destroyed.
     */
    private var _binding: FragmentTopBinding? = null

    /**
     * Throws if read outside the onCreateView–onDestroyView window, for example from a callback
     * that arrives after the view is gone.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment and built through a factory that receives the Application. It is
     * created lazily the first time onViewCreated observes it.
     */
    private val topViewModel: TopViewModel by lazy {
        ViewModelProvider(this, TopViewModel.Factory(requireActivity().application)).get(
            TopViewModel::class.java
        )
    }

    private lateinit var albaAdapter: ContentAdapter

    /**
     * The adapter holds this same list instance, so updates change it in place and then notify the
     * adapter rather than replacing the list.
     */
    private val albaContentList = mutableListOf<ContentAdapter.Content>()

    private lateinit var clipContentAdapter: ContentAdapter

    private val clipContentList = mutableListOf<ContentAdapter.Content>()

    private lateinit var openStoreAdapter: ContentAdapter

    private val openStoreContentList = mutableListOf<ContentAdapter.Content>()

    private lateinit var storeNewsAdapter: NewsAdapter

    private val storeNewsList = mutableListOf<NewsAdapter.News>()

    companion object {
        @JvmStatic
        fun newInstance() = TopFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PreferencesManager.init(context)

        binding.apply {
            // push_button
            pushButton.setOnClickListener {
                NautilusNavigation.navigate(CoreAppNavigation.NOTIFICATION_LIST.path)
            }

            // その他ボタン
            otherButton.setOnClickListener {
                CustomAnalyticsEvent.TapOther().send()
                startActivity(OtherActivity.createIntent(requireContext()))
            }

            albaContents.setOnMoreClickListener {
                CustomAnalyticsEvent.TapAlbaSeeMore().send()
                (parentFragmentManager.beginTransaction()
                    .replace(R.id.home_main_content_view, ArticleFragment.newInstance())
                    .addToBackStack(null)).commit()
            }

            // クリップしたコンテンツはクリップしたコンテンツのリスト画面に遷移
            clipContentsContents.setOnMoreClickListener {
                NautilusNavigation.navigate(CoreAppNavigation.FAVORITE_CONTENT_LIST.path)
            }

            pointCardButton.setOnClickListener {
                CustomAnalyticsEvent.TapPointCard().send()
                NautilusWebHelper.launchUrl(
                    requireContext(),
                    Uri.parse(getString(R.string.gp_url_point_card)),
                    URLBrowseType.EXTERNAL_APP
                )
            }

            // The safe cast makes this tap do nothing when the fragment is hosted by an activity
            // other than MainActivity.
            searchShopButton.setOnClickListener {
                (requireActivity() as? MainActivity)?.selectTab(2)
            }

            goodsSearchButton.setOnClickListener {
                CustomAnalyticsEvent.TapProductSearch(CustomAnalyticsEvent.TapProductSearch.From.TOP_CENTER_BUTTON)
                    .send()
                NautilusWebHelper.launchUrl(
                    requireContext(),
                    Uri.parse(getString(R.string.gp_url_goods_search)),
                    URLBrowseType.CHROME_CUSTOM_TABS
                )
            }

            reserveGolfCourseButton.setOnClickListener {
                CustomAnalyticsEvent.TapGolfCourseReservation().send()
                NautilusWebHelper.launchUrl(
                    requireContext(),
                    Uri.parse(getString(R.string.gp_url_reserve_golf_course)),
                    URLBrowseType.CHROME_CUSTOM_TABS
                )
            }

            albaContents.recyclerView.apply {
                albaAdapter = ContentAdapter(albaContentList).also {
                    // Null id or URL is sent to analytics as an empty string. The detail screen
                    // replaces home_main_content_view and is added to the back stack, so Back
                    // returns to this page.
                    it.setItemClickListener { content ->
                        CustomAnalyticsEvent.TapAlbaDetails(
                            contentId = content.id ?: "",
                            contentTitle = content.title,
                            transTo = content.contentUrl ?: ""
                        ).send()
                        (parentFragmentManager.beginTransaction().replace(
                            R.id.home_main_content_view,
                            DetailFragment.newInstance(content.id ?: "")
                        ).addToBackStack(null)).commit()
                    }
                }
                adapter = albaAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }

            clipContentsContents.recyclerView.apply {

                clipContentAdapter = ContentAdapter(clipContentList)
                Log.d("aaa!", clipContentList.toString())
                // The route template is chosen by content type: PRIVATE uses the personalized
                // detail path, FAVORITE_SHOP the shop path, and any other type the common path.
                // The "${content_id}" placeholder is then replaced with the id, so a common item
                // with id 42 navigates to the common path with 42 in place of the placeholder.
                clipContentAdapter.setItemClickListener { content ->
                    val navigateTarget =
                        when (content.contentType) {
                            ContentType.PRIVATE -> CoreAppNavigation.PERSONALIZED_CONTENT_DETAIL.path
                            ContentType.FAVORITE_SHOP -> CoreAppNavigation.SHOP_CONTENT_DETAIL.path
                            else -> CoreAppNavigation.COMMON_CONTENT_DETAIL.path
                        }.replace("\${content_id}", content.id.toString())
                    NautilusNavigation.navigate(navigateTarget)
                }
                adapter = clipContentAdapter
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }

            newOpenShopContents.recyclerView.apply {
                openStoreAdapter = ContentAdapter(openStoreContentList).also {
                    it.setItemClickListener { content ->
                        CustomAnalyticsEvent.TapNewOpenStore(
                            contentId = content.id ?: "",
                            contentTitle = content.title,
                            transTo = content.contentUrl ?: ""
                        ).send()
                        // Opens the store's URL in WebServiceFragment inside this activity. A null
                        // URL is passed as an empty string.
                        showWebViewFragment(content.contentUrl ?: "", null)
                    }
                }
                adapter = openStoreAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }

            newsContent.recyclerView.apply {
                storeNewsAdapter = NewsAdapter(
                    context = requireContext(),
                    dataList = storeNewsList
                ).also {
                    it.setItemClickListener { news ->
                        showWebViewFragment(news.storeUrl, null)
                    }
                }

                adapter = storeNewsAdapter

                layoutManager = LinearLayoutManager(
                    requireContext(), RecyclerView.VERTICAL, false
                )

                // The divider orientation comes from a default LinearLayoutManager, which is
                // vertical, matching this list's layout manager.
                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        LinearLayoutManager(requireContext()).orientation
                    )
                )
            }
        }

        // Observing with viewLifecycleOwner stops updates after onDestroyView, when binding is
        // null. LiveData delivers its current value on registration, so data loaded for an earlier
        // view is shown right away.
        topViewModel.flushData.observe(viewLifecycleOwner) { albaArticle ->
            updateArticle(albaArticle)
        }

        topViewModel.clipContents.observe(viewLifecycleOwner) {
            updateClipContents(it)
        }

        // The banner is rebuilt every time the view is created, including after returning from the
        // back stack.
        updateBanner()
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the page returns to the foreground, so articles, clipped contents
        // and badges reload after the user comes back from a detail screen or another activity.
        CustomAnalyticsEvent.ShowTopPage().send()
        postShowTopPageEventWithCheckPermission()
        topViewModel.updateArticles()
        topViewModel.fetchClipContents()

        // プッシュボタンのバッジ状態更新
        NautilusChecker.checkNewNotification(viewLifecycleOwner) {
            binding.pushBadge.visibility = if (it) View.VISIBLE else View.GONE
        }

        // 新着コンテンツのバッジ状態更新
        NautilusChecker.checkNewContent(viewLifecycleOwner) {
            (activity as? MainActivity)?.showTabBadge(4, it != 0)
        }
    }

    /**
     * Reads three keys from the map. Each value goes through an as? List cast, so a missing key or
     * a value that is not a List leaves that section empty and hidden. The cast checks only that
     * the value is a List, not the type of its elements. For example, "open_shop_list" holding two
     * OpenStore items yields two cards and a visible section; if the key is absent, the section is
     * cleared and hidden.
     */
    private fun updateArticle(albaArticle: Map<String, Any?>) {
        // アルバ広告
        albaContentList.clear()
        // These cards get no contentUrl, so the click handler sends an empty transTo for them.
        val newsContent = albaArticle["alba_news_list"] as? List<AlbaNews>
        newsContent?.let { it ->
            albaContentList.addAll(it.map { news ->
                ContentAdapter.Content(
                    id = news.id,
                    title = news.title,
                    imageUrl = Uri.parse(news.imageUrl)
                )
            })
        }
        albaAdapter.notifyDataSetChanged()
        // isNullOrEmpty treats a missing list and an empty list alike, hiding the section in both
        // cases.
        binding.setIsVisibleAlbaContents(newsContent.isNullOrEmpty().not())

        // 新規オープンショップ
        openStoreContentList.clear()
        val openShopList = albaArticle["open_shop_list"] as? List<OpenStore>
        openShopList?.let { it ->
            openStoreContentList.addAll(it.map { shop ->
                ContentAdapter.Content(
                    id = shop.id,
                    title = shop.name,
                    imageUrl = Uri.parse(shop.imageUrl),
                    contentUrl = shop.storeUrl
                )
            })
        }
        openStoreAdapter.notifyDataSetChanged()
        binding.setIsVisibleOpenStore(openShopList.isNullOrEmpty().not())

        // 店舗ニュース
        storeNewsList.clear()
        val shopNewsList = albaArticle["shop_news_list"] as? List<StoreNews>
        shopNewsList?.let { it ->
            storeNewsList.addAll(it.map { storeNews ->
                NewsAdapter.News(
                    shopName = storeNews.storeName,
                    date = storeNews.date,
                    title = storeNews.title,
                    storeUrl = storeNews.storeUrl
                )
            })
        }
        storeNewsAdapter.notifyDataSetChanged()
        binding.setIsVisibleStoreNews(shopNewsList.isNullOrEmpty().not())
    }

    /**
     * A null list clears and hides the section. Each item's id is converted with toString, a null
     * title becomes an empty string, and the image is the first image's URL or null when there are
     * no images.
     */
    private fun updateClipContents(clipContents: List<Content>?) {
        clipContentList.clear()
        if (clipContents != null) {
            clipContentList.addAll(clipContents.map {
                ContentAdapter.Content(
                    id = it.contentId.toString(),
                    title = it.contentTitle ?: "",
                    imageUrl = it.contentImages?.firstOrNull()?.imageUrl,
                    contentType = it.contentType
                )
            })
        }
        clipContentAdapter.notifyDataSetChanged()
        binding.setIsVisibleClipContents(clipContents.isNullOrEmpty().not())
    }

    /**
     * removeAllViews runs first so recreating the view does not stack a second carousel. When
     * getBannerCarouselView returns null, the container stays empty.
     */
    private fun updateBanner() {
        val container = binding.containerBannerTop.apply {
            removeAllViews()
        }
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            NautilusBanner.getBannerCarouselView(context = requireContext())?.let { bannerView ->
                bannerView.setCurrentBannerCategory(null)
                // Returns false for external and internal web links and does nothing for in-app
                // links.
                bannerView.setBannerActionListener(object : NautilusBannerViewActionListener {
                    override fun onClickBannerExternalLink(
                        banner: Banner,
                        link: BannerWebLink
                    ): Boolean = false

                    override fun onClickBannerInternalLink(
                        banner: Banner,
                        link: BannerWebLink
                    ): Boolean = false

                    override fun onClickBannerInAppLink(
                        banner: Banner,
                        link: BannerAppLink
                    ) = Unit
                })
                container.addView(bannerView)
            }
        }
    }

    /**
     * Queries remote notifications newer than the last time the push box was checked, and shows
     * the badge when the result is non-empty. onSuccess switches to the Main dispatcher before
     * touching the view. Both failure callbacks leave the badge as it is.
     */
    private fun checkNewNotification() {
        val lastCheckTime = PreferencesManager.getPushBoxCheckedTime()
        NautilusNotification.getRemoteNotifications(
            0,
            1,
            lastCheckTime,
            listener = object : NautilusNotification.RemoteMessageListListener {
                override fun onSuccess(results: List<NautilusRemoteMessage>) {
                    CoroutineScope(Job() + Dispatchers.Main).launch {
                        binding.pushBadge.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
                    }
                }

                override fun onFailure(error: Exception) {
                    // no event
                }

                override fun onApiProcessFailure(error: NotificationApiError) {
                    // no event
                }

            }
        )
    }

    /**
     * Replaces the main content area with WebServiceFragment for the URL, passing an empty string
     * as its second argument. The transaction is added to the back stack under the given name;
     * callers here always pass null.
     */
    private fun showWebViewFragment(url: String, backStack: String?) {
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.home_main_content_view,
                WebServiceFragment.newInstance(url, "")
            ).addToBackStack(backStack).commit()
    }
}
