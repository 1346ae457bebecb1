#!/usr/bin/env bash
# The Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
# jetifies the AARs built on the old support library, unpacks every AAR, puts their classes into
# target/classes (compile and test class paths) and runs aapt for R and target/resources.ap_.
# $1: the class path of jetifier-processor, $2: Debian's framework-res.apk.
set -euo pipefail
jetifier_cp="$1"; framework="$2"
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r"

for aar in "$t"/aar-files/com.afollestad.material-dialogs.core-*.aar "$t"/aar-files/com.yanzhenjie.album-*.aar \
           "$t"/aar-files/com.yanzhenjie.mediascanner-*.aar; do
  [ -e "$aar.done" ] && continue
  java -cp "$jetifier_cp" build/Jetify.java "$aar"
  touch "$aar.done"
done

res_dirs=(-S src/main/res)
packages=com.mimerel.ordersystem
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$t/classes"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$t/classes"
  done
  if [ -d "$dir/res" ]; then
    for f in "$dir"/res/values*/*.xml; do
      [ -f "$f" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$f"
    done
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$pkg"
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_dirs[@]}" "${assets[@]}" --extra-packages "$packages" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
