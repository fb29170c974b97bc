package tapsell.listeners;

import android.view.View;

import ir.tapsell.mediation.billboard.internal.tpsllr;
import ir.tapsell.mediation.billboard.internal.tpslnr;

public final class ClickListener implements View.OnClickListener {
  public final int kind;

  public ClickListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 calls tpsllr.tpsla, and every other kind calls tpslnr.tpslb, each with the clicked
    // view.
    switch(kind) {
      case 0:
        tpsllr.tpsla(view);
      break;
      default:
        tpslnr.tpslb(view);
    }
  }
}
