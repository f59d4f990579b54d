#!/bin/sh
# Build step run by Maven (generate-sources): copies the sources that join the build
# (src/main/java less build/excluded.txt) to target/src-main, unpacks the AARs that Maven
# copied to target/aar (their classes go to target/classes, which is on the class path),
# and makes R for the app and for every AAR package with one aapt call.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/src-main && mkdir -p $T/src-main
cp -r src/main/java/. $T/src-main/
grep -v '^\s*\(#\|$\)' build/excluded.txt | while read -r f; do rm -rf "$T/src-main/$f"; done

rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/generated-sources/r
pkgs="com.galvovex.lib_framework:com.giiso.dailysunshine:com.galvovex.module_search:com.galvovex.shufa.multiselectpic:com.lcw.library.imagepicker:com.galvovex.moudle_flutter:com.galvovex.lib_webview:com.galvovex.lib_sharesdk"
resargs=""
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -path '*values*' -name '*.xml' \
      -exec sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    resargs="$resargs -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $resargs -A src/main/assets --extra-packages "$pkgs" -I $FW -F $T/resources.ap_
