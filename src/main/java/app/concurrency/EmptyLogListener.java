/*
 * Supplies a LogListener instance that declares no members of its own.
 */
package app.concurrency;

import com.ironsource.mediationsdk.logger.LogListener;

public final class EmptyLogListener implements LogListener {
}
