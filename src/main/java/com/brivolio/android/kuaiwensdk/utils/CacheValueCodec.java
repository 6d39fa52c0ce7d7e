/*
 * Encodes and reads the expiry prefix that FileCache puts on stored strings. Every saved value
 * gets a seven-day lifetime, and a prefixed value is expired once its save time plus lifetime has
 * passed. Reading strips the prefix. Values without a valid prefix are returned unchanged and
 * never expire.
 */
package com.brivolio.android.kuaiwensdk.utils;

final class CacheValueCodec
{
  // Zero-padded 13-digit save time, '-', lifetime in seconds and a space
  static String timestampPrefix()
  {
    String timestamp = System.currentTimeMillis() + "";
    while (timestamp.length() < 13)
      timestamp = "0" + timestamp;
    // For a clock reading of 42 ms this returns "0000000000042-604800 ", where 604800 seconds is
    // seven days.
    return timestamp + "-604800 ";
  }

  static String withTimestamp(String value)
  {
    return timestampPrefix() + value;
  }

  static boolean isTimestamped(byte[] data)
  {
    // Bytes 45 and 32 are ASCII '-' and space, so this needs the dash at index 13 and the first
    // space after index 14, leaving at least one lifetime digit.
    return (data != null) && (data.length > 15) && (data[13] == 45) && (indexOfSpace(data) > 14);
  }

  static byte[] copyRange(byte[] data, int from, int to)
  {
    int length = to - from;
    if (length < 0)
      throw new IllegalArgumentException(from + " > " + to);
    byte[] result = new byte[length];
    System.arraycopy(data, from, result, 0, Math.min(data.length - from, length));
    return result;
  }

  static int indexOfSpace(byte[] data)
  {
    for (int i = 0; i < data.length; i++)
      if (data[i] == 32)
        return i;
    return -1;
  }

  static boolean isExpired(String rawValue)
  {
    byte[] bytes = rawValue.getBytes();
    String[] splitValue = null;
    if (isTimestamped(bytes))
      splitValue = new String[] { new String(copyRange(bytes, 0, 13)), new String(copyRange(bytes, 14, indexOfSpace(bytes))) };
    String savedAt;
    long expiresAt;
    if ((splitValue != null) && (splitValue.length == 2))
    {
      savedAt = splitValue[0];
      while (savedAt.startsWith("0"))
        savedAt = savedAt.substring(1, savedAt.length());
      // A value saved at 42 ms with lifetime 604800 expires at 42 + 604,800,000 ms.
      expiresAt = Long.valueOf(savedAt).longValue() + Long.valueOf(splitValue[1]).longValue() * 1000L;
      if (System.currentTimeMillis() > expiresAt)
        return true;
    }
    return false;
  }

  static String stripTimestamp(String rawValue)
  {
    if ((rawValue != null) && (isTimestamped(rawValue.getBytes())))
      return rawValue.substring(rawValue.indexOf(' ') + 1, rawValue.length());
    return rawValue;
  }
}
