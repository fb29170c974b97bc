package tapsell.listeners;

import android.view.View;
import android.view.WindowInsets;

import ir.tapsell.mediation.billboard.internal.tpslhl;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    // Whatever tpslhl.tpsla returns is handed back as this view's insets.
    return tpslhl.tpsla(view, insets);
  }
}
