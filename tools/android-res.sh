#!/usr/bin/env bash
# Unpacks AARs, de-jetifies androidx.lifecycle, runs aapt, writes Robolectric's test_config.properties.
# Called by exec-maven-plugin in generate-sources; every input comes from the environment (see pom.xml).
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${GEN_DIR:?}" "${AAPT:?}" "${FRAMEWORK_RES:?}" "${APP_PACKAGE:?}" "${ASM_CP:?}" "${JAVA:?}"

CLASSES="$BUILD_DIR/classes"; TEST_CLASSES="$BUILD_DIR/test-classes"
rm -rf "$GEN_DIR/unpacked" "$GEN_DIR/r-src" "$GEN_DIR/test-config" "$GEN_DIR/app.ap_"
mkdir -p "$GEN_DIR/unpacked" "$GEN_DIR/r-src" "$GEN_DIR/test-config/com/android/tools" "$CLASSES" "$TEST_CLASSES"

RES_ARGS=(); PKGS=()
# $1 = aar file, $2 = where its classes go, $3 = "res" if its resources go to aapt
unpack_aar() {
  local aar="$1" dst="$2" d="$GEN_DIR/unpacked/$(basename "$1" .aar)"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dst"; fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dst"; done; fi
  if [ "$3" = res ]; then
    local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PKGS+=("$pkg"); fi
  fi
}

# 1. main (compile/runtime scope) AARs: classes -> target/classes, res -> aapt
for aar in "$GEN_DIR"/aar-main/*.aar; do unpack_aar "$aar" "$CLASSES" res; done
# 2. test-scope AARs (androidx.test:monitor etc. pulled by Robolectric): classes -> target/test-classes
for aar in "$GEN_DIR"/aar-test/*.aar; do [ -f "$aar" ] && unpack_aar "$aar" "$TEST_CLASSES" nores; done

# 3. android.arch.lifecycle/core 1.1.1 are not in the registry: rebuild them from androidx 2.0.0
DJ_IN=()
for f in "$GEN_DIR"/dejetify-in/*; do
  case "$f" in
    *.aar) d="$GEN_DIR/unpacked/dj-$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; DJ_IN+=("$d/classes.jar");;
    *.jar) DJ_IN+=("$f");;
  esac
done
"$JAVA" -cp "$ASM_CP" "$BASEDIR/tools/Dejetify.java" "$CLASSES" "${DJ_IN[@]}"

# 4. aapt: app res first (highest priority), then every library res dir as overlay
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_DIR/r-src" --extra-packages "$EXTRA" \
  -F "$GEN_DIR/app.ap_"
# If the manifest declares <permission>s, aapt also writes a copy of Manifest.java into EVERY
# --extra-packages package; keep only the app's own (com/free/app/ikaraoke/Manifest.java).
find "$GEN_DIR/r-src" -name Manifest.java ! -path "*/${APP_PACKAGE//.//}/Manifest.java" -delete

# 5. Robolectric "build system API" config (read by RobolectricTestRunner from the test classpath)
cat > "$GEN_DIR/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$GEN_DIR/app.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: $(find "$GEN_DIR/r-src" -name R.java | wc -l) R.java files, ${#RES_ARGS[@]} res args, ap_ $(stat -c %s "$GEN_DIR/app.ap_") bytes"
