package com.velrora;

/**
 * Raw resource id, set in the static block, so it is not a compile-time constant.
 */
public final class R$raw
{
  public static final int success;

  static
  {
    success = 2131034115;
  }
}
