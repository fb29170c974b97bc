package app.concurrency;

import com.adivery.sdk.d1_2;
import com.adivery.sdk.d3;

/**
 * Adapts a d1_2 target to the d3 interface by turning an incoming error into the result of one of
 * two static d1_2 methods.
 */
public final class ErrorMapper implements d3 {

    public final int kind;
    public final d1_2 target;

    public ErrorMapper(d1_2 adController, int kind) {
        this.kind = kind;
        this.target = adController;
    }

    @Override
    public final Object a_6(Object error) {
        // The argument is cast to Throwable, so a non-Throwable fails with ClassCastException;
        // kind 0 uses b and every other kind uses a.
        switch (this.kind) {
            case 0:
                return d1_2.b(this.target, (Throwable) error);
            default:
                return d1_2.a(this.target, (Throwable) error);
        }
    }
}
