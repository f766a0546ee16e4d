#!/usr/bin/env bash
# Puts the classes of each AAR on the class path, makes R with aapt and the resources apk
# that Robolectric reads. Called by Maven at generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/robolectric $T/test-config/com/android/tools
res=(-S src/main/res)
pkgs=()
expand() { # aar, classes dir
  local name; name=$(basename "$1" .aar)
  local dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"
    done
  fi
  return 0
}
for a in $T/aar-files/main/*.aar; do
  expand "$a" $T/classes
  d=$T/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
for a in $T/aar-files/test/*.aar; do
  [ -f "$T/aar-files/main/$(basename "$a")" ] || expand "$a" $T/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/robolectric/resources.ap_ ${extra:+--extra-packages "$extra"}
# the JPush permission makes aapt write Manifest.java; the project keeps its own (src/main/java/.../Manifest.java)
rm -f $T/generated-sources/r/cn/cyrenia/yygy_ass/Manifest.java
abs=$(pwd)
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$T/robolectric/resources.ap_
android_custom_package=cn.cyrenia.yygy_ass
P
