/*
 * Stands in for com.adivery.sdk.d3, an interface of a closed ad SDK that no registry here serves.
 */
package com.adivery.sdk;

public interface d3 {
    Object a_6(Object value);
}
