/*
 * Stands in for com.adivery.sdk.c3_2, an interface of a closed ad SDK that no registry here serves.
 */
package com.adivery.sdk;

public interface c3_2 {
    void a(Object value);
}
