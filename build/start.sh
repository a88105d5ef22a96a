#!/usr/bin/env bash
# Start command: runs the app in its host, Robolectric, against the backend replacement (stubs/server) and shows its
# first screen: builds if needed, then runs com.misavio.start.StartMain (test sources), which starts SplashActivity,
# follows the app to the main screen, prints the texts on screen and writes a PNG of it.
# Usage: bash build/start.sh [png path]   (default target/start/first-screen.png)
set -euo pipefail
cd "$(dirname "$0")/.."

# build when target/test-classes is missing or older than a source (the stamp is written after a good build)
stamp=target/test-classes/.built
if [[ ! -f $stamp ]] || [[ -n $(find pom.xml src stubs build -newer $stamp -type f -print -quit) ]]; then
  mvn -B -o -q test-compile || mvn -B -q test-compile
  touch $stamp
fi
# class path of the dependencies (AAR classes are already unpacked into target/classes)
if [[ ! -s target/test-cp.txt || pom.xml -nt target/test-cp.txt ]]; then
  cp_args=(-q dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test -Dmdep.excludeTypes=aar)
  mvn -B -o "${cp_args[@]}" || mvn -B "${cp_args[@]}"
fi
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.misavio.start.StartMain "$@"
