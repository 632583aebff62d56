// Stand-in for the vendor SDK's app versioning: the version server's error answer.
package com.seldedex.ma2.appversioning

data class VersioningApiError(val errorMessage: String?)
