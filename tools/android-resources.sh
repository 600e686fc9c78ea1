#!/bin/bash
# Called by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar-files, puts their classes on the class path (target/classes; androidx.test ones in
# target/test-libs), and runs Debian's aapt to make R (app and library packages) and the
# resource apk that Robolectric reads (target/resources.apk, named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-libs $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$f" -d "$d"
        out=$T/classes; case "$d" in *androidx.test*) out=$T/test-libs;; esac
        for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    fi
done
res=(-S src/main/res)
for d in $T/aar/*/res; do case "$d" in *androidx.test*) ;; *) [ -d "$d" ] && res+=(-S "$d");; esac; done
pkgs=$(grep -raoh --include='*.class' -E '(android/support|com/bumptech|uk/co/chrisjenx|cn/pedant|com/pnikosis|jp/co/cyberagent|com/eftimoff)[A-Za-z0-9/]*/R\$' $T/classes | sed 's|/R\$||; s|/|.|g' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
    -J $T/generated-sources/r -F $T/resources.apk --extra-packages "$pkgs" "${res[@]}"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=io.successive.app.hushh
PROPS
