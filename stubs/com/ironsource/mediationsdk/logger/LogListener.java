/*
 * Stands in for com.ironsource.mediationsdk.logger.LogListener, an interface of a closed ad SDK that no registry here
 * serves; it declares nothing that this project calls.
 */
package com.ironsource.mediationsdk.logger;

public interface LogListener {
}
