package tapsell.listeners;

import android.view.View;

import com.adivery.sdk.a2_2;

import ir.tapsell.mediation.billboard.internal.JavascriptWebView;

public final class LongClickListener implements View.OnLongClickListener {
  public final int kind;

  public LongClickListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean onLongClick(View view) {
    // The returned boolean tells Android whether the long click was consumed. Only kind 0 uses
    // JavascriptWebView.
    switch(kind) {
      case 0:
        return JavascriptWebView.consumeLongClick(view);
      default:
        return a2_2.a(view);
    }
  }
}
