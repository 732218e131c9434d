/*
 * Nested editor type for one build env var; endBuildEnvVar returns to the parent fluent.
 */
package io.ralvifen.s2i.config;

import io.fabric8.kubernetes.api.builder.Nested;
import io.ralvifen.kubernetes.config.EnvFluent;

public interface S2iBuildConfigFluent<A extends S2iBuildConfigFluent<A>> {

  interface BuildEnvVarsNested<N> extends Nested<N>, EnvFluent<BuildEnvVarsNested<N>> {

    N endBuildEnvVar();
  }
}
