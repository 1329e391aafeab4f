package com.prisavan.alevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.ui.activity.WebAdsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code helpers over zxing core: save a QR bitmap as a picture, and read the code in one.
 */
public class ZXingUtils {

    private ZXingUtils() {
    }

    /**
     * Writes the bitmap as a PNG under UserConstants.SAVE_IMG_PATH and tells the user whether it
     * was saved.
     *
     * @return the saved file, or null when it could not be written
     */
    public static File saveQRcodeBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, R.string.picture_save_fail, Toast.LENGTH_SHORT).show();
            return null;
        }
        File dir = new File(UserConstants.SAVE_IMG_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(context, R.string.picture_save_fail, Toast.LENGTH_SHORT).show();
            return null;
        }
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
            Toast.makeText(context, context.getString(R.string.picture_save_to) + " " + file.getAbsolutePath(),
                    Toast.LENGTH_SHORT).show();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            Toast.makeText(context, R.string.picture_save_fail, Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads the QR code in the bitmap. A web address opens in WebAdsActivity, other text is shown
     * as a toast; no code found shows R.string.scan_no_result.
     *
     * @return the decoded text, or null when none was found
     */
    public static String parseQRcodeBitmap(Context context, Bitmap bitmap) {
        String text = decode(bitmap);
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, R.string.scan_no_result, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            WebAdsActivity.start(context, text, context.getString(R.string.captuer_scan), "");
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
        return text;
    }

    /**
     * @return the text of the QR code in the bitmap, or null when there is none
     */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            // ChecksumException / FormatException: a code was seen but could not be read.
            return null;
        }
    }
}
