/*
 * Getter and chained-setter contract for an Env's name and value.
 */
package io.ralvifen.kubernetes.config;

public interface EnvFluent<A extends EnvFluent<A>> {

  String getName();

  A withName(String name);

  String getValue();

  A withValue(String value);
}
