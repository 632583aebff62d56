// Stand-in for the vendor SDK's content module: the API failure, carrying the message of the
// stand-in server document's "errors"."contents" entry.
package com.seldedex.ma2.content

class ContentApiError(val errorMessage: String)
