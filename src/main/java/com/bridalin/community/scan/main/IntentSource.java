package com.bridalin.community.scan.main;

/**
 * From where an {@link android.content.Intent} was started.
 */
enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE,
}
