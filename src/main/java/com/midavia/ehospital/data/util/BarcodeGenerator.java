/*
 * Turns text into a black-and-white Code 128 barcode bitmap. ZXing encodes the string into a bit
 * matrix, and each set bit becomes a black pixel and each clear bit a white one.
 */
package com.midavia.ehospital.data.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 条形码生成工具类
 * </pre>
 */
public class BarcodeGenerator {

    /**
     * 生成Code128条形码
     *
     * @param str      条形码内容
     * @param bmWidth  图片宽度
     * @param bmHeight 图片高度
     * @return 条形码图片，内容为空或生成失败时返回null
     */
    public static Bitmap createCode128Bitmap(String str, int bmWidth, int bmHeight) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The hints ask ZXing to encode the text as UTF-8 and pass the highest error-correction
        // level.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 指定纠错等级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // 生成条形码的bitMatrix值
            BitMatrix bitMatrix = writer.encode(str, BarcodeFormat
                    .CODE_128, bmWidth, bmHeight, hints);
            // 生成条形码
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are laid out row by row: with a matrix width of 300, row 2 starts at index
            // 600, and pixel (5, 2) sits at 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The bitmap takes the matrix's own width and height, which ZXing may make larger than
            // the requested size when the content needs more room.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
