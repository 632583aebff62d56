// Stand-in for the vendor SDK's browser helper: where NautilusWebHelper opens a URL.
package com.seldedex.ma2.view.browser

enum class URLBrowseType {
    /** A Custom Tab (androidx.browser). */
    CHROME_CUSTOM_TABS,

    /** The SDK's in-app web view screen. */
    WEB_VIEW,

    /** Whatever app handles the URL. */
    EXTERNAL_APP
}
