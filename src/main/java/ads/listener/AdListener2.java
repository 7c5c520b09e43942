package ads.listener;

/**
 * A listener for ad lifecycle events.
 */
public interface AdListener2 {

  /**
   * Called when an ad is clicked.
   */
  default void onAdClicked() {}

  /**
   * Called when an ad is closed.
   */
  default void onAdClosed() {}

  /**
   * Called when an ad request failed.
   */
  default void onAdFailedToLoad(int errorCode) {}

  /**
   * Called when an ad makes the user leave the application.
   */
  default void onAdLeftApplication() {}

  /**
   * Called when an ad is loaded.
   */
  default void onAdLoaded() {}

  /**
   * Called when an ad is opened.
   */
  default void onAdOpened() {}

  /**
   * Default no-op implementations of the listener methods.
   */
  final class AdListenerDefaults {
    /**
     * Each method ignores its arguments, including errorCode, and does nothing. An implementation
     * can call these for events it does not act on.
     */
    public static void onAdClicked(AdListener2 listener) {}

    public static void onAdClosed(AdListener2 listener) {}

    public static void onAdFailedToLoad(AdListener2 listener, int errorCode) {}

    public static void onAdLeftApplication(AdListener2 listener) {}

    public static void onAdLoaded(AdListener2 listener) {}

    public static void onAdOpened(AdListener2 listener) {}
  }

}
