/*
 * Immutable snapshot of image build settings that passes constructor arguments straight through to
 * getters; S2iBuildConfig extends it with builder-image fields.
 */
package io.ralvifen.kubernetes.config;

import java.util.Map;

public class ImageConfiguration {

  private final String project;
  /**
   * Stored without a copy, so later changes to the caller's map show through getAttributes.
   */
  private final Map<String, Object> attributes;
  /**
   * The Boolean flags can be null, which is distinct from false. autoLoadEnabled is a primitive,
   * so it is always true or false, and it is false when built from a fluent that never set it.
   */
  private final Boolean enabled;
  private final String registry;
  private final String group;
  private final String name;
  private final String version;
  private final String image;
  private final String dockerFile;
  private final Boolean autoBuildEnabled;
  private final Boolean autoPushEnabled;
  private final boolean autoLoadEnabled;

  public ImageConfiguration(String project, Map<String, Object> attributes, Boolean enabled, String registry, String group, String name, String version, String image, String dockerFile, Boolean autoBuildEnabled, Boolean autoPushEnabled, boolean autoLoadEnabled) {
    this.project = project;
    this.attributes = attributes;
    this.enabled = enabled;
    this.registry = registry;
    this.group = group;
    this.name = name;
    this.version = version;
    this.image = image;
    this.dockerFile = dockerFile;
    this.autoBuildEnabled = autoBuildEnabled;
    this.autoPushEnabled = autoPushEnabled;
    this.autoLoadEnabled = autoLoadEnabled;
  }

  public String getProject() {
    return this.project;
  }

  public Map<String, Object> getAttributes() {
    return this.attributes;
  }

  public Boolean getEnabled() {
    return this.enabled;
  }

  public String getRegistry() {
    return this.registry;
  }

  public String getGroup() {
    return this.group;
  }

  public String getName() {
    return this.name;
  }

  public String getVersion() {
    return this.version;
  }

  public String getImage() {
    return this.image;
  }

  public String getDockerFile() {
    return this.dockerFile;
  }

  public Boolean getAutoBuildEnabled() {
    return this.autoBuildEnabled;
  }

  public Boolean getAutoPushEnabled() {
    return this.autoPushEnabled;
  }

  public boolean isAutoLoadEnabled() {
    return this.autoLoadEnabled;
  }
}
