/*
 * Builds S2iBuildConfig values fluently by holding a builder image, an auto-deploy flag and a list
 * of build environment variables on top of the image settings inherited from
 * ImageConfigurationFluentImpl. Environment variables are stored as EnvBuilder objects, and every
 * list change is mirrored in the inherited _visitables map under the key "buildEnvVars" so both
 * views keep the same entries. Nested editors returned by addNew and edit methods collect changes
 * to one Env and, when and() is called, write the built Env back through setToBuildEnvVars at
 * their stored index, where -1 means append.
 */
package io.ralvifen.s2i.config;

import io.ralvifen.kubernetes.config.Env;
import io.ralvifen.kubernetes.config.EnvBuilder;
import io.ralvifen.kubernetes.config.EnvFluentImpl;
import io.ralvifen.kubernetes.config.ImageConfigurationFluentImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The type parameter A is the concrete fluent type, so every setter casts this to A and chained
 * calls keep the subclass type.
 */
public class S2iBuildConfigFluentImpl<A extends S2iBuildConfigFluent<A>> extends ImageConfigurationFluentImpl<A> implements S2iBuildConfigFluent<A> {

  public S2iBuildConfigFluentImpl() {
  }

  /**
   * Copies every property of instance through the matching with setters, the inherited image
   * fields as well as the three declared here, so the copy goes through the same wrapping and
   * mirroring as later calls.
   */
  public S2iBuildConfigFluentImpl(S2iBuildConfig instance) {
    this.withProject(instance.getProject());

    this.withAttributes(instance.getAttributes());

    this.withEnabled(instance.getEnabled());

    this.withRegistry(instance.getRegistry());

    this.withGroup(instance.getGroup());

    this.withName(instance.getName());

    this.withVersion(instance.getVersion());

    this.withImage(instance.getImage());

    this.withDockerFile(instance.getDockerFile());

    this.withAutoBuildEnabled(instance.getAutoBuildEnabled());

    this.withAutoPushEnabled(instance.getAutoPushEnabled());

    this.withAutoLoadEnabled(instance.isAutoLoadEnabled());

    this.withBuilderImage(instance.getBuilderImage());

    this.withBuildEnvVars(instance.getBuildEnvVars());

    this.withAutoDeployEnabled(instance.getAutoDeployEnabled());

  }

  private String builderImage;
  /**
   * Holds builders rather than built Env objects so that entries can still be edited in place;
   * starts empty, but the add methods still recreate it if it has been set to null.
   */
  private ArrayList<EnvBuilder> buildEnvVars = new ArrayList<EnvBuilder>();
  private Boolean autoDeployEnabled;

  public String getBuilderImage() {
    return this.builderImage;
  }

  @SuppressWarnings("unchecked")
  public A withBuilderImage(String builderImage) {
    this.builderImage = builderImage;
    return (A)this;
  }

  public Boolean hasBuilderImage() {
    return this.builderImage != null;
  }

  @SuppressWarnings("unchecked")
  public A withBuildEnvVars(io.ralvifen.kubernetes.config.Env... buildEnvVars) {
    if (this.buildEnvVars != null) {
      this.buildEnvVars.clear();
      _visitables.remove("buildEnvVars");
    }
    if (buildEnvVars != null) {
      for (io.ralvifen.kubernetes.config.Env item : buildEnvVars) {
        this.addToBuildEnvVars(item);
      }
    }
    return (A)this;
  }

/**
 * This method is deprecated. Use the buildBuildEnvVars() method instead.
 * @return The built buildEnvVars.
 */
@Deprecated
  public io.ralvifen.kubernetes.config.Env[] getBuildEnvVars() {
    // Builds a fresh Env from each stored builder, so changes to the returned array do not reach
    // the stored builders; with no entries it returns an empty array, never null.
    int size = buildEnvVars != null ? buildEnvVars.size() : 0;
    io.ralvifen.kubernetes.config.Env[] result = new io.ralvifen.kubernetes.config.Env[size];
    if (size == 0) {
      return result;
    }
    int index = 0;
    for (io.fabric8.kubernetes.api.builder.VisitableBuilder<? extends io.ralvifen.kubernetes.config.Env,?> builder : buildEnvVars) {
      result[index++] = builder.build();
    }
    return result;
  }

  public io.ralvifen.kubernetes.config.Env[] buildBuildEnvVars() {
    int size = buildEnvVars != null ? buildEnvVars.size() : 0;
    io.ralvifen.kubernetes.config.Env[] result = new io.ralvifen.kubernetes.config.Env[size];
    if (size == 0) {
      return result;
    }
    int index = 0;
    for (io.fabric8.kubernetes.api.builder.VisitableBuilder<? extends io.ralvifen.kubernetes.config.Env,?> builder : buildEnvVars) {
      result[index++] = builder.build();
    }
    return result;
  }

  public io.ralvifen.kubernetes.config.Env buildBuildEnvVar(Integer index) {
    // Relies on ArrayList.get, so an index outside zero to size minus one throws
    // IndexOutOfBoundsException; the first and last variants below throw the same way on an empty
    // list.
    return this.buildEnvVars.get(index).build();
  }

  public io.ralvifen.kubernetes.config.Env buildFirstBuildEnvVar() {
    return this.buildEnvVars.get(0).build();
  }

  public io.ralvifen.kubernetes.config.Env buildLastBuildEnvVar() {
    return this.buildEnvVars.get(buildEnvVars.size() - 1).build();
  }

  public io.ralvifen.kubernetes.config.Env buildMatchingBuildEnvVar(java.util.function.Predicate<io.ralvifen.kubernetes.config.EnvBuilder> predicate) {
    // Returns the first builder in list order that satisfies predicate, built into an Env, or null
    // when none does.
    for (io.ralvifen.kubernetes.config.EnvBuilder item : buildEnvVars) {
      if (predicate.test(item)) {
        return item.build();
      }
    }
    return null;
  }

  public Boolean hasMatchingBuildEnvVar(java.util.function.Predicate<io.ralvifen.kubernetes.config.EnvBuilder> predicate) {
    for (io.ralvifen.kubernetes.config.EnvBuilder item : buildEnvVars) {
      if (predicate.test(item)) {
        return true;
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  public A addToBuildEnvVars(Integer index,io.ralvifen.kubernetes.config.Env item) {
    if (this.buildEnvVars == null) {this.buildEnvVars = new java.util.ArrayList<io.ralvifen.kubernetes.config.EnvBuilder>();}
    io.ralvifen.kubernetes.config.EnvBuilder builder = new io.ralvifen.kubernetes.config.EnvBuilder(item);
    // A negative index means append: with three entries, index -1 inserts at position 3. A
    // non-negative index larger than the size makes ArrayList.add throw.
    _visitables.get("buildEnvVars").add(index >= 0 ? index : _visitables.get("buildEnvVars").size(), builder);
    this.buildEnvVars.add(index >= 0 ? index : buildEnvVars.size(), builder);
    return (A)this;
  }

  @SuppressWarnings("unchecked")
  public A setToBuildEnvVars(Integer index,io.ralvifen.kubernetes.config.Env item) {
    if (this.buildEnvVars == null) {this.buildEnvVars = new java.util.ArrayList<io.ralvifen.kubernetes.config.EnvBuilder>();}
    io.ralvifen.kubernetes.config.EnvBuilder builder = new io.ralvifen.kubernetes.config.EnvBuilder(item);
    // Out-of-range or negative indexes append instead of failing. With two entries, index 5 adds
    // at position 2 and index 1 replaces the second entry. The list and its _visitables mirror are
    // checked separately, each against its own size.
    if (index < 0 || index >= _visitables.get("buildEnvVars").size()) {
      _visitables.get("buildEnvVars").add(builder);
    } else {
      _visitables.get("buildEnvVars").set(index, builder);
    }
    if (index < 0 || index >= buildEnvVars.size()) {
      buildEnvVars.add(builder);
    } else {
      buildEnvVars.set(index, builder);
    }
    return (A)this;
  }

  @SuppressWarnings("unchecked")
  public A addToBuildEnvVars(io.ralvifen.kubernetes.config.Env... items) {
    if (this.buildEnvVars == null) {this.buildEnvVars = new java.util.ArrayList<io.ralvifen.kubernetes.config.EnvBuilder>();}
    for (io.ralvifen.kubernetes.config.Env item : items) {
      io.ralvifen.kubernetes.config.EnvBuilder builder = new io.ralvifen.kubernetes.config.EnvBuilder(item);
      _visitables.get("buildEnvVars").add(builder);
      this.buildEnvVars.add(builder);
    }
    return (A)this;
  }

  @SuppressWarnings("unchecked")
  public A addAllToBuildEnvVars(Collection<io.ralvifen.kubernetes.config.Env> items) {
    if (this.buildEnvVars == null) {this.buildEnvVars = new java.util.ArrayList<io.ralvifen.kubernetes.config.EnvBuilder>();}
    for (io.ralvifen.kubernetes.config.Env item : items) {
      io.ralvifen.kubernetes.config.EnvBuilder builder = new io.ralvifen.kubernetes.config.EnvBuilder(item);
      _visitables.get("buildEnvVars").add(builder);
      this.buildEnvVars.add(builder);
    }
    return (A)this;
  }

  @SuppressWarnings("unchecked")
  public A removeFromBuildEnvVars(io.ralvifen.kubernetes.config.Env... items) {
    for (io.ralvifen.kubernetes.config.Env item : items) {
      // Removal wraps item in a new EnvBuilder and relies on List.remove, so it matches a stored
      // entry only through EnvBuilder equality, never identity, and removes at most one equal
      // entry per item.
      io.ralvifen.kubernetes.config.EnvBuilder builder = new io.ralvifen.kubernetes.config.EnvBuilder(item);
      _visitables.get("buildEnvVars").remove(builder);
      if (this.buildEnvVars != null) {
        this.buildEnvVars.remove(builder);
      }
    }
    return (A)this;
  }

  @SuppressWarnings("unchecked")
  public A removeAllFromBuildEnvVars(Collection<io.ralvifen.kubernetes.config.Env> items) {
    for (io.ralvifen.kubernetes.config.Env item : items) {
      io.ralvifen.kubernetes.config.EnvBuilder builder = new io.ralvifen.kubernetes.config.EnvBuilder(item);
      _visitables.get("buildEnvVars").remove(builder);
      if (this.buildEnvVars != null) {
        this.buildEnvVars.remove(builder);
      }
    }
    return (A)this;
  }

  @SuppressWarnings("unchecked")
  public A removeMatchingFromBuildEnvVars(Predicate<EnvBuilder> predicate) {
    if (buildEnvVars == null) return (A) this;
    // Removes through the iterator so that deleting while looping does not throw
    // ConcurrentModificationException; each removed builder is also taken out of the _visitables
    // list.
    java.util.Iterator<EnvBuilder> each = buildEnvVars.iterator();
    List visitables = _visitables.get("buildEnvVars");
    while (each.hasNext()) {
      io.ralvifen.kubernetes.config.EnvBuilder builder = each.next();
      if (predicate.test(builder)) {
        visitables.remove(builder);
        each.remove();
      }
    }
    return (A) this;
  }

  public Boolean hasBuildEnvVars() {
    return buildEnvVars != null && !buildEnvVars.isEmpty();
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> addNewBuildEnvVar() {
    return new BuildEnvVarsNestedImpl();
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> addNewBuildEnvVarLike(io.ralvifen.kubernetes.config.Env item) {
    // Seeds the nested editor from item with index -1, so and() appends a new entry instead of
    // replacing one.
    return new BuildEnvVarsNestedImpl(-1, item);
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> setNewBuildEnvVarLike(Integer index,io.ralvifen.kubernetes.config.Env item) {
    return new BuildEnvVarsNestedImpl(index, item);
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> editBuildEnvVar(Integer index) {
    // Throws when index is not below the size: with two entries, index 2 fails here. Otherwise the
    // current entry is built and handed to a nested editor that replaces it at the same index.
    if (buildEnvVars.size() <= index) throw new RuntimeException("Can't edit buildEnvVars. Index exceeds size.");
    return setNewBuildEnvVarLike(index, buildBuildEnvVar(index));
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> editFirstBuildEnvVar() {
    if (buildEnvVars.size() == 0) throw new RuntimeException("Can't edit first buildEnvVars. The list is empty.");
    return setNewBuildEnvVarLike(0, buildBuildEnvVar(0));
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> editLastBuildEnvVar() {
    int index = buildEnvVars.size() - 1;
    if (index < 0) throw new RuntimeException("Can't edit last buildEnvVars. The list is empty.");
    return setNewBuildEnvVarLike(index, buildBuildEnvVar(index));
  }

  public S2iBuildConfigFluent.BuildEnvVarsNested<A> editMatchingBuildEnvVar(java.util.function.Predicate<io.ralvifen.kubernetes.config.EnvBuilder> predicate) {
    // Finds the first matching position; when no builder matches, index stays -1 and the method
    // throws instead of appending.
    int index = -1;
    for (int i=0;i<buildEnvVars.size();i++) {
      if (predicate.test(buildEnvVars.get(i))) {
        index = i;
        break;
      }
    }
    if (index < 0) throw new RuntimeException("Can't edit matching buildEnvVars. No match found.");
    return setNewBuildEnvVarLike(index, buildBuildEnvVar(index));
  }

  public Boolean getAutoDeployEnabled() {
    return this.autoDeployEnabled;
  }

  @SuppressWarnings("unchecked")
  public A withAutoDeployEnabled(Boolean autoDeployEnabled) {
    this.autoDeployEnabled = autoDeployEnabled;
    return (A)this;
  }

  public Boolean hasAutoDeployEnabled() {
    return this.autoDeployEnabled != null;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires exactly the same runtime class and equal inherited fields before comparing the
    // three fields declared here; the lists are compared element by element through EnvBuilder
    // equality.
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    S2iBuildConfigFluentImpl that = (S2iBuildConfigFluentImpl) o;
    if (builderImage != null ? !builderImage.equals(that.builderImage) : that.builderImage != null) return false;
    if (buildEnvVars != null ? !buildEnvVars.equals(that.buildEnvVars) : that.buildEnvVars != null) return false;
    if (autoDeployEnabled != null ? !autoDeployEnabled.equals(that.autoDeployEnabled) : that.autoDeployEnabled != null) return false;
    return true;
  }

  public int hashCode() {
    // Combines this class's fields with the inherited hash so that objects equal under equals also
    // hash alike.
    return Objects.hash(builderImage, buildEnvVars, autoDeployEnabled, super.hashCode());
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    if (builderImage != null) { sb.append("builderImage:"); sb.append(builderImage + ","); }
    if (buildEnvVars != null && !buildEnvVars.isEmpty()) { sb.append("buildEnvVars:"); sb.append(buildEnvVars + ","); }
    if (autoDeployEnabled != null) { sb.append("autoDeployEnabled:"); sb.append(autoDeployEnabled); }
    sb.append("}");
    return sb.toString();
  }

  @SuppressWarnings("unchecked")
  public A withAutoDeployEnabled() {
    // Shortcut that sets the flag to true.
    return withAutoDeployEnabled(true);
  }

  /**
   * Edits one Env for the enclosing builder; index is the position to write back to, with -1
   * meaning append.
   */
  class BuildEnvVarsNestedImpl<N> extends EnvFluentImpl<S2iBuildConfigFluent.BuildEnvVarsNested<N>> implements S2iBuildConfigFluent.BuildEnvVarsNested<N>, io.fabric8.kubernetes.api.builder.Nested<N> {

    BuildEnvVarsNestedImpl(Integer index, io.ralvifen.kubernetes.config.Env item) {
      this.index = index;
      // The builder is seeded with the fields of item and also receives this nested object, so the
      // editor starts from a copy of the existing entry.
      this.builder = new EnvBuilder(this, item);
    }

    BuildEnvVarsNestedImpl() {
      this.index = -1;
      this.builder = new EnvBuilder(this);
    }

    io.ralvifen.kubernetes.config.EnvBuilder builder;
    Integer index;

    public N and() {
      // Builds the edited Env, stores it through setToBuildEnvVars, and returns the enclosing
      // builder cast to N so the outer chain can continue.
      return (N) S2iBuildConfigFluentImpl.this.setToBuildEnvVars(index, builder.build());
    }

    public N endBuildEnvVar() {
      // Alias for and() that names the nested section being closed.
      return and();
    }

  }
}
