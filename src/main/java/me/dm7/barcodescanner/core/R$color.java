/*
 * Integer resource ids for the barcode scanner's viewfinder colours.
 */
package me.dm7.barcodescanner.core;

public final class R$color {
  public static final int viewfinder_border = 2131101788;
  public static final int viewfinder_laser = 2131101789;
  public static final int viewfinder_mask = 2131101790;
}
