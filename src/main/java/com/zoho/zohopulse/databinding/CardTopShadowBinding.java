package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding for the card_top_shadow layout, which has no views with ids.
 */
public final class CardTopShadowBinding {
  @NonNull
  private final View rootView;

  private CardTopShadowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTopShadowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CardTopShadowBinding(rootView);
  }
}
