/*
 * Supplies a click listener for Android views. Its kind field, set once in the constructor, does
 * not change which method handles the click.
 */
package tapsell.listeners;

import android.view.View;

import ir.tapsell.mediation.billboard.internal.JavascriptWebView;

public final class ClickListener implements View.OnClickListener {
  public final int kind;

  public ClickListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(View view) {
    // Every kind calls JavascriptWebView.noOp with the clicked view.
    switch(kind) {
      default:
        JavascriptWebView.noOp(view);
    }
  }
}
