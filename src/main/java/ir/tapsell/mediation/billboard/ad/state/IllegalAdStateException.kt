package ir.tapsell.mediation.billboard.ad.state

/**
 * An ad was asked to do something its current state does not allow.
 */
class IllegalAdStateException(message: String) : IllegalStateException(message)
