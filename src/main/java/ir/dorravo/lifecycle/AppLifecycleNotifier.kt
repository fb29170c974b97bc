package ir.dorravo.lifecycle

/**
 * Tells the modules when the app is opened and closed. No module listens yet.
 */
class AppLifecycleNotifier
