package com.seldedex.ma2.util;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

/**
 * All parsing and formatting here is fixed to Asia/Tokyo regardless of the device time zone.
 * Failures yield null or false rather than exceptions.
 */
public class MADateTimeUtil {

    /**
     * JST の DateTimeZone を保持
     */
    public static final DateTimeZone DATE_TIME_ZONE_JST = DateTimeZone.forID("Asia/Tokyo");

    /**
     * JST の 現在時刻をレスポンス
     *
     * @return JST の 現在時刻
     */
    public static DateTime nowJSTDateTime() {
        // This is the current instant expressed with the JST zone, so it matches the zone of the
        // parsed values.
        return new DateTime().withZone(DATE_TIME_ZONE_JST);
    }

    /**
     * JST の yyyyMMddHHmmssSSS 形式の時刻形式をもとに DateTime 型へと変換
     *
     * @param jSTyyyyMMddHHmmssSSS
     * @return DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTyyyyMMddHHmmssSSS(final String jSTyyyyMMddHHmmssSSS) {
        return convertFromJSTString(jSTyyyyMMddHHmmssSSS, "yyyyMMddHHmmssSSS");
    }

    /**
     * JST の yyyyMMddHHmmss 形式の時刻形式をもとに DateTime型へと変換
     *
     * @param jSTyyyyMMddHHmmss
     * @return DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTyyyyMMddHHmmss(String jSTyyyyMMddHHmmss) {
        return convertFromJSTString(jSTyyyyMMddHHmmss, "yyyyMMddHHmmss");
    }

    /**
     * JST の yyyyMMddHHmm 形式の時刻形式をもとに DateTime型へと変換
     *
     * @param jSTyyyyMMddHHmm
     * @return  DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTyyyyMMddHHmm(String jSTyyyyMMddHHmm) {
        return convertFromJSTString(jSTyyyyMMddHHmm, "yyyyMMddHHmm");
    }

    /**
     * JST の yyyyMMdd 形式の時刻形式をもとに DateTime型へと変換
     *
     * @param jSTyyyyMMdd
     * @return DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTyyyyMMdd(String jSTyyyyMMdd) {
        return convertFromJSTString(jSTyyyyMMdd, "yyyyMMdd");
    }

    /**
     * JST の yyyy/MM/dd 形式の時刻形式をもとに DateTime型へと変換
     *
     * @param jSTyyyyMMdd
     * @return DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTyyyyMMddWithSlash(String jSTyyyyMMdd) {
        return convertFromJSTString(jSTyyyyMMdd, "yyyy/MM/dd");
    }

    /**
     * JST の yyyy/MM/ddHH:mm 形式の時刻形式をもとに DateTime型へと変換
     *
     * @param jSTyyyyMMddHHmm yyyy/MM/ddHH:mm 形式の日付
     * @return DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTyyyyMMddHHmmWithSlash(String jSTyyyyMMddHHmm) {
        return convertFromJSTString(jSTyyyyMMddHHmm, "yyyy/MM/ddHH:mm");
    }

    /**
     * JST の yyyy年MM月dd日HH時mm分 形式の時刻形式をもとに DateTime型へと変換
     *
     * @param jstYyyyMMddHHmm yyyy年MM月dd日HH時mm分 形式の日付
     * @return DateTime 型の時刻（JST）
     */
    public static DateTime convertFromJSTYyyyMMddHHmm4Japanese(String jstYyyyMMddHHmm) {
        return convertFromJSTString(jstYyyyMMddHHmm, "yyyy年MM月dd日HH時mm分");
    }

    /**
     * JST の時刻をもとに yyyyMMddHHmmssSSS 形式に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTyyyyMMddHHmmssSSS(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmssSSS");
    }

    /**
     * JST の時刻をもとに yyyyMMddHHmmss 形式に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTyyyyMMddHHmmss(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmss");
    }

    /**
     * JST の時刻をもとに yyyyMMddHHmm 形式に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTyyyyMMddHHmm(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmm");
    }

    /**
     * JST の時刻をもとに yyyyMMdd 形式に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTyyyyMMdd(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMdd");
    }

    /**
     * JST の日時を 「yyyy年MM月dd日HH時mm分」という文字列に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTYyyyMMddHHmm4Japanese(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年MM月dd日HH時mm分");
    }

    /**
     * JST の日時を 「yyyy年M月d日(E) H:mm」という文字列に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTPresentationDateTimeString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日(E) H:mm");
    }

    /**
     * JST の日時を 「yyyy年M月d日(E)」という文字列に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTPresentationDateString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日(E)");
    }

    /**
     * JST の日時を 「yyyy年M月d日」という文字列に変換
     *
     * @param dateTime JST の日付
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTDateString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日");
    }

    /**
     * JST の日時を 「H:mm」という文字列に変換
     *
     * @param dateTime JST の時刻
     * @return 対象の文字列 null の場合は null
     */
    public static String convertToJSTPresentationTimeString(DateTime dateTime) {
        return convertToJSTString(dateTime, "H:mm");
    }

    /**
     * Joda の DataTime 型のデータを ISODate 文字列に変換
     *
     * @param dateTime 変換対象の Joda の DateTime
     * @return 変換後の文字列 dateTime が null の場合変換後も null
     */
    public static String convertToISODateTimeFormatString(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }

        // No conversion to JST is done here. The string keeps the DateTime's own offset and drops
        // milliseconds, e.g. "...T10:30:00+09:00".
        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }

    /**
     * 過去の日付かどうかをチェックする
     *
     * @param dateTime チェック対象
     * @return true：過去の日付 / false：未来の日付 / エラー時もfalseを返却する
     */
    public static boolean isPastDateTime(DateTime dateTime) {
        // A null argument returns false. An instant exactly equal to now is neither past nor
        // future.
        return  dateTime != null && dateTime.isBeforeNow();
    }

    /**
     * 対象の dateTime が 未来の日時かどうかをチェックする
     *
     * @param dateTime チェック対象
     * @return true：未来の日時 / false：過去の日付 / エラー時もfalseを返却する
     */
    public static boolean isFutureDateTime(DateTime dateTime) {
        // The null handling mirrors isPastDateTime, so both checks return false for null.
        return dateTime != null && dateTime.isAfterNow();
    }

    /**
     * 2つの日付の間隔をMillisecondsで求める
     *
     * @param olderDateTime    古い日時
     * @param newerDateTime    新しい日時
     * @return long 2つの日付の間隔をMillisecondsで求める
     */
    public static long getDurationMillis(DateTime olderDateTime, DateTime newerDateTime) {
        // The result is negative when olderDateTime is after newerDateTime. Joda treats a null
        // argument as the current time.
        return new Duration(olderDateTime, newerDateTime).getMillis();
    }

    /**
     * JST の 文字列から日付を DataTime 型で取得
     *
     * @param string  変換対象文字列
     * @param pattern 変換対象文字列の Date 型のパターン
     * @return 対象の時刻 文字列が null の場合は null
     */
    private static DateTime convertFromJSTString(final String string, final String pattern) {
        // Null and "" both return null without reaching the parser.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        if (TextUtils.isEmpty(pattern)) {
            return null;
        }

        // The length check rejects input before parsing unless it has exactly as many characters
        // as the pattern. For example, "yyyy/MM/dd" needs a 10-character string, so unpadded input
        // such as a one-digit month or day returns null even though Joda could parse it. Each
        // literal such as 年 or / counts as one character on both sides.
        if (pattern.length() != string.length()) {
            return null;
        }

        try {
            // The formatter is bound to JST, so the input is read as Tokyo wall-clock time and the
            // result carries the JST zone. Any parse failure, such as an out-of-range month or
            // stray text, is swallowed and returns null.
            return DateTime.parse(string, DateTimeFormat.forPattern(pattern).withZone(DATE_TIME_ZONE_JST));
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * JST の 時刻を文字列に変換
     *
     * @param dateTime 日付
     * @param pattern  変換パターン
     * @return 対象の文字列 null の場合は null
     */
    private static String convertToJSTString(final DateTime dateTime, final String pattern) {
        if (dateTime == null) {
            return null;
        }

        if (pattern == null) {
            return null;
        }

        try {
            // The instant is converted to JST before formatting, so a DateTime in another zone
            // prints the Tokyo wall-clock time of the same moment. The (E) weekday name follows
            // Joda's default locale. A bad pattern returns null instead of throwing.
            return dateTime.toDateTime(DATE_TIME_ZONE_JST).toString(pattern);
        } catch (Throwable t) {
            return null;
        }
    }
}
