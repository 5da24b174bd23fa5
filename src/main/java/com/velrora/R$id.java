package com.velrora;

/**
 * View ids. Those assigned in the static block are not compile-time constants, so they cannot be
 * used as switch case labels.
 */
public final class R$id
{
  /**
   * Each value must match the id in the app's resource table, or findViewById returns the wrong
   * view or null.
   */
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

  /**
   * These ids are set here rather than inline, so they are read at run time.
   */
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
