/*
 * Runs inside javac. For each class carrying OpenshiftApplication, it reads that annotation and an
 * optional S2iBuild, builds a fabric8 KubernetesList with manifests(), and writes it as YAML
 * through the Filer into the class output. manifests() derives one shared metadata, a selector and
 * the port lists, then appends ImageStream, BuildConfig, DeploymentConfig, Service and Route in
 * that fixed order, skipping BuildConfig without S2iBuild and Route unless expose is set.
 */
package io.ralvifen.openshift.processor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import io.fabric8.kubernetes.api.model.ContainerPort;
import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.IntOrString;
import io.fabric8.kubernetes.api.model.KubernetesList;
import io.fabric8.kubernetes.api.model.KubernetesListBuilder;
import io.fabric8.kubernetes.api.model.ObjectMeta;
import io.fabric8.kubernetes.api.model.ObjectMetaBuilder;
import io.fabric8.kubernetes.api.model.ServiceBuilder;
import io.fabric8.kubernetes.api.model.ServicePort;
import io.fabric8.openshift.api.model.BuildConfigBuilder;
import io.fabric8.openshift.api.model.DeploymentConfigBuilder;
import io.fabric8.openshift.api.model.ImageStreamBuilder;
import io.fabric8.openshift.api.model.RouteBuilder;
import io.ralvifen.kubernetes.annotation.Label;
import io.ralvifen.kubernetes.annotation.Port;
import io.ralvifen.kubernetes.annotation.Probe;
import io.ralvifen.kubernetes.config.Env;
import io.ralvifen.openshift.annotation.OpenshiftApplication;
import io.ralvifen.s2i.annotation.S2iBuild;
import io.ralvifen.s2i.config.S2iBuildConfig;
import io.ralvifen.s2i.config.S2iBuildConfigBuilder;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.StandardLocation;

/**
 * Writes META-INF/ralvifen/openshift.yml, a v1 List of the OpenShift manifests, for the class that
 * carries @OpenshiftApplication (and @S2iBuild).
 */
@SupportedAnnotationTypes("io.ralvifen.openshift.annotation.OpenshiftApplication")
public class OpenshiftProcessor extends AbstractProcessor {

  public SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latestSupported();
  }

  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
    // Every annotated class writes the same resource path, and the Filer refuses to open one path
    // twice in a run, so a second annotated class ends in the error branch below.
    for (Element element : round.getElementsAnnotatedWith(OpenshiftApplication.class)) {
      // getAnnotation returns null when S2iBuild is absent, which manifests() treats as no build.
      KubernetesList list = manifests(element.getAnnotation(OpenshiftApplication.class), element.getAnnotation(S2iBuild.class));
      try (Writer out = processingEnv.getFiler().createResource(StandardLocation.CLASS_OUTPUT, "", "META-INF/ralvifen/openshift.yml", element).openWriter()) {
        new ObjectMapper(new YAMLFactory()).writeValue(out, list);
      } catch (IOException e) {
        // The failure is reported as a compile error on the class rather than thrown, so javac
        // marks the compilation failed.
        processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "Can't write the OpenShift manifests: " + e, element);
      }
    }
    // Returning true claims OpenshiftApplication, so no later processor is asked to handle it.
    return true;
  }

  private KubernetesList manifests(OpenshiftApplication app, S2iBuild s2i) {
    String name = app.name();
    String tag = name + ":latest";
    // The selector holds only app=name, so the Service and DeploymentConfig match pods on that one
    // key.
    Map<String, String> selector = Collections.singletonMap("app", name);
    // Copied into an insertion-ordered map so app comes first and the declared labels follow in
    // annotation order.
    Map<String, String> labels = new LinkedHashMap<>(selector);
    for (Label label : app.labels()) {
      labels.put(label.key(), label.value());
    }
    // This single metadata object names and labels every item, so all manifests share the name and
    // the label set.
    ObjectMeta metadata = new ObjectMetaBuilder().withName(name).withLabels(labels).build();
    List<ContainerPort> containerPorts = new ArrayList<>();
    List<ServicePort> servicePorts = new ArrayList<>();
    for (Port port : app.ports()) {
      containerPorts.add(new ContainerPort(port.containerPort(), null, null, port.name(), null));
      // Service port and target port are both the container port: @Port(name="web",
      // containerPort=9090) yields port 9090 targeting 9090.
      servicePorts.add(new ServicePort(null, port.name(), null, port.containerPort(), null, new IntOrString(port.containerPort())));
    }
    // The probes and the Route use the first declared port; an empty ports array makes this index
    // throw ArrayIndexOutOfBoundsException.
    int firstPort = app.ports()[0].containerPort();

    KubernetesListBuilder list = new KubernetesListBuilder().addToItems(new ImageStreamBuilder().withMetadata(metadata).build());
    if (s2i != null) {
      // Passes the annotation values through S2iBuildConfig, then reads the builder image and env
      // back from it.
      S2iBuildConfig config = new S2iBuildConfigBuilder().withBuilderImage(s2i.builderImage()).withBuildEnvVars(envs(s2i.buildEnvVars())).build();
      // Binary source with a Source strategy: the builder image comes from a DockerImage
      // reference, and the output goes to the name:latest tag that the deployment watches.
      list.addToItems(new BuildConfigBuilder().withMetadata(metadata).withNewSpec()
          .withNewSource().withType("Binary").endSource()
          .withNewStrategy().withType("Source").withNewSourceStrategy()
            .withNewFrom().withKind("DockerImage").withName(config.getBuilderImage()).endFrom()
            .withEnv(envVars(config.getBuildEnvVars())).endSourceStrategy().endStrategy()
          .withNewOutput().withNewTo().withKind("ImageStreamTag").withName(tag).endTo().endOutput()
          .endSpec().build());
    }
    // Template labels are the full label set, a superset of the selector, so the pods match it;
    // the ImageChange trigger redeploys whenever name:latest gets a new image.
    list.addToItems(new DeploymentConfigBuilder().withMetadata(metadata).withNewSpec()
        .withReplicas(app.replicas()).withSelector(selector)
        .withNewTemplate().withNewMetadata().withLabels(labels).endMetadata().withNewSpec().addNewContainer()
          .withName(name).withImage(tag).withPorts(containerPorts).withEnv(envVars(envs(app.envVars())))
          .withLivenessProbe(probe(app.livenessProbe(), firstPort)).withReadinessProbe(probe(app.readinessProbe(), firstPort))
        .endContainer().endSpec().endTemplate()
        .addNewTrigger().withType("ImageChange").withNewImageChangeParams().withAutomatic(true).withContainerNames(name)
          .withNewFrom().withKind("ImageStreamTag").withName(tag).endFrom().endImageChangeParams().endTrigger()
        .endSpec().build());
    list.addToItems(new ServiceBuilder().withMetadata(metadata).withNewSpec().withPorts(servicePorts).withSelector(selector).endSpec().build());
    // The Route points at the Service by name and targets the first port.
    if (app.expose()) {
      list.addToItems(new RouteBuilder().withMetadata(metadata).withNewSpec()
          .withNewTo().withKind("Service").withName(name).endTo()
          .withNewPort().withTargetPort(new IntOrString(firstPort)).endPort()
          .endSpec().build());
    }
    return list.build();
  }

  private static io.fabric8.kubernetes.api.model.Probe probe(Probe probe, int port) {
    return new io.fabric8.kubernetes.api.model.ProbeBuilder().withNewHttpGet().withPath(probe.httpActionPath()).withPort(new IntOrString(port)).endHttpGet()
        .withInitialDelaySeconds(probe.initialDelaySeconds()).withPeriodSeconds(probe.periodSeconds()).withTimeoutSeconds(probe.timeoutSeconds()).build();
  }

  private static Env[] envs(io.ralvifen.kubernetes.annotation.Env[] envs) {
    Env[] result = new Env[envs.length];
    for (int i = 0; i < envs.length; i++) {
      result[i] = new Env(envs[i].name(), envs[i].value());
    }
    return result;
  }

  private static List<EnvVar> envVars(Env[] envs) {
    List<EnvVar> result = new ArrayList<>();
    for (Env env : envs) {
      result.add(new EnvVar(env.getName(), env.getValue(), null));
    }
    return result;
  }
}
