#!/usr/bin/env bash
# Unpacks every AAR copied to target/aar (its res/ and manifest are read by ../android.sh) and puts
# the classes of all of them, and of the jars beside them, into target/classes.
set -euo pipefail
target=$1
aars="$target/aar"
stamp="$target/merged.stamp"
[ -f "$stamp" ] && exit 0
mkdir -p "$target/classes"
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
done
for jar in "$aars"/*.jar "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
  [ -f "$jar" ] || continue
  # unzip exits 11 when an excluded name is not in the jar
  unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
    'module-info.class' 'META-INF/versions/*' -d "$target/classes" || [ $? -eq 11 ]
done
touch "$stamp"
