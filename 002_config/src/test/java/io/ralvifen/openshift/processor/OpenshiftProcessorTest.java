/*
 * Compiles a small annotated class in a temporary folder with the system compiler and
 * OpenshiftProcessor attached, then reads back the YAML that the processor wrote. It checks the
 * optional items: without S2iBuild and with expose false, only ImageStream, DeploymentConfig and
 * Service remain, in that order.
 */
package io.ralvifen.openshift.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import io.fabric8.kubernetes.api.model.HasMetadata;
import io.fabric8.kubernetes.api.model.KubernetesList;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenshiftProcessorTest {

  @Test
  void writesNoBuildConfigWithoutS2iBuildAndNoRouteUnlessExposed(@TempDir Path dir) throws Exception {
    // Empty labels and envVars plus a single port give the processor its smallest valid input,
    // since it reads the first port.
    Path source = Files.writeString(dir.resolve("Other.java"), "import io.ralvifen.kubernetes.annotation.*;\n"
        + "@io.ralvifen.openshift.annotation.OpenshiftApplication(name = \"other\", expose = false, replicas = 1,\n"
        + "  livenessProbe = @Probe(httpActionPath = \"/live\", initialDelaySeconds = 1, periodSeconds = 2, timeoutSeconds = 3),\n"
        + "  readinessProbe = @Probe(httpActionPath = \"/ready\", initialDelaySeconds = 1, periodSeconds = 2, timeoutSeconds = 3),\n"
        + "  labels = {}, ports = @Port(name = \"web\", containerPort = 9090), envVars = {})\n"
        + "class Other {}\n");
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
    // -d sends both the class files and the CLASS_OUTPUT resources into dir; call() returns false
    // on any compile or processor error.
    assertTrue(javac.getTask(null, files, null, List.of("-d", dir.toString(), "-processor", OpenshiftProcessor.class.getName()),
        null, files.getJavaFileObjects(source.toFile())).call());

    // This path matches the processor's fixed output path under the output folder.
    List<HasMetadata> items = new ObjectMapper(new YAMLFactory())
        .readValue(dir.resolve("META-INF/ralvifen/openshift.yml").toFile(), KubernetesList.class).getItems();
    assertEquals(List.of("ImageStream", "DeploymentConfig", "Service"), items.stream().map(HasMetadata::getKind).collect(Collectors.toList()));
  }
}
