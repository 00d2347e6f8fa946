#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; exec-maven-plugin runs this in generate-sources:
#   bash build/android.sh <basedir> <build dir> <JDK home> <app package>
#  1. AARs (copied by dependency:copy-dependencies in initialize):
#     target/aars/*.aar      -> classes.jar (+ libs/*.jar) into target/classes; res/ and manifest package for aapt
#     target/test-aars/*.aar -> the test-only ones' classes into target/test-classes
#  2. aapt: R classes into target/generated-sources/r, compiled resources into target/resources.ap_
#  3. Robolectric's com/android/tools/test_config.properties into target/generated-test-resources/robolectric
#  4. JNI: src/main/c/native-lib.c -> target/native/libnative-lib.so
# Quiet on success; on failure it prints the failing tool's output.
set -euo pipefail

BASE=$(cd "${1:?basedir}" && pwd)
TARGET=${2:?build dir}
JDK=${3:?JDK home}
PKG=${4:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

fail() { echo "build/android.sh: $*" >&2; exit 1; }
command -v aapt >/dev/null || fail "aapt not found (apt-get install aapt android-framework-res)"
[ -f "$FRAMEWORK_RES" ] || fail "$FRAMEWORK_RES not found (apt-get install android-framework-res)"
command -v unzip >/dev/null || fail "unzip not found (apt-get install unzip)"

MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
[ -f "$MANIFEST" ] || fail "$MANIFEST is missing"

mkdir -p "$TARGET/classes" "$TARGET/test-classes"

# --- 1. AARs -------------------------------------------------------------------------------
EXPLODED=$TARGET/aars-exploded
rm -rf "$EXPLODED"
mkdir -p "$EXPLODED"
res_args=()
packages=()

unpack() { # unpack <aar> <classes dir>; prints the AAR's exploded dir
  local aar=$1 classes=$2 dir jar
  dir=$EXPLODED/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  echo "$dir"
}

shopt -s nullglob
for aar in "$TARGET"/aars/*.aar; do
  dir=$(unpack "$aar" "$TARGET/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ] && [[ " ${packages[*]-} " != *" $p "* ]]; then
      packages+=("$p")
    fi
  fi
done
for aar in "$TARGET"/test-aars/*.aar; do
  [ -f "$TARGET/aars/$(basename "$aar")" ] && continue
  unpack "$aar" "$TARGET/test-classes" >/dev/null
done

# --- 2. aapt ---------------------------------------------------------------------------------
GEN=$TARGET/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN"
args=(package -f -m --auto-add-overlay -M "$MANIFEST")
[ -d "$RES" ] && args+=(-S "$RES")
args+=("${res_args[@]}")
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")
if [ ${#packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
args+=(-I "$FRAMEWORK_RES" -J "$GEN" -F "$TARGET/resources.ap_")
if ! aapt "${args[@]}" >"$TARGET/aapt.log" 2>&1; then
  cat "$TARGET/aapt.log" >&2
  fail "aapt failed (log: $TARGET/aapt.log)"
fi

# --- 3. Robolectric's test config (binary resources from the .ap_) ---------------------------
CONF=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CONF"
cat >"$CONF/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$PKG
PROPS

# --- 4. JNI library --------------------------------------------------------------------------
SRC=$BASE/src/main/c/native-lib.c
if [ -f "$SRC" ]; then
  # ${java.home} is the JDK home on JDK 9+; on JDK 8 it is its jre/ subfolder.
  [ -f "$JDK/include/jni.h" ] || JDK=$(dirname "$JDK")
  [ -f "$JDK/include/jni.h" ] || fail "jni.h not found under the JDK home ($3)"
  mkdir -p "$TARGET/native"
  gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" \
      "$SRC" -o "$TARGET/native/libnative-lib.so"
fi
