#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by exec-maven-plugin at generate-sources:
# 1. the sources to compile: src/main/java less the files named in build/excluded.txt;
# 2. the classes of each AAR (copied to target/aar by maven-dependency-plugin) into target/classes,
#    test-only ones into target/test-classes, and their res/ gathered for aapt;
# 3. R for the app and for each library package, and target/resources.ap_, made by Debian's aapt;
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
rm -rf "$t/aar-x" "$t/aar-ids"
mkdir -p "$t/aar-x" "$t/aar-ids/values" "$t/classes" "$t/test-classes"
res_args=()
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
            # aapt v1 refuses <id name=".."/> and a format on android: attributes in declare-styleable
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
            res_args+=(-S "$d/res")
            packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
        fi
    done
done

# Library layouts name ids before they declare them: declare every id they use.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$t/aar-x"/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$t/aar-ids/values/ids.xml"

# 3. R and the resource table
assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v "^$pkg\$" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" -S "$t/aar-ids" "${res_args[@]}" "${assets_args[@]}" \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

# 4. Where Robolectric finds the app
mkdir -p "$t/test-classes/com/android/tools"
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$t/resources.ap_"
    echo "android_custom_package=$pkg"
    [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
} > "$t/test-classes/com/android/tools/test_config.properties"
exit 0
