/*
 * Wraps single platform setter calls. These build WindowInsets through a WindowInsets.Builder, set
 * the audio capture policy on an AudioAttributes.Builder, or put a search field's popup into the
 * input-method-needed mode. The insets setters return nothing and change the builder passed in, so
 * a builder from newInsetsBuilder or newInsetsBuilderFrom must be kept and built by the caller.
 */
package app.util;

import android.graphics.Insets;
import android.media.AudioAttributes;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.SearchView;

public final class WindowInsetsHelper {
	public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setSystemGestureInsets(insets);
	}

	public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setMandatorySystemGestureInsets(insets);
	}

	public static void applyTappableInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setTappableElementInsets(insets);
	}

	public static WindowInsets.Builder newInsetsBuilder() {
		return new WindowInsets.Builder();
	}

	/**
	 * Starts from the given insets' values, so only the types set afterwards differ.
	 * newInsetsBuilder starts with no values set.
	 */
	public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets windowInsets) {
		return new WindowInsets.Builder(windowInsets);
	}

	public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
		builder.setAllowedCapturePolicy(policy);
	}

	public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setSystemWindowInsets(insets);
	}

	public static void applyDisplayCutout(WindowInsets.Builder builder, DisplayCutout cutout) {
		builder.setDisplayCutout(cutout);
	}

	public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setStableInsets(insets);
	}

	public static void setInputMethodNeeded(SearchView.SearchAutoComplete searchAutoComplete) {
		searchAutoComplete.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
	}
}
