package com.seldedex.ma2.apputil

/**
 * Onboarding progress of the app, stored by AppSettings as its progressValue.
 */
enum class AppRunningState(val progressValue: String) {
    /**
     * These strings are what gets stored. Changing one makes saved progress read back as
     * INITIAL_LAUNCH.
     */
    INITIAL_LAUNCH("initial_launch"),
    INTRODUCTION_SHOWING("introduction_showing"),
    TERMS_OF_USE_SHOWING("terms_of_use_showing"),
    MEMBER_REGISTRATION_SHOWING("member_registration_showing"),
    VERSION_UP("version_up"),
    NORMAL_LAUNCH("normal_launch"),
    CUSTOM_INITIAL_ENTRY_1("custom_initial_entry_1"),
    CUSTOM_INITIAL_ENTRY_2("custom_initial_entry_2"),
    CUSTOM_VERSION_UP_ENTRY_1("custom_version_up_entry_1"),
    CUSTOM_VERSION_UP_ENTRY_2("custom_version_up_entry_2");

    companion object {
        /**
         * Nothing stored (null) or an unknown value means the app has not been launched yet.
         */
        fun fromProgressValue(value: String?): AppRunningState =
            entries.firstOrNull { it.progressValue == value } ?: INITIAL_LAUNCH
    }
}
