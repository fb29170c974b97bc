/*
 * Gender values that SetGenderTask stores in the user record.
 */
package ir.dorravo.analytics.messaging

enum class UserGender {
    MALE,
    FEMALE,
    OTHER
}
