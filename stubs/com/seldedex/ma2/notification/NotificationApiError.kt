// Stand-in for the vendor SDK's notification module: the API failure, carrying the message of the
// stand-in server document's "errors"."notifications" entry.
package com.seldedex.ma2.notification

class NotificationApiError(val errorMessage: String)
