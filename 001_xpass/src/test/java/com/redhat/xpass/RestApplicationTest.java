/*
 * Boots the whole Spring application on a random port and checks it from outside. The first test
 * covers the ping endpoint and actuator health over HTTP. The second reads back the OpenShift
 * manifest list that the annotation processor wrote onto the classpath at compile time, parses
 * that YAML into fabric8 model objects, and checks kinds, order, labels, the build image and
 * environment, replicas, ports and both probes against what the application class declares.
 */
package com.redhat.xpass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import io.fabric8.kubernetes.api.model.ContainerPort;
import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.HasMetadata;
import io.fabric8.kubernetes.api.model.KubernetesList;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.openshift.api.model.BuildConfig;
import io.fabric8.openshift.api.model.DeploymentConfig;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

/**
 * RANDOM_PORT starts a real server, so TestRestTemplate resolves relative paths like /rest/ping
 * against it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RestApplicationTest {

   @Autowired
   private TestRestTemplate rest;

   @Test
   void pingAndHealthAnswer() {
       assertEquals("PONG", rest.getForObject("/rest/ping", String.class));
       assertEquals("{\"status\":\"UP\"}", rest.getForObject("/actuator/health", String.class));
       // A POST to ping must come back 405, so the endpoint answers GET but not POST.
       assertEquals(HttpStatus.METHOD_NOT_ALLOWED, rest.postForEntity("/rest/ping", null, String.class).getStatusCode());
   }

   @Test
   void manifestsCarryTheAnnotations() throws Exception {
       List<HasMetadata> items = new ObjectMapper(new YAMLFactory())
           .readValue(getClass().getResource("/META-INF/ralvifen/openshift.yml"), KubernetesList.class).getItems();
       // The index positions used below depend on this exact order, which is the order in which
       // the processor appends items.
       assertEquals(List.of("ImageStream", "BuildConfig", "DeploymentConfig", "Service", "Route"),
           items.stream().map(HasMetadata::getKind).collect(Collectors.toList()));
       // Every manifest shares one metadata object, so the Route at index 4 also carries the
       // declared runtimedb label.
       assertEquals("mysql", items.get(4).getMetadata().getLabels().get("runtimedb"));

       BuildConfig build = (BuildConfig) items.get(1);
       assertEquals("registry.access.redhat.com/openjdk/openjdk-11-rhel7:latest", build.getSpec().getStrategy().getSourceStrategy().getFrom().getName());
       assertEquals(List.of(new EnvVar("BUILD_EN_VAR", "A_B_C", null)), build.getSpec().getStrategy().getSourceStrategy().getEnv());

       DeploymentConfig deployment = (DeploymentConfig) items.get(2);
       assertEquals(2, deployment.getSpec().getReplicas());
       var container = deployment.getSpec().getTemplate().getSpec().getContainers().get(0);
       assertEquals(List.of(8080, 8443, 8778), container.getPorts().stream().map(ContainerPort::getContainerPort).collect(Collectors.toList()));
       assertEquals(List.of(new EnvVar("ENV_VAR", "X_Y_Z", null)), container.getEnv());
       assertProbe(container.getLivenessProbe(), 60, 3);
       assertProbe(container.getReadinessProbe(), 10, 10);
   }

   /**
    * Both probes share the health path and a one-second timeout; only the delay and the period
    * differ between liveness and readiness.
    */
   private static void assertProbe(Probe probe, int initialDelaySeconds, int periodSeconds) {
       assertEquals("/actuator/health", probe.getHttpGet().getPath());
       assertEquals(initialDelaySeconds, probe.getInitialDelaySeconds());
       assertEquals(periodSeconds, probe.getPeriodSeconds());
       assertEquals(1, probe.getTimeoutSeconds());
   }
}
