/*
 * Declares one container environment variable as a name and value pair.
 */
package io.ralvifen.kubernetes.annotation;

public @interface Env {

  String name();

  String value();
}
