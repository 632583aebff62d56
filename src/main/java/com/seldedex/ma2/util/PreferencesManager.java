/*
 * Keeps the login token, a login status code and two check timestamps as key-value pairs, reading
 * and writing each through SharedPreferencesUtil under fixed string keys. init stores a Context
 * and a tag built from a string resource in shared static fields. Timestamps are saved as plain
 * strings and converted to NautilusZonedDateTime only when read. Whether the user is logged in is
 * judged from the token alone, not from the stored status code.
 */
package com.seldedex.ma2.util;

import android.content.Context;
import android.text.TextUtils;

import com.seldedex.ma2.R;
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime;

/**
 * key-valueをSharedPreferences に保存するクラス
 */
public class PreferencesManager {

    /**
     * These strings are the stored keys, so changing one leaves values saved under the old key
     * unread.
     */
    private static final String PREF_KEY_TOKEN = "token";
    private static final String PREF_KEY_LOGIN_STATUS = "login_status";
    private static final String PREF_KEY_PUSH_BOX_CHECKED_TIME = "pushbox_checked_time";
    private static final String PREF_KEY_CONTENTS_CHECKED_TIME = "contents_checked_time";

    /**
     * NONE (-1) is also the default that getLoginStatus returns when no status has been saved yet.
     */
    public static final int PREF_VALUE_LOGIN_STATUS_NONE = -1;
    public static final int PREF_VALUE_LOGIN_STATUS_CONFIRMED = 0;
    public static final int PREF_VALUE_LOGIN_STATUS_LOGIN = 1;
    public static final int PREF_VALUE_LOGIN_STATUS_LOGOUT = 2;

    public static Context context;
    public static String TAG;

    /**
     * Context とタグを初期化
     */
    public static void init(Context context) {
        PreferencesManager.context = context;
        // Calling init with a null context throws NullPointerException here, before TAG is
        // assigned.
        PreferencesManager.TAG = context.getString(R.string.ma2_app_url_scheme_name);
    }

    /**
     * ログントークン取得
     *
     * @return ログントークン値
     */
    public static String getToken() {
        return SharedPreferencesUtil.getString(PREF_KEY_TOKEN);
    }

    /**
     * ログントークン保存
     *
     * @param token ログントークン値
     */
    public static void setToken(final String token) {
        SharedPreferencesUtil.setString(PREF_KEY_TOKEN, token);
    }

    /**
     * ログイン状態取得
     *
     * @return ログイン状態（有効値：PREF_VALUE_LOGIN_STATUS_LOGIN、PREF_VALUE_LOGIN_STATUS_LOGOUT、PREF_VALUE_LOGIN_STATUS_NON）
     */
    public static int getLoginStatus() {
        return SharedPreferencesUtil.getInt(PREF_KEY_LOGIN_STATUS, PREF_VALUE_LOGIN_STATUS_NONE);
    }

    /**
     * ログイン状態保存
     *
     * @param status 保存パラメータ（有効値：PREF_VALUE_LOGIN_STATUS_LOGIN、PREF_VALUE_LOGIN_STATUS_LOGOUT、PREF_VALUE_LOGIN_STATUS_NON）
     */
    public static void setLoginStatus(final int status) {
        SharedPreferencesUtil.setInt(PREF_KEY_LOGIN_STATUS, status);
    }

    /**
     * プッシュボックスチェック日時取得
     *
     * @return プッシュボックスチェック日時
     */
    public static NautilusZonedDateTime getPushBoxCheckedTime() {
        // The setter stores the given string unchanged, with no check, so all parsing happens here
        // on read.
        return DateTimeUtil.getNautilusZonedDateTimeFromString(SharedPreferencesUtil.getString(PREF_KEY_PUSH_BOX_CHECKED_TIME));
    }

    /**
     * プッシュボックスチェック日時保存
     *
     * @param dateString プッシュボックスチェック日時
     */
    public static void setPushBoxCheckedTime(String dateString) {
        SharedPreferencesUtil.setString(PREF_KEY_PUSH_BOX_CHECKED_TIME, dateString);
    }

    /**
     * コンテンツチェック日時取得
     *
     * @return コンテンツチェック日時
     */
    public static NautilusZonedDateTime getContentCheckedTime() {
        return DateTimeUtil.getNautilusZonedDateTimeFromString(SharedPreferencesUtil.getString(PREF_KEY_CONTENTS_CHECKED_TIME));
    }

    /**
     * コンテンツチェック日時保存
     *
     * @param dateString コンテンツチェック日時
     */
    public static void setContentCheckedTime(String dateString) {
        SharedPreferencesUtil.setString(PREF_KEY_CONTENTS_CHECKED_TIME, dateString);
    }

    /**
     * ログイン状態判別
     *
     * @return true：ログイン状態 / false：未ログイン状態
     */
    public static boolean isLogin() {
        // A null or empty token counts as logged out, even if the status is
        // PREF_VALUE_LOGIN_STATUS_LOGIN.
        return !TextUtils.isEmpty(getToken());
    }
};
