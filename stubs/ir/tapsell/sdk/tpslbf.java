/*
 * Stands in for ir.tapsell.sdk.tpslbf, a type of an older closed SDK that no registry here serves.
 */
package ir.tapsell.sdk;

public class tpslbf {
}
