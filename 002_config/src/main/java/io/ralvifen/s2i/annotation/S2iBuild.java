/*
 * Declares a source-to-image build: a builder image plus build-time env vars.
 */
package io.ralvifen.s2i.annotation;

import io.ralvifen.kubernetes.annotation.Env;

public @interface S2iBuild {

  String builderImage();

  Env[] buildEnvVars();
}
