package dorrinor;

import android.app.Activity;
import android.content.Context;

import com.adivery.sdk.d3;
import com.adivery.sdk.j0;
import com.adivery.sdk.s;

import io.reactivex.ObservableOnSubscribe;

import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.request.tpslw;
import ir.tapsell.mediation.ad.waterfall.Waterfall;
import ir.tapsell.mediation.ad.waterfall.tpsla;

import java.io.Serializable;

/**
 * One object serves two callback interfaces. The constructor used decides which method may be
 * called, since each method casts the four fields to its own types.
 */
public final class WaterfallSubscriber implements ObservableOnSubscribe, tpsla, d3 {
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public WaterfallSubscriber(tpslw request, ir.tapsell.mediation.ad.request.tpsla requestCallback, int i, Activity activity, RequestResultListener requestResultListener) {
        this.first = request;
        this.second = requestCallback;
        this.index = i;
        this.third = activity;
        this.fourth = requestResultListener;
    }

    /**
     * Here index is the last argument, while in the other constructor it sits between the callback
     * and the activity.
     */
    public WaterfallSubscriber(Object obj, Serializable serializable, Serializable otherSerializable, Object otherObj, int i) {
        this.first = obj;
        this.second = serializable;
        this.third = otherSerializable;
        this.fourth = otherObj;
        this.index = i;
    }

    /**
     * Valid only after the Object/Serializable constructor. First must be a Context, second and
     * third Strings, and fourth an s.
     */
    @Override
    public Object a_6(Object obj) {
        return j0.a((Context) this.first, (String) this.second, (String) this.third, (s) this.fourth, this.index, (Void) obj);
    }

    /**
     * Valid only after the request constructor. The waterfall is passed on together with the
     * stored request, callback, index, activity and listener.
     */
    @Override
    public void tpsla(Waterfall waterfall) {
        tpslw.tpsla((tpslw) this.first, (ir.tapsell.mediation.ad.request.tpsla) this.second, this.index, (Activity) this.third, (RequestResultListener) this.fourth, waterfall);
    }
}
