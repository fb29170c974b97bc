/*
 * Callback that hands one billboard id to the billboard component's release when run.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.TapsellInternals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lets go of a native ad: its view, its ad file and its state.
 */
public final class NativeDestroyTask implements Function0<Unit> {
    public final BillboardNativeAdapter adapter;
    public final String billboardId;

    public NativeDestroyTask(BillboardNativeAdapter adapter, String billboardId) {
        this.adapter = adapter;
        this.billboardId = billboardId;
    }

    @Override
    public final Unit invoke() {
        // The component is looked up when the task runs, not when it is built, so only the id is
        // carried until then.
        TapsellInternals.INSTANCE.getComponent(BillboardComponent.class).release(this.billboardId);
        return Unit.INSTANCE;
    }
}
