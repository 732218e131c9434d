/*
 * Compile-time description of an OpenShift app: name, replicas, routing, probes, labels, ports and
 * env vars, all required because none has a default.
 */
package io.ralvifen.openshift.annotation;

import io.ralvifen.kubernetes.annotation.Env;
import io.ralvifen.kubernetes.annotation.Label;
import io.ralvifen.kubernetes.annotation.Port;
import io.ralvifen.kubernetes.annotation.Probe;

public @interface OpenshiftApplication {

  String name();

  boolean expose();

  int replicas();

  Probe livenessProbe();

  Probe readinessProbe();

  Label[] labels();

  Port[] ports();

  Env[] envVars();
}
