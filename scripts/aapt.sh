#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after dependency:copy-dependencies put every .aar
# in target/aars/main (compile/runtime scope) and target/aars/test (all scopes).
#  - copies each main AAR's classes.jar (+ libs/*.jar) into target/classes  (compile + test class path)
#  - copies each test-only AAR's classes.jar into target/test-classes       (test class path)
#  - runs aapt: app res + every AAR res -> target/resources.ap_ and R.java for the app and each library
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/tmp"
extract_jars() { # $1 = unpacked aar dir, $2 = destination
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

unpack() { # $1 = .aar -> prints its unpacked dir
  local dir="$T/aars/unpacked/$(basename "$1" .aar)"
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; fi
  echo "$dir"
}

res_args=(-S src/main/res)
pkgs=()
for a in "$T"/aars/main/*.aar; do
  [ -f "$a" ] || continue
  d=$(unpack "$a")
  extract_jars "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library whose R.txt is non-empty references its own R class: let aapt generate it
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for a in "$T"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aars/main/$(basename "$a")" ] || extract_jars "$(unpack "$a")" "$T/test-classes"
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" "${extra[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric's "build system API": binary resources from the .ap_ (assets come from it too)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
PROPS
