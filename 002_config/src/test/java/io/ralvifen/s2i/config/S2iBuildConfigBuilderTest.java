/*
 * Exercises the builder's list operations on buildEnvVars (add, insert, edit, remove, copy,
 * equality and visiting) plus the error messages for edits that have no target.
 */
package io.ralvifen.s2i.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.ralvifen.kubernetes.config.Env;
import io.ralvifen.kubernetes.config.EnvBuilder;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class S2iBuildConfigBuilderTest {

  @Test
  void buildsEditsAndCopiesBuildEnvVars() {
    // Trace: A=1, then B=2 and C=3 give [A1,B2,C3]; editing A gives [A10,B2,C3]; inserting Z at 0
    // gives [Z0,A10,B2,C3]; removing B leaves [Z0,A10,C3].
    S2iBuildConfigBuilder builder = new S2iBuildConfigBuilder()
        .withBuilderImage("openjdk-11")
        .addNewBuildEnvVar().withName("A").withValue("1").endBuildEnvVar()
        .addToBuildEnvVars(new Env("B", "2"), new Env("C", "3"))
        .editMatchingBuildEnvVar(env -> "A".equals(env.getName())).withValue("10").and()
        .addToBuildEnvVars(0, new Env("Z", "0"))
        .removeFromBuildEnvVars(new Env("B", "2"))
        .withAutoDeployEnabled();
    // A round trip through build() and the instance constructor must keep every field, so the copy
    // equals the original builder.
    S2iBuildConfigBuilder copy = new S2iBuildConfigBuilder(builder.build());

    assertEquals(new S2iBuildConfigBuilder().withBuilderImage("openjdk-11")
        .withBuildEnvVars(new Env("Z", "0"), new Env("A", "10"), new Env("C", "3")).withAutoDeployEnabled(true), copy);
    assertEquals(builder, copy);
    assertEquals(builder.hashCode(), copy.hashCode());
  }

  @Test
  void editsOutsideTheListThrow() {
    S2iBuildConfigBuilder empty = new S2iBuildConfigBuilder();
    assertEquals("Can't edit first buildEnvVars. The list is empty.", assertThrows(RuntimeException.class, empty::editFirstBuildEnvVar).getMessage());
    assertEquals("Can't edit last buildEnvVars. The list is empty.", assertThrows(RuntimeException.class, empty::editLastBuildEnvVar).getMessage());
    S2iBuildConfigBuilder one = new S2iBuildConfigBuilder().addToBuildEnvVars(new Env("A", "1"));
    // Index 1 is past the end of a one-element list.
    assertEquals("Can't edit buildEnvVars. Index exceeds size.", assertThrows(RuntimeException.class, () -> one.editBuildEnvVar(1)).getMessage());
    assertEquals("Can't edit matching buildEnvVars. No match found.", assertThrows(RuntimeException.class, () -> one.editMatchingBuildEnvVar(env -> false)).getMessage());
  }

  @Test
  void withBuildEnvVarsReplacesWhatIsVisited() {
    AtomicInteger visited = new AtomicInteger();
    // The second withBuildEnvVars replaces the first list, so accept visits one EnvBuilder, not
    // two.
    new S2iBuildConfigBuilder().withBuildEnvVars(new Env("A", "1")).withBuildEnvVars(new Env("B", "2"))
        .accept(EnvBuilder.class, env -> visited.incrementAndGet());
    assertEquals(1, visited.get());
  }
}
