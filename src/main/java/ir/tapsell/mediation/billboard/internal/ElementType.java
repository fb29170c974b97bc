/*
 * Five element kinds; ImageElement passes Image to its base class.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * The kinds of element, as the ad file names them in "type".
 */
public enum ElementType {
    DeviceBackButton,
    Image,
    Rectangle,
    Video,
    Web
}
