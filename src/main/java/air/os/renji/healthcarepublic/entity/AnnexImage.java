/*
 * Pairs a string baseBit with a Bitmap; neither is derived from the other here, so callers keep
 * them in step.
 */
package air.os.renji.healthcarepublic.entity;

import android.graphics.Bitmap;

public class AnnexImage {
    private String baseBit;
    private Bitmap bitmap;

    public String getBaseBit() {
        return baseBit;
    }

    public void setBaseBit(String baseBit) {
        this.baseBit = baseBit;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
