/*
 * Lists the ad networks by name; Name has a single entry.
 */
package ir.tapsell.mediation.adnetwork

object AdNetwork {
    enum class Name {
        Tapsell
    }
}
