/*
 * Stands in for com.adivery.sdk.f3, an interface of a closed ad SDK that no registry here serves.
 */
package com.adivery.sdk;

public interface f3 {
    Object get();
}
