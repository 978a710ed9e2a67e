#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes in
# target/classes and builds the Android resources with Debian's aapt: the R classes of the app,
# of its ad library and of each AAR, the resource package that Robolectric loads, and the test
# config that points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
target=$root/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res -S stubs/res)
packages=com.brasazo.ads
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    for jar in "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$target/classes"
        fi
    done
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    "${res_args[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_" \
    --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.brasazo.ralvoza
CONFIG
