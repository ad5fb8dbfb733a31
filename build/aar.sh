#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path, makes the R classes with Debian's aapt and writes the config that
# tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
res=()
pkgs=()
for aar in $T/aars/*/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar/$name
    case "$name" in monitor-*|espresso-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        # aapt v1 reads neither <id name="x"/> nor format= on android: attributes (aapt2-era AARs)
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
                's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g'
        fi
    fi
    if [ ! -f "$d/.unpacked" ]; then
        [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$out"
        for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"; done
        touch "$d/.unpacked"
    fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        if [ -s "$d/R.txt" ]; then
            pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
        fi
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/resources.ap_
android_custom_package=jalvomex.animationvideomaker.animationeffect
CONF
