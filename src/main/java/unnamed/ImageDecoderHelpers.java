package unnamed;

import android.graphics.ImageDecoder;

/**
 * Static wrappers that pass fixed integer constants to an ImageDecoder: one to its memory size
 * policy, and one of two values to its allocator.
 */
public final class ImageDecoderHelpers {
    public static void setLowRamMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }
}
