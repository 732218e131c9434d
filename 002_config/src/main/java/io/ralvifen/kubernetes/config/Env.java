/*
 * Immutable name and value pair that the processor turns into a Kubernetes EnvVar.
 */
package io.ralvifen.kubernetes.config;

public class Env {

  private final String name;
  private final String value;

  public Env(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return this.name;
  }

  public String getValue() {
    return this.value;
  }
}
