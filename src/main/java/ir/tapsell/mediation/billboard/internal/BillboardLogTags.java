/*
 * Tag strings for Tlog calls; the private constructor keeps the class from being instantiated.
 */
package ir.tapsell.mediation.billboard.internal;

public final class BillboardLogTags {
    public static final String TAG = "Billboard";
    public static final String SUB_TAG = "Ad";
    public static final String T_ELEMENT = "Element";

    private BillboardLogTags() {
    }
}
