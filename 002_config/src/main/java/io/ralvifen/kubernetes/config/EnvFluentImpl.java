/*
 * Mutable holder for an Env's name and value whose setters return the concrete subclass type, so
 * that calls can chain.
 */
package io.ralvifen.kubernetes.config;

import io.fabric8.kubernetes.api.builder.BaseFluent;

import java.util.Objects;

public class EnvFluentImpl<A extends EnvFluent<A>> extends BaseFluent<A> implements EnvFluent<A> {

  private String name;
  private String value;

  public String getName() {
    return this.name;
  }

  @SuppressWarnings("unchecked")
  public A withName(String name) {
    this.name = name;
    // The cast holds when A is the runtime class, as with EnvBuilder extends
    // EnvFluentImpl<EnvBuilder>.
    return (A)this;
  }

  public String getValue() {
    return this.value;
  }

  @SuppressWarnings("unchecked")
  public A withValue(String value) {
    this.value = value;
    return (A)this;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // The superclass state is compared first, so two holders with equal fields can still be
    // unequal there.
    if (!super.equals(o)) return false;
    EnvFluentImpl that = (EnvFluentImpl) o;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (value != null ? !value.equals(that.value) : that.value != null) return false;
    return true;
  }

  public int hashCode() {
    return Objects.hash(name, value, super.hashCode());
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    // Null fields are left out: name "A" with value "1" prints {name:A,value:1}, and name alone
    // prints {name:A,}.
    if (name != null) { sb.append("name:"); sb.append(name + ","); }
    if (value != null) { sb.append("value:"); sb.append(value); }
    sb.append("}");
    return sb.toString();
  }
}
