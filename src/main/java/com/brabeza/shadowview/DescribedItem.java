/*
 * Builds an item from a static table of three strings decoded once at class load: the constructor
 * fills the inherited names array with the first two, and getDescription resolves the third
 * through Messages.
 */
package com.brabeza.shadowview;

public class DescribedItem extends BaseItem {
  private static final String[] strings = {
      decode(""),
      decode(""),
      decode(""),
  };

  public DescribedItem() {
    names = new String[]{strings[0], strings[1]};
  }

  public String getDescription() {
    return Messages.getMessage(strings[2]);
  }

  // XORs every character with a repeating five-value key
  private static String decode(String str) {
    char[] chars = str.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      int key;
      switch (n % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 47;
          break;
      }
      // Index n picks its key by n % 5, so indices 0 and 5 both use 40 and index 7 uses 35.
      chars[n] ^= key;
    }
    return new String(chars).intern();
  }
}
