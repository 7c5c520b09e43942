/*
 * Renders a string as a PDF417 barcode in a BitMatrix. encode checks the format, then applies any
 * hints to a PDF417 encoder and to a local margin and error-correction level. encodeLowLevel
 * builds the barcode and picks an orientation and an integer scale that fit the requested width
 * and height. toBitMatrix then copies the set modules into a matrix padded by the margin on every
 * side.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This class can render a PDF417 code as a bit matrix ({@link BitMatrix}).
 */
public final class PDF417Writer implements Writer {

  public PDF417Writer() {}

  /**
   * Builds an output of (row length + 2·margin) by (row count + 2·margin). Input row x is drawn at
   * output y = height − margin − 1 − x, so the first row lands at the bottom and the rows come out
   * vertically flipped.
   */
  private static BitMatrix toBitMatrix(byte[][] bitColumnMatrix, int margin) {
    BitMatrix bitMatrix = new BitMatrix(bitColumnMatrix[0].length + (margin * 2),
        bitColumnMatrix.length + (margin * 2));
    bitMatrix.clear();
    int startX = margin;
    int startY = bitMatrix.getHeight() - margin - 1;
    for (int x = 0; x < bitColumnMatrix.length; x++, startY--) {
      byte[] bitColumnArray = bitColumnMatrix[x];
      for (int y = 0; y < bitColumnMatrix[0].length; y++) {
        byte bit = bitColumnArray[y];
        if (bit == 1) {
          bitMatrix.set(y + startX, startY);
        }
      }
    }
    return bitMatrix;
  }

  private static BitMatrix encodeLowLevel(PDF417 encoder,
                                    String msg,
                                    int errorCorrectionLevel,
                                    int width,
                                    int height,
                                    int margin) throws WriterException {
    encoder.generateBarcodeLogic(msg, errorCorrectionLevel);
    // The base matrix stretches each module four times vertically, and the later rescale keeps
    // this same 1:4 ratio.
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    boolean rotated = false;
    // Rotates when the requested shape (tall if height > width) and the barcode's shape disagree.
    // For example, a 400×100 request with 20 rows of 100 columns compares false with false, so no
    // rotation happens.
    if ((height > width) != (originalScale[0].length < originalScale.length)) {
      originalScale = rotate(originalScale);
      rotated = true;
    }
    // The scale is the smaller of the two integer quotients. With the example above, 400/100 = 4
    // and 100/20 = 5, so the scale is 4.
    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    int scale;
    if (scaleX < scaleY) {
      scale = scaleX;
    } else {
      scale = scaleY;
    }
    // A scale of 0 or 1 keeps the base matrix, so the result can be larger than width×height.
    if (scale > 1) {
      byte[][] scaledMatrix =
          encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
      if (rotated) {
        scaledMatrix = rotate(scaledMatrix);
      }
      return toBitMatrix(scaledMatrix, margin);
    } else {
      return toBitMatrix(originalScale, margin);
    }
  }

  /**
   * Quarter turn: element [i][j] moves to [j][rows−1−i]. In a 2×3 matrix, row 0 column 2 moves to
   * row 2 column 1, giving a 3×2 result.
   */
  private static byte[][] rotate(byte[][] matrix) {
    int width = matrix[0].length;
    int height = matrix.length;
    byte[][] rotatedMatrix = new byte[width][height];
    for (int i = 0; i < matrix.length; i++) {
      int offset = matrix.length - i - 1;
      for (int j = 0; j < matrix[0].length; j++) {
        rotatedMatrix[j][offset] = matrix[i][j];
      }
    }
    return rotatedMatrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
      Map<EncodeHintType,?> hints) throws WriterException {

    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    // Default margin and error correction level
    int margin = 30;
    int errorCorrectionLevel = 2;

    // Each hint value is read through toString, so strings and boxed values both work. A
    // non-numeric margin or level makes parseInt throw NumberFormatException. An unknown
    // compaction name makes valueOf throw IllegalArgumentException. Boolean.valueOf turns anything
    // other than "true" (ignoring case) into false.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }

      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction
            .valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }

      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // Unlike the other hints, this one must be an actual Dimensions object, not text.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }

      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }

      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }

      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
  }
}
