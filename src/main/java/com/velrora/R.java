package com.velrora;

public final class R
{
  public static final class drawable
  {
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

  public static final class id
  {
    public static final int actionButton = 2131230938;
    public static final int audioButton = 2131230722;
    public static final int buttonClose;
    public static final int buttonShare;
    public static final int buttonWebBack;
    public static final int buttonWebForward;
    public static final int buttonWebReload;
    public static final int buttonWebStop;
    public static final int callButton = 2131230725;
    public static final int collapsible = 2131231523;
    public static final int emailButton = 2131230726;
    public static final int homePageButton = 2131230720;
    public static final int html5viewcontainer;
    public static final int imageAttribution;
    public static final int imageButton = 2131230721;
    public static final int imagePOIThumbnail;
    public static final int includeChannelBadge = 2131231525;
    public static final int layoutRotated = 2131231517;
    public static final int poidetailfragment;
    public static final int progressBar;
    public static final int ratingbar;
    public static final int root = 2131231655;
    public static final int routeButton = 2131230724;
    public static final int textPOIDescription;
    public static final int textPOILocation;
    public static final int textPOIName;
    public static final int videoButton = 2131230723;
    public static final int webBottomBar;
    public static final int webView;

    static
    {
      webView = 2131231652;
      progressBar = 2131230918;
      buttonClose = 2131231170;
      html5viewcontainer = 2131231171;
      poidetailfragment = 2131231516;
      imagePOIThumbnail = 2131231518;
      imageAttribution = 2131231519;
      textPOIName = 2131231520;
      ratingbar = 2131231521;
      textPOILocation = 2131231522;
      textPOIDescription = 2131231524;
      webBottomBar = 2131231656;
      buttonShare = 2131231657;
      buttonWebBack = 2131231658;
      buttonWebStop = 2131231659;
      buttonWebReload = 2131231660;
      buttonWebForward = 2131231661;
    }
  }

  public static final class layout
  {
    public static final int button_action_detail;
    public static final int html5container;
    public static final int poiactivity;
    public static final int poidetaildialog;
    public static final int webview = 2130903304;
    public static final int webviewnav;

    static
    {
      button_action_detail = 2130903070;
      html5container = 2130903140;
      poiactivity = 2130903248;
      poidetaildialog = 2130903249;
      webviewnav = 2130903306;
    }
  }

  public static final class raw
  {
    public static final int success;

    static
    {
      success = 2131034115;
    }
  }
}
