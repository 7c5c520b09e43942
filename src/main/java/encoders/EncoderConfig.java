package encoders;

/** Builder for encoders. */
public interface EncoderConfig<T extends EncoderConfig<T>> {

  /** Registers an encoder for the given type. */
  <U> T registerEncoder(Class<U> uClass, com.google.firebase.encoders.ObjectEncoder<? super U> encoder);
}
