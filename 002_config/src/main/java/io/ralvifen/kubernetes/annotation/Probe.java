/*
 * Declares an HTTP GET probe: path plus delay, period and timeout seconds.
 */
package io.ralvifen.kubernetes.annotation;

public @interface Probe {

  String httpActionPath();

  int initialDelaySeconds();

  int periodSeconds();

  int timeoutSeconds();
}
