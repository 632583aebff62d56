package com.seldedex.ma2;

/**
 * build.gradle に記載されてるバージョン管理用のクラス
 *
 * 利用するときは
 * BuildConfig.FLAVOR_mode
 * などで呼ぶ
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.prowave.GolfShopSearch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "publicProduction";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "6.0.6";
  // Field from product flavor: mode
  public static final String FLAVOR_mode = "production";
  // Field from product flavor: environemnt
  public static final String FLAVOR_environemnt = "public";
}
