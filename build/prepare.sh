#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars (their classes.jar into target/classes, the androidx ones' res for aapt), then
# runs Debian's aapt over src/main/AndroidManifest.xml and src/main/res to make R for every package
# the code reads it from, and the resource APK plus test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest=$T/classes
    case "$name" in androidx.test*) dest=$T/test-classes ;; esac
    mkdir -p $dest
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 when the META-INF exclusion matched nothing
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d $dest -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  fi
  case "$name" in
    androidx.*|com.airbnb.android.lottie-*)
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi ;;
  esac
done
# the support library's own classes read R from androidx's resources of the same names
pkgs+=(android.support.v7.recyclerview android.support.v7.appcompat)
# every package whose R the code reads
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < <(grep -v '^#' build/r-packages.txt)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.tencent.now
PROPS
