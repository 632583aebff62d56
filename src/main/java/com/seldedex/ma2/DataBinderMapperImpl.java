/*
 * Turns layout resource ids and view tags into the matching generated binding classes for the
 * thirteen layouts of this module. A static table first converts an R.layout id into a local
 * constant from 1 to 13, then getDataBinder checks the root view's tag against the one string
 * expected for that layout before building the binding. getLayoutId runs the other way, from tag
 * string to R.layout id, and convertBrIdToString turns BR ids into property names. The two nested
 * lookup classes and the switch repeat the same layout names and tag strings, so adding a layout
 * means editing all three in step.
 */
package com.seldedex.ma2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.databinding.ActivityArticleBindingImpl;
import com.seldedex.ma2.databinding.ActivityDetailBindingImpl;
import com.seldedex.ma2.databinding.ArticleViewItemBindingImpl;
import com.seldedex.ma2.databinding.CustomRowdataTopContentBindingImpl;
import com.seldedex.ma2.databinding.CustomTopButtonBindingImpl;
import com.seldedex.ma2.databinding.CustomTopButtonHorizontalBindingImpl;
import com.seldedex.ma2.databinding.CustomTopContentHorizontalBindingImpl;
import com.seldedex.ma2.databinding.CustomTopContentHorizontalWithImageTitleBindingImpl;
import com.seldedex.ma2.databinding.CustomTopContentNewsBindingImpl;
import com.seldedex.ma2.databinding.CustomTopPointButtonBindingImpl;
import com.seldedex.ma2.databinding.FragmentArticleBindingImpl;
import com.seldedex.ma2.databinding.FragmentDetailBindingImpl;
import com.seldedex.ma2.databinding.FragmentTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderを get する mapper
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * stands for a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYARTICLE = 1;

  private static final int LAYOUT_ACTIVITYDETAIL = 2;

  private static final int LAYOUT_ARTICLEVIEWITEM = 3;

  private static final int LAYOUT_CUSTOMROWDATATOPCONTENT = 4;

  private static final int LAYOUT_CUSTOMTOPBUTTON = 5;

  private static final int LAYOUT_CUSTOMTOPBUTTONHORIZONTAL = 6;

  private static final int LAYOUT_CUSTOMTOPCONTENTHORIZONTAL = 7;

  private static final int LAYOUT_CUSTOMTOPCONTENTHORIZONTALWITHIMAGETITLE = 8;

  private static final int LAYOUT_CUSTOMTOPCONTENTNEWS = 9;

  private static final int LAYOUT_CUSTOMTOPPOINTBUTTON = 10;

  private static final int LAYOUT_FRAGMENTARTICLE = 11;

  private static final int LAYOUT_FRAGMENTDETAIL = 12;

  private static final int LAYOUT_FRAGMENTTOP = 13;

  /**
   * The capacity of 13 matches the thirteen layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are the app's R.layout values and values are the local constants; the order of the put
    // calls has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article, LAYOUT_ACTIVITYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_view_item, LAYOUT_ARTICLEVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_rowdata_top_content, LAYOUT_CUSTOMROWDATATOPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_top_button, LAYOUT_CUSTOMTOPBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_top_button_horizontal, LAYOUT_CUSTOMTOPBUTTONHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_top_content_horizontal, LAYOUT_CUSTOMTOPCONTENTHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_top_content_horizontal_with_image_title, LAYOUT_CUSTOMTOPCONTENTHORIZONTALWITHIMAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_top_content_news, LAYOUT_CUSTOMTOPCONTENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_top_point_button, LAYOUT_CUSTOMTOPPOINTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article, LAYOUT_FRAGMENTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top, LAYOUT_FRAGMENTTOP);
  }

  /**
   * Data Binderを生成するメソッド
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                       int layoutId) {
    // For example, R.layout.activity_article gives 1 and leads to the LAYOUT_ACTIVITYARTICLE case,
    // while any unregistered id gives 0 and falls through to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so foreign
      // layouts return null without the tag being checked.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, and the same strings are keys in
      // InnerLayoutIdLookup; a null tag throws RuntimeException above, and any other tag throws
      // IllegalArgumentException with the received value.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYARTICLE: {
          if ("layout/activity_article_0".equals(tag)) {
            return new ActivityArticleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_article is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDETAIL: {
          if ("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ARTICLEVIEWITEM: {
          if ("layout/article_view_item_0".equals(tag)) {
            return new ArticleViewItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_view_item is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMROWDATATOPCONTENT: {
          if ("layout/custom_rowdata_top_content_0".equals(tag)) {
            return new CustomRowdataTopContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_rowdata_top_content is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMTOPBUTTON: {
          if ("layout/custom_top_button_0".equals(tag)) {
            return new CustomTopButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_top_button is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMTOPBUTTONHORIZONTAL: {
          if ("layout/custom_top_button_horizontal_0".equals(tag)) {
            return new CustomTopButtonHorizontalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_top_button_horizontal is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMTOPCONTENTHORIZONTAL: {
          if ("layout/custom_top_content_horizontal_0".equals(tag)) {
            return new CustomTopContentHorizontalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_top_content_horizontal is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMTOPCONTENTHORIZONTALWITHIMAGETITLE: {
          if ("layout/custom_top_content_horizontal_with_image_title_0".equals(tag)) {
            return new CustomTopContentHorizontalWithImageTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_top_content_horizontal_with_image_title is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMTOPCONTENTNEWS: {
          if ("layout/custom_top_content_news_0".equals(tag)) {
            return new CustomTopContentNewsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_top_content_news is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMTOPPOINTBUTTON: {
          if ("layout/custom_top_point_button_0".equals(tag)) {
            return new CustomTopPointButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_top_point_button is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTARTICLE: {
          if ("layout/fragment_article_0".equals(tag)) {
            return new FragmentArticleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTTOP: {
          if ("layout/fragment_top_0".equals(tag)) {
            return new FragmentTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every case in the switch either
    // returns a binding or throws, and the table holds only the thirteen values those cases cover.
    return null;
  }

  /**
   * The multi-root variant returns null for a null or empty array or for an unknown layout, and
   * throws if the first view has no tag; when it does not throw, it returns null for every layout
   * of this module.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                       int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked here, and any later views in the array are not looked
    // at.
    if (views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * This is the reverse of the tag check in getDataBinder; for example, "layout/fragment_top_0"
   * gives R.layout.fragment_top, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; for example, 11 gives "text", and an id outside 0 to 13
   * gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Each call builds a new one-element list holding a new instance of the library's base-adapter
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested class, so Java fills it the first time convertBrIdToString touches
   * it rather than when the outer class loads; the entries must match the BR constants id for id.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "article");
      sKeys.put(2, "disabled");
      sKeys.put(3, "hiddenMore");
      sKeys.put(4, "icon");
      sKeys.put(5, "isVisibleAlbaContents");
      sKeys.put(6, "isVisibleClipContents");
      sKeys.put(7, "isVisibleOpenStore");
      sKeys.put(8, "isVisibleStoreNews");
      sKeys.put(9, "onClickListener");
      sKeys.put(10, "onMoreClickListener");
      sKeys.put(11, "text");
      sKeys.put(12, "titleText");
      sKeys.put(13, "viewModel");
    }
  }

  /**
   * Maps each accepted tag string to its R.layout id, the inverse of the tag checks in
   * getDataBinder; a tag added there without an entry here makes getLayoutId return 0 for it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_article_0", R.layout.activity_article);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/article_view_item_0", R.layout.article_view_item);
      sKeys.put("layout/custom_rowdata_top_content_0", R.layout.custom_rowdata_top_content);
      sKeys.put("layout/custom_top_button_0", R.layout.custom_top_button);
      sKeys.put("layout/custom_top_button_horizontal_0", R.layout.custom_top_button_horizontal);
      sKeys.put("layout/custom_top_content_horizontal_0", R.layout.custom_top_content_horizontal);
      sKeys.put("layout/custom_top_content_horizontal_with_image_title_0", R.layout.custom_top_content_horizontal_with_image_title);
      sKeys.put("layout/custom_top_content_news_0", R.layout.custom_top_content_news);
      sKeys.put("layout/custom_top_point_button_0", R.layout.custom_top_point_button);
      sKeys.put("layout/fragment_article_0", R.layout.fragment_article);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_top_0", R.layout.fragment_top);
    }
  }
}
