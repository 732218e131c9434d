/*
 * Builds an Env from values held either on itself or on another EnvFluent passed in, so a nested
 * editor can collect the fields and still reuse this build step.
 */
package io.ralvifen.kubernetes.config;

import io.fabric8.kubernetes.api.builder.VisitableBuilder;

public class EnvBuilder extends EnvFluentImpl<EnvBuilder> implements VisitableBuilder<Env, EnvBuilder> {

  private final EnvFluent<?> fluent;

  public EnvBuilder(Env instance) {
    this(null, instance);
  }

  /**
   * Values set on fluent, such as a nested editor, are what build() reads.
   */
  public EnvBuilder(EnvFluent<?> fluent) {
    this.fluent = fluent != null ? fluent : this;
  }

  public EnvBuilder(EnvFluent<?> fluent, Env instance) {
    this(fluent);
    this.fluent.withName(instance.getName());
    this.fluent.withValue(instance.getValue());
  }

  public Env build() {
    // Reads through fluent rather than this, so values set on a nested editor are the ones built.
    return new Env(fluent.getName(), fluent.getValue());
  }
}
