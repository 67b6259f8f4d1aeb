#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by pom.xml at generate-sources), after the
# module android-libraries has unpacked the AARs into its target/aar:
# 1. makes R (com.prirero.sanofi17, com.prirero.android and each library's package) and the
#    resource APK with Debian's aapt, and points Robolectric at it (test_config.properties);
# 2. copies src/main/java and stubs/java into target/build-src, less the files listed in README.md's
#    section "## Files left out of the build" (its fenced block: one "path # reason" a line, paths
#    relative to src/main/java).
set -euo pipefail
base=$(cd "$1" && pwd)
target="$base/target"
aars="$base/build-support/android-libraries/target/aar"
classes="$target/classes"
src="$target/build-src"
mkdir -p "$classes"

# 1. resources
libres="$target/aar-res"
rm -rf "$libres" && mkdir -p "$libres"
packages="com.prirero.android"
resargs=()
# This aapt has no "navigation" resource type: graphs are packed as xml resources and R gets a
# class "navigation" naming the same ids (NavInflater reads any xml resource).
appres="$target/app-res"
rm -rf "$appres"
if [ -d "$base/src/main/res" ]; then
  cp -r "$base/src/main/res" "$appres"
  if [ -d "$appres/navigation" ]; then
    mkdir -p "$appres/xml" && mv "$appres/navigation/"*.xml "$appres/xml/" && rmdir "$appres/navigation"
  fi
  resargs+=(-S "$appres")
fi
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$libres/$name"
    resargs+=(-S "$libres/$name")
  fi
done
# Debian's aapt reads resources of framework-res (API 29) only: see sanitize_res.py.
aapt dump resources /usr/share/android-framework-res/framework-res.apk \
  | sed -n 's|.* android:attr/\([A-Za-z0-9_]*\):.*|\1|p' | sort -u > "$target/framework-attrs.txt"
python3 "$base/build-support/sanitize_res.py" "$libres" "$target/framework-attrs.txt"
find "$libres" -maxdepth 2 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F "$target/resources.ap_"
navs=$( [ -d "$base/src/main/res/navigation" ] && ls "$base/src/main/res/navigation" | sed -n 's/\.xml$//p' || true)
if [ -n "$navs" ]; then
  find "$gen" -name R.java | while read -r r; do
    python3 - "$r" $navs <<'PY'
import re, sys
path, names = sys.argv[1], sys.argv[2:]
src = open(path).read()
xml = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S)
if xml:
    body = ''.join(m.group(0) + '\n' for m in re.finditer(r'        public static (final )?int (\w+)=[^;]+;', xml.group(1)) if m.group(2) in names)
    if body:
        src = src.replace('    public static final class xml {', '    public static final class navigation {\n' + body + '    }\n    public static final class xml {', 1)
        open(path, 'w').write(src)
PY
  done
fi
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.prirero.sanofi17
PROPS

# 2. sources in the build
rm -rf "$src" && mkdir -p "$src"
excludes="$target/excluded-sources.txt"
awk '/^## Files left out of the build/ { s = 1; next } s == 1 && /^```/ { s = 2; next }
     s == 2 && /^```/ { exit } s == 2' "$base/README.md" \
  | sed -e 's/[[:space:]]*#.*//' -e '/^[[:space:]]*$/d' > "$excludes"
if [ ! -s "$excludes" ]; then
  echo "android.sh: no list under '## Files left out of the build' in README.md" >&2; exit 1
fi
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
sort -u "$excludes" | comm -23 "$target/all-sources.txt" - > "$target/build-sources.txt"
tar -C "$base/src/main/java" -cf - -T "$target/build-sources.txt" | tar -C "$src" -xf -
[ -d "$base/stubs/java" ] && cp -r "$base/stubs/java/." "$src/"
cp -r "$gen/." "$src/"
echo "android.sh: $(wc -l < "$target/build-sources.txt") of $(wc -l < "$target/all-sources.txt") source files in the build"
