/*
 * View-model map keys are plain class names, passed through unchanged.
 */
package keyutils;

/**
 * Keys of the Hilt view-model maps. The maps are LazyClassKeyMaps, which look a view model up by
 * its class name, so a key is the fully qualified class name itself.
 */
public final class KeyUtils {
  private KeyUtils() {}

  /**
   * encode("a.B") returns "a.B".
   */
  public static String encode(String className) {
    return className;
  }
}
