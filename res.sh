#!/bin/bash
# Compiles src/main/res with the resources of every unpacked AAR (Debian aapt) into target/res.apk and R classes.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes/com/android/tools
args=(); pk=()
for a in $t/aars/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ]; then
    mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
    if [ -f $d/classes.jar ]; then (cd $t/classes && unzip -qqo ../../$d/classes.jar -x 'META-INF/*'); fi
    if [ -d $d/res ]; then grep -rl '<id name' $d/res | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'; fi
  fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    args+=(-S $d/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" --auto-add-overlay --non-constant-id \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/res.apk
cat > $t/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velrevex.mathtutor.mathtutor
P
