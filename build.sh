#!/bin/bash
# Unpacks the AARs, links all resources for R and Robolectric, and (re)starts the stand-in server.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf $t/aar $t/r $t/assets
mkdir -p $t/aar $t/classes $t/r $t/assets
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
pkill -f 'json-server .*-p 3210' && sleep 1
cp stubs/db.json $t/db.json
node_modules/.bin/json-server -q -H 127.0.0.1 -p 3210 -s stubs/public $t/db.json < /dev/null > $t/server.log 2>&1 &
for i in $(seq 100); do curl -sf 127.0.0.1:3210/users > /dev/null && exit 0; sleep 0.1; done
exit 1
