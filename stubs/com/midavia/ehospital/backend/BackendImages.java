// Part of the small working replacement for the app's backend (see EhospitalBackend): the PNG
// images it serves: the share QR code (encoded with zxing core) and plain coloured pictures for
// the icon, banner, doctor and cover addresses named in the data file (/img/<name>.png).
package com.midavia.ehospital.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

final class BackendImages {
    private BackendImages() {
    }

    /** A QR code of text as a black-on-white PNG of size x size pixels. */
    static byte[] qrCode(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            byte[][] rows = new byte[height][width * 3];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    byte v = matrix.get(x, y) ? 0 : (byte) 0xFF;
                    rows[y][x * 3] = v;
                    rows[y][x * 3 + 1] = v;
                    rows[y][x * 3 + 2] = v;
                }
            }
            return png(width, height, rows);
        } catch (WriterException e) {
            throw new IllegalArgumentException("cannot encode QR code", e);
        }
    }

    /** A picture for an image name: a square in a colour taken from the name, with a darker frame. */
    static byte[] picture(String name, int size) {
        int hash = name.hashCode();
        int r = 96 + ((hash >>> 16) & 0x7F);
        int g = 96 + ((hash >>> 8) & 0x7F);
        int b = 96 + (hash & 0x7F);
        int frame = Math.max(1, size / 16);
        byte[][] rows = new byte[size][size * 3];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean edge = x < frame || y < frame || x >= size - frame || y >= size - frame;
                rows[y][x * 3] = (byte) (edge ? r / 2 : r);
                rows[y][x * 3 + 1] = (byte) (edge ? g / 2 : g);
                rows[y][x * 3 + 2] = (byte) (edge ? b / 2 : b);
            }
        }
        return png(size, size, rows);
    }

    /** An 8-bit RGB PNG of the given rows (3 bytes per pixel). */
    private static byte[] png(int width, int height, byte[][] rows) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                for (byte[] row : rows) {
                    deflate.write(0); // filter: none
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8);  // bit depth
            h.writeByte(2);  // colour type: RGB
            h.writeByte(0);  // compression
            h.writeByte(0);  // filter
            h.writeByte(0);  // no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(BackendRequest.UTF_8);
        d.writeInt(data.length);
        d.write(typeBytes);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
