/*
 * Decodes a single PDF417 barcode with ZXing. The detector finds candidate corner points, and each
 * candidate is decoded with codeword widths estimated from those points. The first decoded result
 * is returned, carrying the text, raw bytes, corner points, error-correction level and any PDF417
 * metadata.
 */
package app.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PDF417Reader implements Reader {

	// Takes the widest horizontal span between paired corner points. Spans of the second pair in
	// each group are scaled by 17/18 with integer division, so 180 becomes 170, and pairs
	// measuring 90 and 180 give 170.
	private static int maxCodewordWidth(ResultPoint[] p) {
		return Math.max(Math.max(pixelDistance(p[0], p[4]), pixelDistance(p[6], p[2]) * 17 / 18),
				Math.max(pixelDistance(p[1], p[5]), pixelDistance(p[7], p[3]) * 17 / 18));
	}

	private static int minCodewordWidth(ResultPoint[] p) {
		return Math.min(Math.min(minPixelDistance(p[0], p[4]), minPixelDistance(p[6], p[2]) * 17 / 18),
				Math.min(minPixelDistance(p[1], p[5]), minPixelDistance(p[7], p[3]) * 17 / 18));
	}

	// Only the x-axis difference is measured, truncated to an int, and a missing point yields 0,
	// which cannot raise the maximum.
	private static int pixelDistance(ResultPoint a, ResultPoint b) {
		if (a != null && b != null) {
			return (int) Math.abs(a.getX() - b.getX());
		}
		return 0;
	}

	private static int minPixelDistance(ResultPoint a, ResultPoint b) {
		if (a != null && b != null) {
			return (int) Math.abs(a.getX() - b.getX());
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
		return decode(image, null);
	}

	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException,
			FormatException, ChecksumException {

		// Detection runs with multiple set to false. A null, empty or null-first result array
		// becomes NotFoundException.
		Result[] result = decodeMultiple(image, hints, false);

		if (result == null || result.length == 0 || result[0] == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		return result[0];
	}

	@Override
	public void reset() {
		// nothing needs to be reset
	}

	private static Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple)
			throws NotFoundException, FormatException, ChecksumException {

		List results = new ArrayList();
		PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
		// Each point array needs at least eight entries, and indices 4 to 7 go to the scanning
		// decoder along with the width bounds.
		for (ResultPoint[] points : detectorResult.getPoints()) {

			DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
					points[4], points[5], points[6], points[7], minCodewordWidth(points), maxCodewordWidth(points));

			Result result = new Result(decoderResult.getText(), decoderResult
					.getRawBytes(), points, BarcodeFormat.PDF_417);

			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());

			// The decoder's extra object is cast to PDF417 metadata and attached only when
			// present.
			PDF417ResultMetadata pdf = (PDF417ResultMetadata) decoderResult.getOther();

			if (pdf != null) {
				result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf);
			}

			results.add(result);

		}

		return (Result[]) results.toArray(new Result[results.size()]);
	}

}
