#!/bin/bash
# ./mvnw ARGS -- runs Maven 3.9 (Tycho 4 needs it; Debian's is 3.8). The installed Maven fetches it
# once by its coordinates from the configured repository into ~/.m2/maven.
set -e
M=$HOME/.m2/maven/apache-maven-3.9.9/bin/mvn
# From / so that this project's Tycho extension does not load into the old Maven.
[ -x "$M" ] || (cd / && mvn -q -B dependency:unpack -Dartifact=org.apache.maven:apache-maven:3.9.9:tar.gz:bin \
  -DoutputDirectory="$HOME/.m2/maven")
exec "$M" "$@"
