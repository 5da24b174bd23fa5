package com.velrora;

/**
 * Drawable resource ids. Fields assigned in the static block are not compile-time constants, so
 * they cannot be switch case labels, and other classes read them at run time instead of inlining
 * them.
 */
public final class R$drawable
{
  /**
   * Each id must stay equal to the entry in the app's resource table, or lookups by this name load
   * the wrong drawable.
   */
  public static final int button_blue_default = 2130837701;
  public static final int button_blue_pressed = 2130837702;
  public static final int button_blue_pressed_new = 2130837703;
  public static final int button_detail_blue = 2130837707;
  public static final int button_detail_green = 2130837708;
  public static final int button_gray_default = 2130837710;
  public static final int button_gray_pressed = 2130837711;
  public static final int button_green_default = 2130837712;
  public static final int button_green_pressed = 2130837713;
  public static final int default_video_poster;
  public static final int divider = 2130837874;
  public static final int icon_placeholder;
  public static final int poi_background = 2130838413;
  public static final int progress_bar = 2130838442;
  public static final int radar_inner = 2130838455;
  public static final int rating_drawable = 2130838465;
  public static final int selector_darker = 2130838524;
  public static final int selector_web_back = 2130838525;
  public static final int selector_web_forward = 2130838526;
  public static final int share = 2130838536;
  public static final int simple_button_background_selector;
  public static final int star_act = 2130838721;
  public static final int star_def = 2130838722;
  public static final int star_dis = 2130838723;
  public static final int toastbackground = 2130838778;
  public static final int web_back = 2130838824;
  public static final int web_back_dis = 2130838825;
  public static final int web_close = 2130838826;
  public static final int web_forward = 2130838827;
  public static final int web_forward_dis = 2130838828;
  public static final int web_reload = 2130838829;
  public static final int web_stop = 2130838830;

  static
  {
    icon_placeholder = 2130838041;
    default_video_poster = 2130837839;
    simple_button_background_selector = 2130838549;
  }
}
