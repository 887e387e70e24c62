#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by exec-maven-plugin at generate-sources:
# 1. the sources to compile: src/main/java less the files named in build/excluded.txt;
# 2. the classes of each AAR (copied to target/aar by maven-dependency-plugin) into target/classes,
#    test-only ones into target/test-classes, and their res/ compiled by aapt2;
# 3. R for the app and for each library package, and target/resources.ap_, linked by Debian's aapt2;
# 4. target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where
#    the manifest, the resources and the assets are.
set -euo pipefail
base=$1
pkg=$2
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Sources
rm -rf "$t/app-src"
mkdir -p "$t/app-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
    awk -v ex="$base/build/excluded.txt" '
        BEGIN { while ((getline l < ex) > 0) { sub(/[ \t]+$/, "", l); if (l != "" && l !~ /^#/) skip[++n] = l } }
        { for (i = 1; i <= n; i++) { s = skip[i]; if ($0 == s || index($0, s "/") == 1) next } print }' |
    tar -C "$base/src/main/java" -cf - -T - | tar -C "$t/app-src" -xf -

# 2. AARs
rm -rf "$t/aar-x" "$t/res-flat"
mkdir -p "$t/aar-x" "$t/res-flat" "$t/classes" "$t/test-classes"
overlays=()
packages=()
for scope in main test; do
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    for aar in "$t/aar/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -f "$t/aar/main/$name.aar" ] && continue
        d=$t/aar-x/$name
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
        for jar in "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            aapt2 compile --dir "$d/res" -o "$t/res-flat/$name.zip"
            overlays+=(-R "$t/res-flat/$name.zip")
            packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
        fi
    done
done

# 3. R and the resource table (aapt2: it keeps every id that values/public.xml pins, anims included)
aapt2 compile --dir "$base/src/main/res" -o "$t/res-flat/app.zip"
assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v "^$pkg\$" | paste -sd: -)
aapt2 link -o "$t/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay --no-version-vectors "${overlays[@]}" -R "$t/res-flat/app.zip" "${assets_args[@]}" \
    --extra-packages "$extra" --java "$t/generated-sources/r"

# 4. Where Robolectric finds the app
mkdir -p "$t/test-classes/com/android/tools"
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$t/resources.ap_"
    echo "android_custom_package=$pkg"
    [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
} > "$t/test-classes/com/android/tools/test_config.properties"
exit 0
