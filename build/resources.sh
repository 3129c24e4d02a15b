#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): unpacks the AARs that Maven copied into
# target/aar-files, puts their classes into the output folder (on every class path), then links
# src/main/res with each AAR's res/ through Debian's aapt, generating R (for the app and each AAR's package) and the resource package
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
packages=()
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res_args=()
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    rm -rf "$target/classes/META-INF"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=dotc.mobi.swift.browser
PROPS
