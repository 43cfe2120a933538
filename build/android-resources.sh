#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies left in target/aars
# (their classes into target/classes), links the app's and the libraries' resources with Debian's
# aapt2 into target/resources.ap_, writes R.java for the app and each library package, and tells
# Robolectric where the manifest and the resource table are.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=$1
T=$PWD/target
mkdir -p "$T/aar" "$T/res-zips" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
packages=com.example.saham
links=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    zip=$T/res-zips/$name.zip
    [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
    links+=(-R "$zip")
  fi
done
rm -f "$T/res-zips/app.zip"
aapt2 compile --dir src/main/res -o "$T/res-zips/app.zip"
rm -rf "$T/generated-sources/r"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${links[@]}" -R "$T/res-zips/app.zip" --auto-add-overlay \
  --java "$T/generated-sources/r" --extra-packages "$packages"
# The generated files are large; their javadoc only slows javac down.
find "$T/generated-sources/r" -name R.java -exec sed -i '/^\s*\/\*\*/,/\*\//d' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dorleza.saham
PROPS
