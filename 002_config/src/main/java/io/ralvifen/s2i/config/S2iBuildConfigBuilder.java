/*
 * Collects S2iBuildConfig fields through inherited fluent setters and turns them into a config
 * with build(); the instance constructor hands an existing config to the superclass to prefill
 * them.
 */
package io.ralvifen.s2i.config;

import io.fabric8.kubernetes.api.builder.VisitableBuilder;

public class S2iBuildConfigBuilder extends S2iBuildConfigFluentImpl<S2iBuildConfigBuilder> implements VisitableBuilder<S2iBuildConfig, S2iBuildConfigBuilder> {

  public S2iBuildConfigBuilder() {
  }

  public S2iBuildConfigBuilder(S2iBuildConfig instance) {
    super(instance);
  }

  public S2iBuildConfig build() {
    return new S2iBuildConfig(getProject(), getAttributes(), getEnabled(), getRegistry(), getGroup(), getName(), getVersion(), getImage(), getDockerFile(), getAutoBuildEnabled(), getAutoPushEnabled(), isAutoLoadEnabled(), getBuilderImage(), buildBuildEnvVars(), getAutoDeployEnabled());
  }
}
