package tapsell.listeners;

import ir.tapsell.mediation.billboard.internal.tpslf;

public final class BillboardRunnable implements Runnable {
  public final int kind;

  public final tpslf owner;

  public BillboardRunnable(tpslf owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Kind 0 calls tpslb, and every other kind calls tpsla on owner.
    switch(kind) {
      case 0:
        tpslf.tpslb(owner);
      break;
      default:
        tpslf.tpsla(owner);
    }
  }
}
