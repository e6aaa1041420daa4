#!/usr/bin/env bash
# Joins the support and library AARs into the Maven build and makes R with Debian's aapt.
# Called by the pom in generate-sources with the target folder as its argument.
set -euo pipefail
root=$(pwd)
target=$1
cd "$target"
mkdir -p aar classes test-classes generated-sources/r test-classes/com/android/tools

# Each AAR goes into its own folder; its classes.jar into the main or the test class path.
unpack() {
    local into=$1; shift
    for a in "$@"; do
        [ -f "$a" ] || continue
        local dir=aar/$(basename "$a" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$a" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$into"; fi
    done
}
unpack classes aars/*.aar
unpack test-classes test-aars/*.aar

packages=$(for m in aar/*/AndroidManifest.xml; do
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1
done | sort -u | paste -sd: -)
libraryRes=()
for d in aar/*/res; do libraryRes+=(-S "$d"); done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${libraryRes[@]}" \
    --extra-packages "$packages" \
    -J generated-sources/r -F resources.ap_

# Robolectric finds the linked resources through this file on the test class path.
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.jalnerel.phoneoptimizer
EOF
