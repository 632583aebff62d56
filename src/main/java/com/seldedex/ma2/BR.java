/*
 * Holds the integer ids that name this module's bindable properties, numbered 0 through 13 with no
 * gaps; DataBinderMapperImpl.InnerBrLookup maps each id back to the same name, so both lists must
 * change together.
 */
package com.seldedex.ma2;

/**
 * DataBinding用クラス
 * ViewModel -> ViewObject or ViewModel To Viewの内容から自動生成されるクラス
 */
public class BR {
  /**
   * Id 0 is reserved for "_all" rather than a real property, so real properties start at 1.
   */
  public static final int _all = 0;
  public static final int article = 1;
  public static final int disabled = 2;
  public static final int hiddenMore = 3;
  public static final int icon = 4;
  public static final int isVisibleAlbaContents = 5;
  public static final int isVisibleClipContents = 6;
  public static final int isVisibleOpenStore = 7;
  public static final int isVisibleStoreNews = 8;
  public static final int onClickListener = 9;
  public static final int onMoreClickListener = 10;
  public static final int text = 11;
  public static final int titleText = 12;
  public static final int viewModel = 13;
}
