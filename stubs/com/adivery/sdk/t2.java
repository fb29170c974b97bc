/*
 * Stands in for com.adivery.sdk.t2, of a closed ad SDK that no registry here serves: types only
 * (the class and its nested h and a_2).
 */
package com.adivery.sdk;

public class t2 {
    public static class h {
    }

    public static class a_2 {
    }
}
