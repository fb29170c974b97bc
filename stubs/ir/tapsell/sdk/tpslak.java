/*
 * Stands in for ir.tapsell.sdk.tpslak, of an older closed SDK that no registry here serves. Only
 * the members this project calls; they do nothing.
 */
package ir.tapsell.sdk;

public class tpslak {
    public static void c(tpslak target) {
    }
}
