/*
 * Declares one metadata label as a key and value pair.
 */
package io.ralvifen.kubernetes.annotation;

public @interface Label {

  String key();

  String value();
}
