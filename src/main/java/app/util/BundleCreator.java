/*
 * Bundles three unrelated roles. Static helpers assemble strings or exception messages from mixed
 * values, fromBundle uses the type field to pick which media3 class rebuilds an object from a
 * Bundle, and the DebugViewProvider method forwards to the interface's NONE instance. The type
 * field is fixed at construction and read only by fromBundle.
 */
package app.util;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.HeartRating;

import java.io.FileNotFoundException;

@SuppressWarnings("rawtypes")
public final class BundleCreator implements DebugViewProvider {

	/**
	 * Values 21, 22, 23, 24, 26 and 28 each name a class, and every other value, 25 and 27
	 * included, means HeartRating.
	 */
	public final int type;

	public BundleCreator(int type) {
		this.type = type;
	}

	/**
	 * Adds the text's hash to hash before multiplying, in wrapping int arithmetic: hash 1,
	 * multiplier 31 and text "a" (hashCode 97) give (97 + 1) * 31 = 3038.
	 */
	public static int hashMix(int hash, int multiplier, String text) {
		return (text.hashCode() + hash) * multiplier;
	}

	/**
	 * Yields prefix, first, separator and second in that order, so 3, 4, "w" and "-" give "w3-4".
	 */
	public static String concatWithInts(int first, int second, String prefix, String separator) {
		return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
	}

	public static String concatIntString(int value, String prefix) {
		return new StringBuilder(prefix).append(value).toString();
	}

	public static String concatIntStrings(int value, String prefix, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	/**
	 * StringBuilder.append(Object) goes through String.valueOf, so a null fragment appears as
	 * "null" and a non-null one as its toString.
	 */
	public static String concatFragment(String prefix, Fragment fragment, String suffix) {
		return new StringBuilder(prefix).append(fragment).append(suffix).toString();
	}

	/**
	 * A Class appends through its toString, so String.class after "t=" gives "t=class
	 * java.lang.String".
	 */
	public static String concatClass(String prefix, Class suffix) {
		return new StringBuilder(prefix).append(suffix).toString();
	}

	public static String concatThree(String first, String second, String third) {
		return first + second + third;
	}

	/**
	 * The append helpers write into the caller's builder, which keeps the added text after the
	 * call. The build helpers instead return a new StringBuilder that is left open for more
	 * appends.
	 */
	public static String appendTwo(String first, String second, StringBuilder builder) {
		return builder.append(first).append(second).toString();
	}

	public static String appendIntChar(StringBuilder builder, int value, char suffix) {
		return builder.append(value).append(suffix).toString();
	}

	public static String appendLongString(StringBuilder builder, long value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}

	public static String appendThree(StringBuilder builder, String first, String second, String third) {
		return builder.append(first).append(second).append(third).toString();
	}

	public static StringBuilder buildMixed(int first, int second, String prefix, String separator, String suffix) {
		return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
	}

	public static StringBuilder buildIntStrings(int value, String prefix, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix);
	}

	public static StringBuilder buildLongString(String prefix, long value, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix);
	}

	public static StringBuilder buildStrings(String base, String first, String second) {
		return new StringBuilder(base).append(first).append(second);
	}

	/**
	 * Each throw helper always throws and never returns normally. It builds its message by
	 * appending the values after message or onto the given builder.
	 */
	public static void throwIllegalArgument(int value, String message) {
		throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
	}

	public static void throwFileNotFound(String message, Object value) throws FileNotFoundException {
		throw new FileNotFoundException(new StringBuilder(message).append(value).toString());
	}

	public static void throwIllegalState(String message, Object value, Object extra) {
		throw new IllegalStateException(new StringBuilder(message).append(value).append(extra).toString());
	}

	public static void throwStateFromBuilder(StringBuilder builder, Object value, Object extra) {
		throw new IllegalStateException(builder.append(value).append(extra).toString());
	}

	public static void throwArgumentFromBuilder(StringBuilder builder, Object value, Object extra, Object more) {
		throw new IllegalArgumentException(builder.append(value).append(extra).append(more).toString());
	}

	public static void throwStateWithValue(String message, Object value) {
		throw new IllegalStateException(new StringBuilder(message).append(value).toString());
	}

	public static void throwStateTwo(String message, Object value, Object extra) {
		throw new IllegalStateException(new StringBuilder(message).append(value).append(extra).toString());
	}

	/**
	 * The returned object's class depends on type alone, so callers must cast to match. Any
	 * unlisted type, such as 25, still returns a HeartRating.
	 */
	public Object fromBundle(Bundle bundle) {
		switch (type) {
			case 21:
				return AdPlaybackState.fromBundle(bundle);
			case 22:
				return AdPlaybackState.AdGroup.fromBundle(bundle);
			case 23:
				return AudioAttributes.fromBundle(bundle);
			case 24:
				return ColorInfo.fromBundle(bundle);
			case 26:
				return DeviceInfo.fromBundle(bundle);
			case 28:
				return Format.fromBundle(bundle);
			default:
				return HeartRating.fromBundle(bundle);
		}
	}

	/**
	 * Passes the requested size unchanged to the interface's NONE provider.
	 */
	@Override
	public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
		return DebugViewProvider.NONE.getDebugPreviewSurfaceView(width, height);
	}
}
