/*
 * Extends the image settings with a builder image, build env vars and an auto-deploy flag, all
 * stored as given and exposed through getters.
 */
package io.ralvifen.s2i.config;

import io.ralvifen.kubernetes.config.Env;
import io.ralvifen.kubernetes.config.ImageConfiguration;

import java.util.Map;

public class S2iBuildConfig extends ImageConfiguration {

  private final String builderImage;
  /**
   * The array is kept by reference and returned as is, so writes into it change this config.
   */
  private final Env[] buildEnvVars;
  /**
   * A Boolean, so null means never set rather than false.
   */
  private final Boolean autoDeployEnabled;

  public S2iBuildConfig(String project, Map<String, Object> attributes, Boolean enabled, String registry, String group, String name, String version, String image, String dockerFile, Boolean autoBuildEnabled, Boolean autoPushEnabled, boolean autoLoadEnabled, String builderImage, Env[] buildEnvVars, Boolean autoDeployEnabled) {
    super(project, attributes, enabled, registry, group, name, version, image, dockerFile, autoBuildEnabled, autoPushEnabled, autoLoadEnabled);
    this.builderImage = builderImage;
    this.buildEnvVars = buildEnvVars;
    this.autoDeployEnabled = autoDeployEnabled;
  }

  public String getBuilderImage() {
    return this.builderImage;
  }

  public Env[] getBuildEnvVars() {
    return this.buildEnvVars;
  }

  public Boolean getAutoDeployEnabled() {
    return this.autoDeployEnabled;
  }
}
