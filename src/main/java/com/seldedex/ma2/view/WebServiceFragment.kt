/*
 * Shows a web page inside a fragment-owned WebView and routes anything the page cannot handle in
 * place to the system: telephone, mail and app links go out as intents, file inputs open a camera
 * or file chooser, and downloads are saved through a document picker. The page URL and an optional
 * fixed title come from the fragment arguments, and the WebView is built in onViewCreated and
 * destroyed in onDestroyView. The file chooser, page camera requests and downloads all pass
 * through one runtime-permission slot, permissionListener, so only one permission check runs at a
 * time. Downloads go from the download listener, through injected script, to downloadBlob, and
 * then to the downloadResult launcher.
 */
package com.seldedex.ma2.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentWebServiceBinding
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.DateTimeUtil
import com.seldedex.ma2.util.DialogUtil
import com.seldedex.ma2.util.IntentUtil
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.io.FileOutputStream
import java.net.URISyntaxException
import java.util.Date

/**
 * The annotation processor generates the requestCameraWithPermissionCheck and
 * requestWriteExternalStorageWithPermissionCheck helpers and the two-argument
 * onRequestPermissionsResult used below, and dispatches their outcomes to the annotated methods at
 * the end of the class.
 */
@RuntimePermissions
class WebServiceFragment : Fragment(R.layout.fragment_web_service) {

    /**
     * Non-null only between onCreateView and onDestroyView, so WebView callbacks that can arrive
     * later guard with _binding?.let before touching views.
     */
    private var _binding : FragmentWebServiceBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read while no view exists.
     */
    private val binding: FragmentWebServiceBinding get() = checkNotNull(_binding)

    private var mUrl: String? = null
    /**
     * Set only by main-frame load errors and cleared again when each page starts, so
     * onPageFinished can tell whether the page that just finished failed.
     */
    private var errorReceived: Boolean = false
    private var webView: WebView? = null
    private val HTTP_METHOD_GET = "GET"
    private val HTTP_METHOD_POST = "POST"
    /**
     * Becomes true when the arguments carry a non-empty title, which stops page titles from
     * overwriting the toolbar.
     */
    private var fixedTitle: Boolean = false
    private var isTab: Boolean = false

    // ファイル選択結果受け取り
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    // ファイル選択パラメータ
    private var mFileChooserParams: WebChromeClient.FileChooserParams? = null
    // 保存画像のURI
    private var mImageUri: Uri? = null
     /**
      * Holds the single permission request in flight, and null means none is pending. The request
      * helpers cancel any new request while it is set, so each flow has to clear it when it
      * finishes.
      */
     var permissionListener: PermissionListener? = null

    // BLOBダウンロード用バイト列
    private var mBlobBytes:ByteArray? = null

    /**
     * ファイル選択結果
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // コールバック判定
        if (mFilePathCallback != null) {
            // A cancelled or failed picker still answers the WebView with null, so the page's file
            // input is never left waiting.
            if (result.resultCode == Activity.RESULT_OK) {
                // 選択結果取得
                var uris = WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
                // A camera app writes to the EXTRA_OUTPUT URI and may return no data, so
                // parseResult gives null and the prepared mImageUri is used instead.
                if (uris == null && mImageUri != null) {
                    // カメラの結果はコチラ
                    uris = arrayOf(mImageUri!!)
                }
                setFileChooserResult(uris)
            } else {
                // On cancel, any image files already prepared in the DCIM folder are removed.
                clearImageFiles()
                setFileChooserResult(null)
            }
        } else {
            // With no WebView callback waiting, a captured photo has no consumer, so it is
            // deleted.
            clearImageFiles()
        }
        // Cleared after every result so that a later chooser never reuses an earlier photo URI.
        mImageUri = null
    }

    /**
     * BLOBダウンロード結果
     */
    private val downloadResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (mBlobBytes != null && result.resultCode == Activity.RESULT_OK) {
            // The picker returns the URI of the document the user created, and the bytes held from
            // downloadBlob are written into it in "w" mode.
            result.data?.data?.let { uri ->
                // ファイルにバイト列を書き込む
                context?.let {
                    try {
                        // Any exception from opening or writing is caught, logged and reported
                        // with a failure toast.
                        it.contentResolver.openFileDescriptor(uri, "w", null).use { pfd ->
                            FileOutputStream(pfd!!.fileDescriptor).use { stream ->
                                stream.write(mBlobBytes)
                                stream.close()
                                showToast("画像をダウンロードしました。")
                            }
                        }
                    } catch (e: Exception) {
                        showToast( "画像のダウンロードに失敗しました。")
                        Plank.e(e)
                    }
                }
            }
        }
        // The held bytes are released whether the save succeeded, failed or was cancelled.
        mBlobBytes = null
    }

    /**
     * Intentフィルタは設けない
     */
    inner class InternalBrowserWebViewClient : WebViewClient() {

        /**
         * 配下のウェブページから新たなURLを開く際の挙動をオーバーライド
         */
        @SuppressLint("NewApi")
        override fun shouldOverrideUrlLoading(view: WebView?,
                                              url: String?): Boolean {
            // Returning true tells the WebView not to load the URL itself, and returning false
            // lets it load normally.
            Log.d(TAG, "shouldOverrideUrlLoading url=$url")

            // A null or blank URL is left to the WebView.
            url?: return false
            if (url.isBlank()) {
                return false
            }

            // file: navigations started from a page are swallowed and never loaded.
            if (url.startsWith("file:")) {
                return true

            } else if (url.startsWith("tel:")) {
                // tel: links are handed to IntentUtil.callViewActionIntent unchanged, whole scheme
                // included.
                context?.let {
                    IntentUtil.callViewActionIntent(it, url)
                }
                return true

            } else if (url.startsWith("mailto:")) {
                // substring(7) removes the seven characters of "mailto:" and passes only the part
                // after the scheme on.
                context?.let {
                    url.substring(7).let { mailto ->
                        IntentUtil.callEMailIntent(it, mailto)
                    }
                }
                return true

            } else if (url.startsWith("intent:")) {
                // parseUri throws URISyntaxException for a malformed intent: URI, and that case is
                // swallowed while still returning true.
                try {
                    val intent =  Intent.parseUri(url , Intent.URI_INTENT_SCHEME)
                    // ブラウザから起動可能なアクティビティのみを対象とする
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With the component and selector cleared, the intent resolves only through
                    // action, data and categories, so the BROWSABLE category added above limits
                    // which activities can match.
                    intent.component = null
                    intent.selector = null
                    try {
                        startActivity(intent)
                    }
                    catch (e: ActivityNotFoundException){
                        // When no activity matches, the store details page for the intent's
                        // package is opened instead. A missing store app is ignored as well.
                        val uri = Uri.parse("market://details?id=" + intent.getPackage())
                        val i = Intent(Intent.ACTION_VIEW, uri)
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            startActivity(i)
                        } catch (e2: ActivityNotFoundException) {
                            // ストアアプリも無い場合は何もしない
                        }
                    }
                    finally {
                        // Runs on every outcome: it stops the current load and steps back one page
                        // if there is history.
                        stopWebView(webView)
                    }

                } catch (e: URISyntaxException) {
                    // 不正なURIの場合は何もしない
                }
                return true

            } else if (url.startsWith("mylexus:")) {
                // This custom scheme is sent as a plain VIEW intent. If nothing handles it, the
                // store page of a fixed package id opens instead, and then loading stops as in the
                // intent: branch.
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(intent)
                }
                catch (e: ActivityNotFoundException){
                    val uri2 = Uri.parse("market://details?id=jp.co.toyota.mylexus")
                    val intent2 = Intent(Intent.ACTION_VIEW, uri2)
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivity(intent2)
                    } catch (e2: ActivityNotFoundException) {
                        // ストアアプリも無い場合は何もしない
                    }
                }
                finally {
                    stopWebView(webView)
                }
                return true
            }
            // http, https and any other scheme load inside the WebView.
            return false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            val requestUrl: Uri = request.url
            val errorcode: Int = error.errorCode
            val description: CharSequence = error.description
            Log.d(TAG, "onReceivedError: requestUrl=$requestUrl errorcode=$errorcode description=$description")

            // Failing subresources such as images do not mark the page as failed. Only a
            // main-frame error does.
            if (request.isForMainFrame) {
                errorReceived = true
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG, "onPageStarted url=$url")
            // Clearing here, before any error for the new page can arrive, keeps a failure on an
            // earlier page from hiding this one.
            errorReceived = false
            webView?.let {
                it.visibility = View.VISIBLE
            }
            //プログレス表示
            startProgress()

            // タイトルの固定が設許可されていない場合は、タイトルのセット
            if (!fixedTitle) {
                // The view's title may still be that of the previous page at this point.
                // onPageFinished sets it again once the new page is loaded.
                _binding?.let {
                    binding.toolbar.title = view.title
                }
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            Log.d(TAG, "onPageFinished url=$url")
            //通信エラーを受け取っている場合はWebViewを非表示
            if (errorReceived) {
                // A failed main-frame load hides the WebView and shows a toast. The next
                // onPageStarted makes it visible again.
                webView?.let {
                    it.visibility = View.GONE
                }
                showToast( "通信できませんでした")
            }

            // タイトルの固定が設許可されていない場合は、タイトルのセット
            if (!fixedTitle) {
                _binding?.let {
                    binding.toolbar.title = view.title
                }
            }
            //プログレス非表示
            stopProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against the fragment lifecycle, so back() is handled even when the
        // view-scoped callback below is absent.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                back()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated binding is kept until onDestroyView, and the WebView is later added into
        // its webviewParent.
        _binding = FragmentWebServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // EXTRA_KEY_URL, EXTRA_KEY_TITLE and EXTRA_KEY_IS_TAB are the keys that newInstance
        // writes.
        arguments?.let {
            // タイトルがセットされた場合は、タイトルの固定を許可
            val title = it.getString(EXTRA_KEY_TITLE)
            mUrl = it.getString(EXTRA_KEY_URL)
            isTab = it.getBoolean(EXTRA_KEY_IS_TAB, false)
            // An empty title such as "" leaves fixedTitle false, so each page title is shown in
            // the toolbar.
            if (!title.isNullOrEmpty()) {
                binding.toolbar.title = title
                fixedTitle = true
            }
        }

        // ツールバー
        (requireActivity() as? AppCompatActivity)?.let {
            // The fragment's own toolbar becomes the activity's action bar, which makes the
            // home-up button arrive as android.R.id.home below.
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.let { ab ->
                ab.setDisplayHomeAsUpEnabled(true)
            }
            // Added later than the callback from onCreate, so while the view exists this one
            // handles back first. Both call back().
            it.onBackPressedDispatcher
                .addCallback(viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            back()
                        }
                    }
                )
        }

        // The provider is tied to viewLifecycleOwner, so it is removed along with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    android.R.id.home -> back()
                }
                // Returns true for every item, so any menu selection is consumed here, not only
                // home.
                return true
            }
        }, viewLifecycleOwner)

        // The WebView is built anew for each view, and its client state, this flag included,
        // starts clean.
        errorReceived = false

        // クッキーの読み書きを許可
        CookieManager.getInstance().setAcceptCookie(true)
        // WebView
        WebView(requireActivity()).also {
            // 変数代入
            webView = it
            //サブリソースの読み込み時やページ遷移のオーバーライドなどに適用するクライアントを指定します。
            it.webViewClient = InternalBrowserWebViewClient()
            //javascript の alert メッセージ表示などに適用するクライアントを指定します。
            it.webChromeClient = object : WebChromeClient() {
                // Holds the WebView's callback and parameters until the permission chain ends, and
                // answers a still-pending earlier callback with null first, so no request is left
                // unanswered.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: WebChromeClient.FileChooserParams
                ): Boolean {
                    // コールバック保存
                    mFilePathCallback?.onReceiveValue(null)
                    mFilePathCallback = filePathCallback
                    mFileChooserParams = fileChooserParams

                    // 権限取得
                    requestCameraPermission(fileChooserPermissionListener)
                    // Returning true promises that filePathCallback will be answered later through
                    // setFileChooserResult.
                    return true
                }

                // Page requests for media devices are granted or denied only after the camera
                // permission check. A check already in progress makes this request deny at once
                // through onCanceled.
                override fun onPermissionRequest(request: PermissionRequest?) {
                    requestCameraPermission(object : PermissionListener {
                        override fun onPermissionGranted(permission: String) {
                            // The camera grant path leaves permissionListener set, so clearing it
                            // here lets the next permission request proceed.
                            permissionListener = null
                            request?.grant(request.resources)
                        }

                        override fun onPermissionDenied() {
                            request?.deny()
                        }

                        // The dialog is shown through DialogUtil, and the page's request is still
                        // denied.
                        override fun onNeverAskAgain() {
                            showAppSettingDialog("カメラのアクセスを許可してください。")
                            request?.deny()
                        }

                        override fun onCanceled() {
                            request?.deny()
                        }
                    })
                }
            }
            // setting
            it.settings.run {
                //JavaScriptの実行を許可します。
                javaScriptEnabled = true
                //DOM storage API の使用を許可します。
                domStorageEnabled = true
                //ファイルへのアクセスを許可します。
                allowFileAccess = true
                //Geolocation の使用を許可します。
                setGeolocationEnabled(true)
                // ViewPortの使用を許可します。
                useWideViewPort = true
                // file:// スキームからの 絶対パスでのファイル読み込みを許可します。
                allowFileAccessFromFileURLs = true
                // file:// スキームからの任意のコンテンツ読み込みを許可します。
                allowUniversalAccessFromFileURLs = true
                // キャッシュ使用設定を指定します。
                setCacheMode(WebSettings.LOAD_NO_CACHE)
                // INFO: HTML5の動画オートプレイ等を許可
                mediaPlaybackRequiresUserGesture = false
            }

            //JavaScriptオブジェクトを登録
            it.addJavascriptInterface(this, "Android")

            // ダウンロードリスナー
            it.setDownloadListener { url, _, _, _, _ ->
                requestStoragePermission(object : PermissionListener {
                    // Script run in the page downloads the URL as a blob, turns it into a data URL
                    // and passes that to downloadBlob through the "Android" interface registered
                    // above.
                    override fun onPermissionGranted(permission: String) {
                        // JavaScript文字列内に埋め込むためエスケープ
                        val escapedUrl = url?.replace("\\", "\\\\")?.replace("'", "\\'")
                        // ダウンロード処理処理
                        val js = "var xhr = new XMLHttpRequest();" +
                                "xhr.open('GET', '" + escapedUrl + "', true);" +
                                "xhr.responseType = 'blob';" +
                                "xhr.onload = function(e) {" +
                                "   if (this.status == 200) {" +
                                "       var reader = new FileReader();" +
                                "       reader.readAsDataURL(this.response);" +
                                "       reader.onloadend = function() {" +
                                "           base64Str = reader.result;" +
                                "           Android.downloadBlob(base64Str)" +
                                "       }" +
                                "   }" +
                                "};" +
                                "xhr.send();"
                        // Runs in the page's context, so the request uses the page's own session
                        // rather than a separate download.
                        it.evaluateJavascript(js, null)
                    }

                    override fun onPermissionDenied() {
                        //doNothing
                    }

                    override fun onNeverAskAgain() {
                        showAppSettingDialog("ストレージへのアクセスを許可してください。")
                    }

                    override fun onCanceled() {
                        //doNothing
                    }
                })
            }

            // The WebView fills webviewParent, and loading starts only after all clients and
            // settings are attached.
            it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.webviewParent.addView(webView)
            //WebViewロード
            callInitialRequest(mUrl)
        }
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, because clearWebView detaches the WebView through
        // binding.webviewParent.
        clearWebView()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Steps back through WebView history first, and pops this fragment only when there is no
     * earlier page.
     */
    fun back() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        const val TAG = "WebServiceFragment"
        const val EXTRA_KEY_TITLE = "TITLE"
        const val EXTRA_KEY_URL = "url"
        const val EXTRA_KEY_IS_TAB = "is_tab"

        /**
         * The title is always stored, but only a non-empty one fixes the toolbar title in
         * onViewCreated.
         */
        @JvmStatic
        fun newInstance(url: String, title: String, isTab: Boolean = false) =
            WebServiceFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_KEY_URL, url)
                    putString(EXTRA_KEY_TITLE, title)
                    putBoolean(EXTRA_KEY_IS_TAB, isTab)
                }
            }
    }

    /**
     * Exactly one of these four methods is expected per request, and it ends that permission flow.
     */
    interface PermissionListener {
        fun onPermissionGranted(permission: String)

        fun onPermissionDenied()

        fun onNeverAskAgain()

        fun onCanceled()
    }

    /**
     * Called once the camera permission is granted. permissionListener is left set here, so the
     * listener itself must clear it.
     */
    @NeedsPermission(android.Manifest.permission.CAMERA)
    fun requestCamera() {
        // The permission name is passed on so that a shared listener, such as
        // fileChooserPermissionListener, can tell which step succeeded.
        permissionListener?.onPermissionGranted(android.Manifest.permission.CAMERA)
    }

    /**
     * Denial and never-ask-again both notify the listener and free the slot for the next request.
     */
    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        permissionListener?.onPermissionDenied()
        permissionListener = null
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        permissionListener?.onNeverAskAgain()
        permissionListener = null
    }

    /**
     * Unlike the camera case, the slot is cleared after notifying, because storage is the last
     * step of each chain.
     */
    @NeedsPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun requestWriteExternalStorage() {
        permissionListener?.onPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionListener = null
    }

    @OnPermissionDenied(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalStoragePermissionDenied() {
        permissionListener?.onPermissionDenied()
        permissionListener = null
    }

    @OnNeverAskAgain(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalStorageNeverAskAgain() {
        permissionListener?.onNeverAskAgain()
        permissionListener = null
    }

    /**
     * Forwards the result to the generated dispatcher, which calls the matching annotated method
     * above.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showAppSettingDialog(message: String) {
        activity?.let {
            DialogUtil.showSettingDialog(it, message)
        }
    }

    /**
     * カメラ権限チェック
     */
    private fun requestCameraPermission(listener: PermissionListener) {
        // 既に権限チェック中の場合はキャンセル
        if (permissionListener != null) {
            // A second request while one is pending is rejected immediately, not queued.
            listener.onCanceled()
            return
        }
        // Set before the check starts, because the generated helper may call the annotated method
        // at once when the permission is already held.
        permissionListener = listener
        // 権限なければ取得
        requestCameraWithPermissionCheck()
    }

    /**
     * ストレージ書き込み権限チェック
     */
    private fun requestStoragePermission(listener: PermissionListener) {
        // 既に権限チェック中の場合はキャンセル
        if (permissionListener != null) {
            // Same single-slot rule as the camera request.
            listener.onCanceled()
            return
        }
        // Storage is requested by the file chooser chain and by downloads, and both use this slot.
        permissionListener = listener
        // 権限なければ取得
        requestWriteExternalStorageWithPermissionCheck()
    }

    /**
     * URLアドレスを受け取り、WebViewにロードします。
     */
    private fun callInitialRequest(url: String?) {
        // リクエスト開始
        if (url != null) {
            when (HTTP_METHOD_GET) {
                HTTP_METHOD_GET -> {
                    webView?.loadUrl("$url")
                }
                HTTP_METHOD_POST -> {
                    webView?.postUrl(url, "".toByteArray())
                }
                else -> {
                    //doNothing
                }
            }
        }
    }

    /**
     * ファイルチャルチャ取得
     */
    private val fileChooserPermissionListener = object : PermissionListener {
        // The file chooser needs both permissions in order: camera first, then storage, then the
        // chooser itself.
        override fun onPermissionGranted(permission: String) {
            when (permission) {
                android.Manifest.permission.CAMERA -> {
                    // カメラ権限取れた場合は、ストレージ書き込み権限チェック
                    permissionListener = null
                    // Passes itself again so that the storage result also arrives here. The slot
                    // was freed just above so this call is not cancelled.
                    requestStoragePermission(this)
                }
                // By this point requestWriteExternalStorage has already cleared the slot.
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    // ファイルチャルチャ表示
                    showFileChooser()
                }
                else -> {
                    // An unexpected permission name ends the chooser with no files.
                    setFileChooserResult(null)
                }
            }
        }

        // Each failure ends the chooser with null, which answers the page's input as having no
        // selection.
        override fun onPermissionDenied() {
            setFileChooserResult(null)
        }

        override fun onNeverAskAgain() {
            setFileChooserResult(null)
            showAppSettingDialog("カメラとストレージへのアクセスを許可してください。")
        }

        override fun onCanceled() {
            setFileChooserResult(null)
        }
    }

    /**
     * ファイルチャルチャアクセス
     */
    private fun showFileChooser() {
        // 保存ファイルクリア
        clearImageFiles()

        // ファイル選択コールバックあるかチェック
        val params = mFileChooserParams
        // The parameters are cleared whenever a result is delivered, so null here means the
        // request was already answered.
        if (params == null) {
            setFileChooserResult(null)
            return
        }

        // フラグからカメラを起動させるか判断
        val isCaptureEnabled = params.isCaptureEnabled
        // ファイル保存
        mImageUri = createImageFile()

        // 画像取得のカメラアプリ起動
        val intentCamera = mImageUri?.let {
            // The camera writes its full-size photo to the prepared content URI, and
            // startForResult reads that URI back.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, it)
            }
        } ?: run {
            null
        }

        // ファイルチャルチャ
        if (isCaptureEnabled) {
            // When capture is requested only the camera is offered, and failing to create the file
            // ends the chooser with null.
            if (intentCamera != null) {
                startForResult.launch(intentCamera)
            } else {
                setFileChooserResult(null)
            }
        } else {
            // createIntent builds a content picker from the page's accepted types and
            // multiple-selection flag.
            val fileSelect = params.createIntent()

            // The camera intent is added as an extra choice so one chooser offers both picking and
            // taking a photo.
            val chooserIntent = Intent.createChooser(fileSelect, "写真の選択").apply {
                intentCamera?.let {
                    // カメラのアプリを選択肢に追加
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(it))
                }
            }
            // Both paths end in startForResult, which answers the callback saved in
            // onShowFileChooser.
            startForResult.launch(chooserIntent)
        }
    }

    private fun createImageFile() : Uri? {
        // Without an attached context there is nowhere to save, so null disables the camera
        // option.
        context ?: return null

        // ファイル保存先
        val path = requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)

        if(path != null){
            // Named by the current millisecond count plus ".jpg". Only a URI is made here, and the
            // camera app creates the file.
            val filename = System.currentTimeMillis().toString() + ".jpg"
            val file = File(path, filename)

            // FileProvider.getUriForFile throws IllegalArgumentException if the authority has no
            // matching provider or the file lies outside its configured paths.
            return FileProvider.getUriForFile(requireContext(), "jp.co.prowave.GolfShopSearch.provider", file)
        }

        return null
    }

    /**
     * Answers the pending callback at most once, then clears both the callback and its parameters
     * to end the chooser session.
     */
    private fun setFileChooserResult(result: Array<Uri>?) {
        mFilePathCallback?.onReceiveValue(result)
        mFilePathCallback = null
        mFileChooserParams = null
    }

    /**
     * カメラで取得した保存ファイルを削除
     */
    private fun clearImageFiles() {
        // ファイル保存先
        val path = context?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        // Deletes every entry in the app's DCIM files folder, not only the last photo. list() may
        // return null, and then nothing is deleted.
        if (path != null && path.exists()) {
            path.list()?.run {
                for (childPath in this) {
                    val child = File(path, childPath)
                    child.delete()
                }
            }
        }
    }

    /**
     * プログレス表示
     */
    private fun startProgress() {
        // Guarded because page callbacks may arrive after the view is destroyed.
        _binding?.let {
            binding.progressLayout.visibility = View.VISIBLE
        }
    }

    /**
     * プログレス非表示
     */
    private fun stopProgress() {
        _binding?.let {
            binding.progressLayout.visibility = View.GONE
        }
    }

    /**
     * トーストの表示
     */
    private fun showToast(text: String) {
        context?.let {
            Toast.makeText(it, text, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * webViewの削除
     */
    private fun clearWebView() {
        // Stops loading, detaches the WebView from its parent and then destroys it, before the
        // reference is dropped.
        webView?.let {
            it.stopLoading()
            binding.webviewParent.removeView(it)
            it.destroy()
        }
        webView = null
    }

    /**
     * 読み込みを停止し、一つ前のページに戻る (無ければ何もしない)
     */
    private fun stopWebView(webView: WebView?)
    {
        // Called after handing a link to another app, so the page that raised the link does not
        // keep loading and history goes back one step.
        webView?.stopLoading()

        if (webView?.canGoBack() ?: false) {
            webView?.goBack()
        }
    }

    /**
     * BLOBダウンロード
     */
    @JavascriptInterface
    fun downloadBlob(xhrResult: String) {
        // Cleared first so a failed conversion leaves no old bytes for downloadResult to write.
        mBlobBytes = null

        // ファイル形式する拡張子取得
        val dataPattern = "^data:.+;base64,".toRegex()
        // Removes the data-URL header. For example, "data:image/png;base64,XXXX" leaves "XXXX" for
        // Base64.decode.
        val dataStr = xhrResult.replaceFirst(dataPattern, "")
        val bytes = Base64.decode(dataStr, Base64.DEFAULT)
        // Takes the MIME type between "data:" and the first ";". In the same example that is
        // "image/png", which maps to ".png".
        val type = xhrResult.substring(xhrResult.indexOf("data:") + "data:".length, xhrResult.indexOf(";"))
        val extension = when (type) {
            "image/jpeg" -> ".jpg"
            "image/png" -> ".png"
            else -> null
        }
        // Only JPEG and PNG data can be saved. Any other type ends with the failure toast.
        if (extension == null) {
            showToast( "画像のダウンロードに失敗しました。")
            return
        }

        // ファイル名は日時+拡張子
        var date = DateTimeUtil.getFormattedDate(Date(), "yyyyMMddHHmmss")
        // The name is the 14-digit timestamp from the yyyyMMddHHmmss pattern followed by the
        // extension.
        val filename = date + extension

        // データをセット
        mBlobBytes = bytes

        // ファイル保存
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            // The picker proposes the MIME type and file name, and the user chooses where the
            // document is created.
            setType(type)
            putExtra(Intent.EXTRA_TITLE, filename)
        }
        // downloadResult writes mBlobBytes into the created document and then releases them.
        downloadResult.launch(intent)
    }
}
