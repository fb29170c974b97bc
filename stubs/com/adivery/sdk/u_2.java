/*
 * Stands in for com.adivery.sdk.u_2, of a closed ad SDK that no registry here serves: a type only.
 */
package com.adivery.sdk;

public class u_2 {
}
