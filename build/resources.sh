#!/bin/bash
# Build step run by Maven (generate-sources): puts each AAR's classes.jar on the class paths and
# links the app's resources with the AARs' res/ through Debian's aapt, which writes R for every R
# package the code imports and the compiled resources Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_dirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # Test-only AARs (androidx.test) go on the test class path alone.
  case "$name" in androidx.test.*) dest="$T/test-classes" ;; *) dest="$T/classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
done
packages=com.midavia.ehospital.common:com.midavia.ehospital.data:com.branodor.hospital.chat
for aar in "$T"/aar/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar" | head -1)
  [ -n "$p" ] && [ -n "$(ls -A "$(dirname "$aar")/res" 2>/dev/null)" ] && packages="$packages:$p"
done
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# This aapt writes every package's R to one file: copy it into each R package.
r="$T/generated-sources/r/R.java"
for p in com.midavia.ehospital.user ${packages//:/ }; do
  mkdir -p "$T/generated-sources/r/${p//.//}"
  sed "s/^package .*;/package $p;/" "$r" > "$T/generated-sources/r/${p//.//}/R.java"
done
rm "$r"
# Robolectric reads the compiled resources from here (binary resources mode).
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.midavia.ehospital.user
PROPS
