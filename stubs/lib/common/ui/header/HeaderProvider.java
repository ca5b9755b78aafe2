package lib.common.ui.header;

import android.graphics.Bitmap;

/**
 * Stand-in for an outside header library's interface (not served): a page that can reset its
 * header and give its header picture.
 */
public interface HeaderProvider {
    void resetHeader();

    Bitmap getHeaderBitmap();
}
