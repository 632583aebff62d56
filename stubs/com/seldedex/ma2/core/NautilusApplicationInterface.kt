// Stand-in for the vendor SDK's core: implemented by the Application so SDK screens can ask it to
// restart the app.
package com.seldedex.ma2.core

import android.app.Activity

interface NautilusApplicationInterface {
    fun onActivityForceRestart(activity: Activity)
}
