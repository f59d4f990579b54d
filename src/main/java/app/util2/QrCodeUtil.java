/*
 * Builds a square QR code bitmap with a logo drawn over its center. createQrCode encodes the text
 * with ZXing at high error correction and scales the logo to a square twice logoSize wide. It then
 * fills an ARGB pixel array with logo pixels inside the center square and black or white modules
 * elsewhere. createQrCodeWithDefaultSize uses 1000 pixels.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    private static int logoSize = 50;

    public static Bitmap createQrCode(String str, int matrixSize, Bitmap logo) {
        try {
            // The logo half-width is a tenth of the size: 1000 gives 100, so the logo covers 200
            // by 200 pixels in the center. The logo must be non-null, since its width and height
            // are read.
            logoSize = matrixSize / 10;
            // Error correction level H lets a reader recover the data even though the logo hides
            // the center modules.
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // 字符转码格式设置
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别设置
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 空白边距设置
            hst.put(EncodeHintType.MARGIN, 2);
            BitMatrix matrix = null;
            matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, matrixSize, matrixSize, hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            /**
             * 读取Logo图片
             */
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Each axis is stretched to exactly 2 * logoSize, so a logo that is not square is
            // distorted.
            float sx = (float) 2 * logoSize / logo.getWidth();
            float sy = (float) 2 * logoSize / logo.getHeight();
            m.setScale(sx, sy);// 设置缩放系数
            Bitmap bmp = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                    logo.getHeight(), m, false);

            /**
             * 生成二维码
             */
            int[] pixels = new int[matrixSize * matrixSize];
            for (int y = 0; y < matrixSize; y++) {
                for (int x = 0; x < matrixSize; x++) {
                    // The bounds are exclusive. With size 1000, x from 401 to 599 maps to logo
                    // columns 1 to 199, so column and row 0 of the scaled logo are never drawn.
                    if (x > halfW - logoSize && x < halfW + logoSize
                            && y > halfH - logoSize && y < halfH + logoSize) {
                        pixels[y * width + x] = bmp.getPixel(x - halfW + logoSize, y - halfH + logoSize);
                    } else {
                        if (matrix.get(x, y)) { // get返回二维码在指定位置上是否有黑块
                            pixels[y * matrixSize + x] = 0xff000000;// 黑块
                        } else {
                            pixels[y * matrixSize + x] = 0xffffffff;// 白块
                        }
                    }
                }
            }
            Bitmap qrcodeBitmap = Bitmap.createBitmap(matrixSize, matrixSize, Bitmap.Config.ARGB_8888);

            qrcodeBitmap.setPixels(pixels, 0, matrixSize, 0, 0, matrixSize, matrixSize);

            return qrcodeBitmap;
        } catch (WriterException e) {
            // An encoding failure is printed and null is returned.
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createQrCodeWithDefaultSize(String str, Bitmap logo) {
        return createQrCode(str, 1000, logo);
    }
}
