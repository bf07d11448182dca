#!/bin/bash
# Unpacks the AARs in target/aars (classes to target/classes), links their resources and assets with
# the app's into R classes (target/r) and target/resources.ap_ for Robolectric, and starts the server.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf $t/aar $t/r $t/assets
mkdir -p $t/aar $t/classes $t/r $t/assets $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename $aar .aar)
  unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $t/classes; done
  [ ! -d $d/res ] || res+=(-S $d/res)
  [ ! -d $d/assets ] || cp -r $d/assets/. $t/assets
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A $t/assets -J $t/r -F $t/resources.ap_ --extra-packages $(IFS=:; echo "${packages[*]}")
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $t/resources.ap_ $PWD/src/main/AndroidManifest.xml \
  > $t/test-classes/com/android/tools/test_config.properties
bash stubs/server.sh
