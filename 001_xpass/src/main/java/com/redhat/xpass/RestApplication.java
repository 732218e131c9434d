package com.redhat.xpass;

import io.ralvifen.kubernetes.annotation.Env;
import io.ralvifen.kubernetes.annotation.Label;
import io.ralvifen.kubernetes.annotation.Port;
import io.ralvifen.kubernetes.annotation.Probe;
import io.ralvifen.openshift.annotation.OpenshiftApplication;
import io.ralvifen.s2i.annotation.S2iBuild;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Ralvifen reads these annotations at build time to generate the OpenShift manifests. Liveness
 * waits 60 seconds, longer than readiness, so a slow start is not killed. Both probes call
 * /actuator/health and fail after one second.
 */
@OpenshiftApplication(
  name = "springboot-ralvifen-annotation", 
  expose = true,
  replicas = 2,
  livenessProbe = @Probe(httpActionPath = "/actuator/health", initialDelaySeconds = 60, periodSeconds = 3, timeoutSeconds = 1),
  readinessProbe = @Probe(httpActionPath = "/actuator/health", initialDelaySeconds = 10, periodSeconds = 10, timeoutSeconds = 1),
  labels = {
   @Label(key = "runtimedb", value = "mysql"),
  },
  ports = {
   @Port(name = "http", containerPort = 8080),
   @Port(name = "https", containerPort = 8443),
   @Port(name = "jolokia", containerPort = 8778)
  },  
  envVars = {@Env(name = "ENV_VAR", value = "X_Y_Z")})
@S2iBuild(
  builderImage = "registry.access.redhat.com/openjdk/openjdk-11-rhel7:latest",
  buildEnvVars = @Env(name = "BUILD_EN_VAR", value = "A_B_C"))
@SpringBootApplication
public class RestApplication {

   public static void main( String[] args ) {
       SpringApplication.run(RestApplication.class, args);
   }
}
