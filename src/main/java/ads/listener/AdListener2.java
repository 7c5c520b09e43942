package ads.listener;

/**
 * A listener for ad lifecycle events.
 */
public interface AdListener2 {

  /**
   * Called when an ad is clicked.
   */
  void onAdClicked();

  /**
   * Called when an ad is closed.
   */
  void onAdClosed();

  /**
   * Called when an ad request failed.
   */
  void onAdFailedToLoad(int errorCode);

  /**
   * Called when an ad makes the user leave the application.
   */
  void onAdLeftApplication();

  /**
   * Called when an ad is loaded.
   */
  void onAdLoaded();

  /**
   * Called when an ad is opened.
   */
  void onAdOpened();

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
