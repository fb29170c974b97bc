/*
 * Static one-line setters that apply fixed platform constants: software or hardware allocation and
 * a low-RAM memory policy on an ImageDecoder, and the never cutout mode on window layout params.
 */
package app.util;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public final class DisplayConfigurator {
	public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
		imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
	}

	public static void setLowMemoryPolicy(ImageDecoder imageDecoder) {
		imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
	}

	public static void setHardwareAllocator(ImageDecoder imageDecoder) {
		imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
	}

	public static void setCutoutModeNever(WindowManager.LayoutParams layoutParams) {
		layoutParams.layoutInDisplayCutoutMode =
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
	}
}
