/*
 * Stands in for com.adivery.sdk.x, of a closed ad SDK that no registry here serves: a type only.
 */
package com.adivery.sdk;

public class x {
}
