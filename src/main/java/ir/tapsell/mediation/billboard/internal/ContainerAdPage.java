/*
 * attach builds the root layout and adds it to the app's container, show draws into it, and hide
 * takes it back out. attach must run before hide, which needs rootLayout set. The container itself
 * stays in the app's layout throughout.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An ad drawn into a container of the app's layout.
 */
public abstract class ContainerAdPage extends AdPage {
    public ContainerAdPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
    }

    @Override
    public final void attach(Context context) {
        this.rootLayout = createRootLayout();
        this.container.addView(this.rootLayout);
    }

    @Override
    public final void show(Context context) {
        draw();
    }

    @Override
    public final void hide() {
        this.container.removeView(this.rootLayout);
    }
}
