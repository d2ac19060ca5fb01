#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the Android library AARs on the class path
# (target/classes, or target/test-classes for test-only AARs), runs Debian's aapt to make R.java and
# the resource apk, and writes Robolectric's test_config.properties (binary resource mode).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar-test-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=() pkgs="com.ralrotro.beautify.center:com.ralrotro.isdk.umengUpdate"
for file in "$t"/aars/*.aar; do
  name=$(basename "$file" .aar) aar="$t/aars/$name"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  case "$name" in androidx.test.*) out="$t/aar-test-classes" ;; *) out="$t/classes" ;; esac
  [ -f "$aar/classes.jar" ] && (cd "$out" && unzip -qo "$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.zenvivel.dtbingwallpaper
PROPS
