package com.dorrevik.util;

public final class R$styleable
{
  /**
   * These are fixed values, unlike the looked-up ids. line_orientation_dashed indexes this
   * one-element array.
   */
  public static final int[] line = { 2130771968 };
  public static final int line_orientation_dashed = 0;
}
