/*
 * Renders text as a black-and-white QR code bitmap of the requested size. The text is encoded with
 * the UTF-8 character set hint. Each module of the result is copied into a row-major ARGB pixel
 * array, and the array is loaded into a new bitmap. The method returns null for empty text, a
 * non-positive size or an encoding failure.
 */
package app.util2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 用于生成二维码图片
     *
     * @param url    需要生成二维码的文字、网址等
     * @param width  二维码宽度
     * @param height 二维码高度
     * @return 生成的二维码bitmap
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        try {
            if (TextUtils.isEmpty(url)) return null;
            if (url.length() < 1) return null;
            if (width <= 0 || height <= 0) return null;

            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /**
             * url：url
             * com.google.zxing.BarcodeFormat：编码类型
             * QR_CODE：二维码类型
             * width、height：宽、高
             * hst：设置参数
             */
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are stored row-major: with width 200, the point (3, 2) goes to index 2 × 200
            // + 3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //根据二维码生成矩阵设置所有像素点值颜色
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //ARGB值设置为pixels数组
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
