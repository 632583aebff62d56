// Stand-in for the vendor SDK's response parsing inside its feature modules: reading the stand-in
// server document's optional fields.
package com.seldedex.ma2.feature_ui

import org.json.JSONObject

/** A string field, or null when it is missing, null or empty. */
internal fun JSONObject.optText(name: String): String? =
    if (isNull(name)) null else optString(name).takeIf { it.isNotEmpty() }
