/*
 * Declares a named container port, which also becomes a service port.
 */
package io.ralvifen.kubernetes.annotation;

public @interface Port {

  String name();

  int containerPort();
}
