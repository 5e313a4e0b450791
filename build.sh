#!/bin/bash
# Run by Maven after the AARs are copied into target/aar: puts their classes on the class path
# (target/classes), links the resources with Debian's aapt into R.java and target/app.apk, and
# tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes/com/android/tools target/generated-sources/r
res=()
for file in target/aar/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    [ -d "$aar"res ] && res+=(-S "$aar"res)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.preference:androidx.recyclerview:androidx.fragment \
    -J target/generated-sources/r -F target/app.apk
cat > target/classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/target/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pelnedor.dico_ger_spa
END
