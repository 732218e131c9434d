/*
 * Mutable, chainable twin of ImageConfiguration. Each with-method stores one field and returns
 * this cast to A, and the getters read the values back so a builder can pass them to the
 * ImageConfiguration or S2iBuildConfig constructor. Nothing is validated or defaulted: unset
 * references stay null and autoLoadEnabled stays false. Equality and hashing cover all twelve
 * fields plus the superclass state, so two fluents with the same settings compare equal however
 * they were filled.
 */
package io.ralvifen.kubernetes.config;

import io.fabric8.kubernetes.api.builder.BaseFluent;

import java.util.Map;
import java.util.Objects;

/**
 * A is unbounded here, so the setter casts rely on each subclass passing its own type as A; any
 * other A makes the caller's next chained call fail with ClassCastException.
 */
public class ImageConfigurationFluentImpl<A> extends BaseFluent<A> {

  private String project;
  private Map<String, Object> attributes;
  private Boolean enabled;
  private String registry;
  private String group;
  private String name;
  private String version;
  private String image;
  private String dockerFile;
  private Boolean autoBuildEnabled;
  private Boolean autoPushEnabled;
  /**
   * Primitive, so it cannot express unset; it starts as false.
   */
  private boolean autoLoadEnabled;

  public String getProject() {
    return this.project;
  }

  @SuppressWarnings("unchecked")
  public A withProject(String project) {
    this.project = project;
    // Every setter follows this shape: assign the field, then return this as A for chaining.
    return (A)this;
  }

  public Map<String, Object> getAttributes() {
    return this.attributes;
  }

  @SuppressWarnings("unchecked")
  public A withAttributes(Map<String, Object> attributes) {
    // Keeps the caller's map itself, so later edits to that map change this fluent and any config
    // built from it.
    this.attributes = attributes;
    return (A)this;
  }

  public Boolean getEnabled() {
    return this.enabled;
  }

  @SuppressWarnings("unchecked")
  public A withEnabled(Boolean enabled) {
    this.enabled = enabled;
    return (A)this;
  }

  public String getRegistry() {
    return this.registry;
  }

  @SuppressWarnings("unchecked")
  public A withRegistry(String registry) {
    this.registry = registry;
    return (A)this;
  }

  public String getGroup() {
    return this.group;
  }

  @SuppressWarnings("unchecked")
  public A withGroup(String group) {
    this.group = group;
    return (A)this;
  }

  public String getName() {
    return this.name;
  }

  @SuppressWarnings("unchecked")
  public A withName(String name) {
    this.name = name;
    return (A)this;
  }

  public String getVersion() {
    return this.version;
  }

  @SuppressWarnings("unchecked")
  public A withVersion(String version) {
    this.version = version;
    return (A)this;
  }

  public String getImage() {
    return this.image;
  }

  @SuppressWarnings("unchecked")
  public A withImage(String image) {
    this.image = image;
    return (A)this;
  }

  public String getDockerFile() {
    return this.dockerFile;
  }

  @SuppressWarnings("unchecked")
  public A withDockerFile(String dockerFile) {
    this.dockerFile = dockerFile;
    return (A)this;
  }

  public Boolean getAutoBuildEnabled() {
    return this.autoBuildEnabled;
  }

  @SuppressWarnings("unchecked")
  public A withAutoBuildEnabled(Boolean autoBuildEnabled) {
    this.autoBuildEnabled = autoBuildEnabled;
    return (A)this;
  }

  public Boolean getAutoPushEnabled() {
    return this.autoPushEnabled;
  }

  @SuppressWarnings("unchecked")
  public A withAutoPushEnabled(Boolean autoPushEnabled) {
    this.autoPushEnabled = autoPushEnabled;
    return (A)this;
  }

  public boolean isAutoLoadEnabled() {
    return this.autoLoadEnabled;
  }

  @SuppressWarnings("unchecked")
  public A withAutoLoadEnabled(boolean autoLoadEnabled) {
    this.autoLoadEnabled = autoLoadEnabled;
    return (A)this;
  }

  /**
   * Requires exactly the same runtime class, so an S2iBuildConfigBuilder never equals a plain
   * ImageConfigurationFluentImpl with identical fields.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    ImageConfigurationFluentImpl that = (ImageConfigurationFluentImpl) o;
    if (project != null ? !project.equals(that.project) : that.project != null) return false;
    // Map equality compares entries, so two distinct maps with the same contents still match.
    if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
    if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
    if (registry != null ? !registry.equals(that.registry) : that.registry != null) return false;
    if (group != null ? !group.equals(that.group) : that.group != null) return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (version != null ? !version.equals(that.version) : that.version != null) return false;
    if (image != null ? !image.equals(that.image) : that.image != null) return false;
    if (dockerFile != null ? !dockerFile.equals(that.dockerFile) : that.dockerFile != null) return false;
    if (autoBuildEnabled != null ? !autoBuildEnabled.equals(that.autoBuildEnabled) : that.autoBuildEnabled != null) return false;
    if (autoPushEnabled != null ? !autoPushEnabled.equals(that.autoPushEnabled) : that.autoPushEnabled != null) return false;
    // Compared with != because the field is primitive and cannot be null.
    if (autoLoadEnabled != that.autoLoadEnabled) return false;
    return true;
  }

  public int hashCode() {
    // Objects.hash boxes autoLoadEnabled and folds in the superclass hash, covering the same
    // fields that equals compares.
    return Objects.hash(project, attributes, enabled, registry, group, name, version, image, dockerFile, autoBuildEnabled, autoPushEnabled, autoLoadEnabled, super.hashCode());
  }
}
