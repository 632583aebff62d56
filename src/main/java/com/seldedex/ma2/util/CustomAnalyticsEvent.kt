/*
 * Analytics events form a closed set, each naming itself with a fixed eventName and sent by
 * calling send(). Events that carry screen data override buildEventProperties. Each such override
 * first calls the base implementation and then writes its own keys into the inherited
 * _eventProperties map, so its entries can overwrite anything the base put there. The previous
 * event, location, session, time and segment values come from whoever calls buildEventProperties.
 */
package com.seldedex.ma2.util

import com.seldedex.ma2.analytics.EventDateTime
import com.seldedex.ma2.analytics.Latitude
import com.seldedex.ma2.analytics.Longitude
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusAnalyticsEvent
import com.seldedex.ma2.analytics.PreviousEvent
import com.seldedex.ma2.analytics.SegmentId
import com.seldedex.ma2.analytics.SessionId

sealed class CustomAnalyticsEvent : NautilusAnalyticsEvent() {

    /**
     * The event object itself is passed, so the analytics side sees this subclass's eventName and
     * buildEventProperties override.
     */
    fun send() {
        NautilusAnalytics.sendEvent(this)
    }

    // TOP画面へ遷移
    class ShowTopPage : CustomAnalyticsEvent() {
        override val eventName: String = "show top page"
    }

    // QRコード読み取り完了
    class DoneScanQrcode : CustomAnalyticsEvent() {
        override val eventName: String = "done scan qrcode"
    }

    // QRコード読み取り
    class TapQrCodeReader : CustomAnalyticsEvent() {
        override val eventName: String = "tap qr code reader"
    }

    // ゴルフ場予約ボタン
    class TapGolfCourseReservation : CustomAnalyticsEvent() {
        override val eventName: String = "tap golf course reservation"
    }

    // アンケート更新ボタン
    class TapSurveyAnswer(private val gender: String?,
                          private val birthday: String?,
                          private val prefecture: String?,
                          private val surveyQA: Map<String, Any>? = null) : CustomAnalyticsEvent() {
        override val eventName: String = "tap survey answer"
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            // Gender is added only when non-null, while birthday and prefecture are written even
            // when null, so those two keys are present after every call.
            gender?.let { _eventProperties["性別"] = gender }
            _eventProperties["生年月"] = birthday
            _eventProperties["都道府県"] = prefecture

            // Each survey answer is stored under its question key, so a question key equal to 性別,
            // 生年月 or 都道府県 replaces the value written above. With the default null map, nothing is
            // added.
            surveyQA?.forEach{
                _eventProperties[it.key] = it.value
            }
        }
    }

    // アンケート回答して閉じるボタン
    class TapSurveyCancel : CustomAnalyticsEvent() {
        override val eventName: String = "tap survey cancel"
    }

    // 通知設定 「設定変更ボタン」
    class TapNotificationFunctionSetting : CustomAnalyticsEvent() {
        override val eventName: String = "tap notification function setting"
    }

    // お問い合わせボタン
    class TapInquiry : CustomAnalyticsEvent() {
        override val eventName: String = "tap inquiry"
    }

    // よくある質問ボタン
    class TapFrequentlyAskedQuestion : CustomAnalyticsEvent() {
        override val eventName: String = "tap frequently asked question"
    }

    // アンケートボタン
    class TapQuestionnaire : CustomAnalyticsEvent() {
        override val eventName: String = "tap questionnaire"
    }

    // アプリの特徴ボタン
    class TapAppFeature : CustomAnalyticsEvent() {
        override val eventName: String = "tap app feature"
    }

    // 使い方ボタン
    class TapHowToUse : CustomAnalyticsEvent() {
        override val eventName: String = "tap how to use"
    }

    // その他ボタン
    class TapOther : CustomAnalyticsEvent() {
        override val eventName: String = "tap other"
    }

    // ALBA「もっとみる」ボタン
    class TapAlbaSeeMore : CustomAnalyticsEvent() {
        /**
         * The escaped quotes are part of the name, which is sent as tap alba "see more".
         */
        override val eventName: String = "tap alba \"see more\""
    }

    // ALBAコンテンツボタン
    class TapAlbaDetails(
        private val contentId: String,
        private val contentTitle: String,
        private val transTo: String) : CustomAnalyticsEvent() {
        override val eventName: String = "tap alba details"
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            // These are the same three keys that TapNewOpenStore writes, so the two events differ
            // only by eventName.
            _eventProperties["コンテンツID"] = contentId
            _eventProperties["コンテンツタイトル"] = contentTitle
            _eventProperties["遷移先"] = transTo
        }
    }

    // 商品を探すボタン
    class TapProductSearch(private val tapFrom: From) : CustomAnalyticsEvent() {
        override val eventName: String = "tap product search"
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            // The enum's label is stored, not its constant name; for example, TAB stores 画面下部タブ.
            _eventProperties["タップ箇所"] = tapFrom.string
        }
        /**
         * Each class nests its own From, so TapProductSearch.From and TapAboutPointCard.From are
         * separate types and cannot be swapped.
         */
        enum class From(val string: String) {
            TOP_CENTER_BUTTON("タップ画面中部ボタン"),
            TAB("画面下部タブ"),
        }
    }

    // 新着情報ボタン
    class TapNewOpenStore(
        private val contentId: String,
        private val contentTitle: String,
        private val transTo: String) : CustomAnalyticsEvent() {

        override val eventName: String = "tap new open store"
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            _eventProperties["コンテンツID"] = contentId
            _eventProperties["コンテンツタイトル"] = contentTitle
            _eventProperties["遷移先"] = transTo
        }
    }

    // ポイントカードボタン
    class TapPointCard : CustomAnalyticsEvent() {
        override val eventName: String = "tap point card"
    }

    // ポイントカードについてボタン
    class TapAboutPointCard(private val tapFrom: From) : CustomAnalyticsEvent() {
        override val eventName: String = "tap about point card"
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            // OTHER is the only constant, so this key always holds その他画面.
            _eventProperties["タップ箇所"] = tapFrom.string
        }
        enum class From(val string: String) {
            OTHER("その他画面"),
        }
    }
}
