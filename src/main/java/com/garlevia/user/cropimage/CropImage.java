/*
 * Runs a crop with no screen on a file path from the intent: onCreate decodes the file, wraps it
 * in a RotatedBitmap carrying the EXIF rotation, lets crop build the output through one matrix,
 * and compresses the result back over the input path. readRotation and crop hold no state, and
 * crop is package-visible.
 */
package com.garlevia.user.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.RotatedBitmap;

/**
 * Crops the image at the "vediocon-path" extra without showing a screen: the picture is turned
 * upright by its EXIF orientation, cut to the centred part of the "aspectX":"aspectY" aspect,
 * scaled to "outputX" x "outputY" when "scale" is set, and written back as JPEG over the same
 * file. The result is RESULT_OK with that path in "vediocon-path", or RESULT_CANCELED when the
 * image can't be read or written.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("vediocon-path");
        // A missing extra or an undecodable file cancels before any EXIF read or write.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            RotatedBitmap rotated = new RotatedBitmap(bitmap);
            rotated.setRotation(readRotation(path));
            // Missing extras default to 0 or false, which keeps the whole image at its own size.
            Bitmap cropped = crop(rotated, getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0),
                    getIntent().getBooleanExtra("scale", false), getIntent().getIntExtra("outputX", 0), getIntent().getIntExtra("outputY", 0));
            FileOutputStream outputStream = new FileOutputStream(path);
            // JPEG at quality 90, written in place, so the picture previously at that path is
            // replaced.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
            setResult(RESULT_OK, new Intent().putExtra("vediocon-path", path));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Degrees the picture must turn to stand upright, from its EXIF orientation (0 when it has
     * none).
     */
    private static int readRotation(String path) throws IOException {
        // Flipped and transposed orientations fall to the default and get no rotation.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Draws the centred part of the upright image that has the given aspect (the whole image
     * when either side of the aspect is 0), scaled to outputX x outputY when scale is set and
     * both are positive, else at its own size.
     */
    static Bitmap crop(RotatedBitmap rotated, int aspectX, int aspectY, boolean scale, int outputX, int outputY) {
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        // The tighter side keeps its full extent: e.g. 400 x 300 at 1:1 has 400*1 > 300*1, so
        // cropWidth = 300 * 1 / 1 = 300 and cropHeight stays 300.
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                cropWidth = height * aspectX / aspectY;
            } else {
                // Here the width is kept; e.g. 300 x 400 at 1:1 gives cropHeight = 300. Integer
                // division rounds down.
                cropHeight = width * aspectY / aspectX;
            }
        }
        // Scaling applies only when both output sizes are positive; otherwise the crop is drawn at
        // its own size.
        int outWidth = scale && outputX > 0 && outputY > 0 ? outputX : cropWidth;
        int outHeight = scale && outputX > 0 && outputY > 0 ? outputY : cropHeight;
        Matrix matrix = rotated.createRotationMatrix();
        // The crop window is centred: 400 x 300 cut to 300 wide moves left by (400 - 300) / 2 = 50
        // pixels.
        matrix.postTranslate(-(width - cropWidth) / 2f, -(height - cropHeight) / 2f);
        // The crop is then mapped onto the output, e.g. 300 x 300 to 200 x 200 scales by 2/3 on
        // each axis.
        matrix.postScale((float) outWidth / cropWidth, (float) outHeight / cropHeight);
        Bitmap cropped = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG smooths the scaled image; pixels mapped outside the new bitmap are
        // dropped.
        new Canvas(cropped).drawBitmap(rotated.getBitmap(), matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }
}
