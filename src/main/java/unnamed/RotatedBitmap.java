/*
 * Pairs a bitmap with a rotation in degrees. From the pair it builds a Matrix that turns the
 * bitmap about its centre and places it inside the rotated bounds, and it reports the width and
 * height of those bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {
    private Bitmap mBitmap;
    private int rotation;

    public RotatedBitmap(Bitmap pBitmap) {
        this.mBitmap = pBitmap;
        this.rotation = 0;
    }

    public void setRotation(int pRotation) {
        this.rotation = pRotation;
    }

    public int getRotation() {
        return this.rotation;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public void setBitmap(Bitmap pBitmap) {
        this.mBitmap = pBitmap;
    }

    /**
     * For a 400x300 bitmap at 90, the matrix moves the centre (200,150) to the origin, rotates it
     * by 90 and moves it to (150,200), the centre of the rotated 300x400 bounds.
     */
    public Matrix createRotationMatrix() {
        Matrix matrix = new Matrix();
        // A rotation of 0 returns the identity matrix.
        if (this.rotation != 0) {
            int anchorX = this.mBitmap.getWidth() / 2;
            int anchorY = this.mBitmap.getHeight() / 2;
            matrix.preTranslate(-anchorX, -anchorY);
            matrix.postRotate(this.rotation);
            matrix.postTranslate(this.getWidth() / 2, this.getHeight() / 2);
        }

        return matrix;
    }

    public boolean isOrientationChanged() {
        // Integer division counts whole quarter turns: 90 and 270 give odd counts (true), 180
        // gives 2 (false), and 45 gives 0 (false).
        return this.rotation / 90 % 2 != 0;
    }

    /**
     * Width and height swap when the orientation changes. A 400x300 bitmap at 90 reports a
     * width of 300 and a height of 400.
     */
    public int getHeight() {
        return this.isOrientationChanged() ? this.mBitmap.getWidth() : this.mBitmap.getHeight();
    }

    public int getWidth() {
        return this.isOrientationChanged() ? this.mBitmap.getHeight() : this.mBitmap.getWidth();
    }
}
