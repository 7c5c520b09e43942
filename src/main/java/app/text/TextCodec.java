/*
 * Converts strings to and from bytes as ASCII and UTF-8. The ASCII conversions and UTF-8 encoding
 * wrap the checked encoding exception in a RuntimeException. UTF-8 decoding applies the shared
 * error action and reports bad input as an InvalidDataException.
 */
package app.text;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class TextCodec {
  public static CodingErrorAction strictErrorAction = CodingErrorAction.REPORT;
  
  public static byte[] toAscii(String text) {
    try {
      return text.getBytes("ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
  
  public static String fromAscii(byte[] buffer, int offset, int length) {
    try {
      return new String(buffer, offset, length, "ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Mark and reset put the buffer's position back after a successful decode, so the caller can
   * read the same bytes again. Code 1007 is the WebSocket close code for payload data that does
   * not match its declared type.
   */
  public static String decodeUtf8(ByteBuffer buf) throws InvalidDataException {
    CharsetDecoder df = Charset.forName("UTF8").newDecoder();
    df.onMalformedInput(strictErrorAction);
    df.onUnmappableCharacter(strictErrorAction);
    
    try {
      ((Buffer) buf).mark();
      String b = df.decode(buf).toString();
      ((Buffer) buf).reset();
      return b;
    } catch (CharacterCodingException e) {
      throw new InvalidDataException(1007, e);
    }
  }
  
  public static byte[] encodeUtf8(String string) {
    try {
      return string.getBytes("UTF8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
  
}
