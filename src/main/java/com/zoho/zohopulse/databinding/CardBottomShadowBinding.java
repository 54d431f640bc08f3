package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding for the card_bottom_shadow layout, which has no views with ids.
 */
public final class CardBottomShadowBinding {
  @NonNull
  private final View rootView;

  private CardBottomShadowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBottomShadowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CardBottomShadowBinding(rootView);
  }
}
