/*
 * Stand-in for the native GIF decoder of android-gif-drawable (libpl_droidsonroids_gif.so), which
 * is built for Android only and cannot load on the JVM that runs the tests. A Robolectric shadow
 * of GifInfoHandle with the two members that GifImageButton.setImageResource reaches: it skips the
 * static initializer that loads the native library, and it decodes nothing. Input that is not a
 * GIF is refused with NOT_GIF_FILE, as the native decoder refuses it; a GIF is refused with
 * OPEN_FAILED. Either way GifImageButton falls back to ImageButton.setImageResource, as it does on
 * a phone for a non-GIF image.
 */
package pl.droidsonroids.gif;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws GifIOException {
        byte[] signature = new byte[6];
        try {
            new FileInputStream(fd).getChannel().read(ByteBuffer.wrap(signature), offset);
        } catch (IOException e) {
            throw new GifIOException(GifError.READ_FAILED.getErrorCode(), e.getMessage());
        }
        String sSignature = new String(signature, StandardCharsets.US_ASCII);
        boolean bGif = sSignature.equals("GIF87a") || sSignature.equals("GIF89a");
        throw new GifIOException((bGif ? GifError.OPEN_FAILED : GifError.NOT_GIF_FILE).getErrorCode(), null);
    }
}
