#!/usr/bin/env bash
# Run by Maven in phase initialize, after maven-dependency-plugin has copied every AAR to target/aar-files/.
# Maven never puts an AAR on a class path, and AARs carry no R: this puts each AAR's classes.jar (and
# libs/*.jar) into target/classes (test-only AARs into target/test-classes), links the app's res with the
# AARs' res through Debian's aapt2 against its framework (API 29), compiles the R classes of the app and of
# every AAR before Kotlin runs, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
T=$top/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=fr.evradex.app
# the app's R is also read under the package names of the modules it was built from
MODULE_PACKAGES=fr.m6.m6replay:fr.m6.tornado.mobile:fr.m6.tornado.common:fr.m6.m6replay.lib
TEST_AARS='^(monitor|espresso-idling-resource)-'
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/res-flat"

# 1. AAR classes, once per unpack
if [ ! -e "$T/aar/.merged" ]; then
    for f in "$T"/aar-files/*.aar; do
        mkdir -p "$T/aar" && unzip -qo "$f" -d "$T/aar/$(basename "$f" .aar)"
    done
    for d in "$T"/aar/*/; do
        name=$(basename "$d")
        out=$T/classes
        [[ $name =~ $TEST_AARS ]] && out=$T/test-classes
        for j in "$d"classes.jar "$d"libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$out"
        done
        # API 29's framework has no android:lStar (androidx.core 1.7+) and none of the resources that
        # -v30 and newer folders name: drop them from the unpacked copy
        if [ -d "$d/res" ]; then
            find "$d/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
            { grep -rl "android:lStar" "$d/res" || true; } | xargs -r sed -i -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d'
            aapt2 compile --dir "$d/res" -o "$T/res-flat/$name.zip"
        fi
    done
    touch "$T/aar/.merged"
fi

# 2. R: relink when the app's res, manifest or assets changed
if [ ! -e "$T/res.apk" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$T/res.apk" 2>/dev/null | head -1)" ]; then
    rm -rf "$T/generated-sources/r" "$T/app-res.zip"
    mkdir -p "$T/generated-sources/r"
    overlays=()
    for z in "$T"/res-flat/*.zip; do overlays+=(-R "$z"); done
    if [ -d src/main/res ]; then
        aapt2 compile --dir src/main/res -o "$T/app-res.zip"
        overlays+=(-R "$T/app-res.zip")
    fi
    packages=$MODULE_PACKAGES
    for m in "$T"/aar/*/AndroidManifest.xml; do
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
        [ -n "$p" ] && [ -d "$(dirname "$m")/res" ] && packages=$packages:$p
    done
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    # stable-ids.txt: the attr ids that first-commit classes hold as literals (IconIds, IconResourceIds: the
    # toolbars' Up) keep those values
    aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml -I "$FW" "${assets[@]}" \
        --stable-ids build/stable-ids.txt --java "$T/generated-sources/r" --custom-package "$APP_PACKAGE" --extra-packages "$packages" \
        -o "$T/res.apk.tmp" "${overlays[@]}"
    # androidx.core reads ColorStateListItem_android_lStar, which went with android:lStar: give it
    # the index of the library's own lStar attribute
    grep -rl 'int ColorStateListItem_lStar=' "$T/generated-sources/r" | xargs -r sed -i \
        's/^\(\s*public static final int \)ColorStateListItem_lStar=\([0-9]*\);/&\n\1ColorStateListItem_android_lStar=\2;/'
    find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
    javac -nowarn -encoding UTF-8 -source 11 -target 11 -d "$T/classes" @"$T/r-sources.txt"
    mv "$T/res.apk.tmp" "$T/res.apk"
fi

# 3. Robolectric reads these from the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$T/res.apk
android_custom_package=$APP_PACKAGE
EOF
# the compile class path, for tools and helpers that compile a part alone
[ -f "$T/classpath.txt" ] && ! grep -q "$T/classes" "$T/classpath.txt" && printf ':%s' "$T/classes" >> "$T/classpath.txt"
exit 0
