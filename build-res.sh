#!/usr/bin/env bash
# Build step run by Maven (exec, generate-sources): puts each AAR's classes on the class path
# (unzipped into target/classes), builds R classes and the resource apk with Debian's aapt, and
# writes the test_config.properties through which Robolectric finds the manifest and the apk.
# Usage: build-res.sh <folder of copied AARs> <target folder>
set -euo pipefail
aars=$1 target=$2 base=$(cd "$(dirname "$0")" && pwd)
classes=$target/classes gen=$target/generated-sources/r
mkdir -p "$classes" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir=$aars/unpacked/$(basename "$aar" .aar)
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [[ $? -eq 11 ]]; }
    done
  fi
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelverix.wxshare
EOF
