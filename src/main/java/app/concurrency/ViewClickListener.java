package app.concurrency;

import android.view.View;

import com.adivery.sdk.y1_2;

/**
 * Routes a view click to one of three static y1_2 methods, passing both the stored target and the
 * clicked View; kind 0 calls b and kind 1 calls c.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final y1_2 target;
    public final int kind;

    public ViewClickListener(y1_2 viewHost, int kind) {
        this.kind = kind;
        this.target = viewHost;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                y1_2.b(this.target, view);
                return;
            case 1:
                y1_2.c(this.target, view);
                return;
            // Every other kind, including 2, calls a with the clicked view.
            default:
                y1_2.a(this.target, view);
                return;
        }
    }
}
