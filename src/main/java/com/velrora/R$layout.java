package com.velrora;

/**
 * Layout resource ids. Those set in the static block are not compile-time constants.
 */
public final class R$layout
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
