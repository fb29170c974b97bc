package dorrinor;

import android.content.Context;

import com.adivery.sdk.d3;
import com.adivery.sdk.j0;
import com.adivery.sdk.s;

import java.io.Serializable;

/**
 * One object serves one callback interface, whose method casts the four fields to its own types.
 */
public final class WaterfallSubscriber implements d3 {
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * index is the last argument.
     */
    public WaterfallSubscriber(Object first, Serializable second, Serializable third, Object fourth, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.index = index;
    }

    /**
     * First must be a Context, second and third Strings, and fourth an s.
     */
    @Override
    public Object a_6(Object obj) {
        return j0.a((Context) this.first, (String) this.second, (String) this.third, (s) this.fourth, this.index, (Void) obj);
    }
}
