#!/usr/bin/env bash
# Links the app's resources with each unpacked AAR's (Debian's aapt, API 29 framework): writes R for
# the app and every library package, the resource package Robolectric loads, and puts each AAR's
# classes.jar on the class paths (unzipped into target/classes).
set -euo pipefail
base=$1; target=$2
aars=$target/aars
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/test-classes"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}-$(cksum < "$aar" | cut -d' ' -f1)/
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt 1 knows no <id> tag in values: write those ids as items
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes" 2>/dev/null
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# AARs only the tests use (Robolectric's androidx.test): classes only, on the test class path
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aars/$(basename "$aar")" ] && continue
  unzip -qo "$aar" classes.jar -d "$target/test-aars/tmp" && unzip -qo "$target/test-aars/tmp/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$target/test-classes" 2>/dev/null
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quickstatus.buntyfrombengal
PROPS
