#!/bin/bash
# Unpacks each AAR that build/android/pom.xml copied into ANDROID_DIR/aars: its classes.jar, res/ and
# AndroidManifest.xml go to ANDROID_DIR/aar/NAME. Then jetify.py rewrites the pre-AndroidX class
# names in the AARs that still use them, as Android's Jetifier does in a Gradle build.
# Usage: unpack.sh ANDROID_DIR
set -e
dir=$1
for file in "$dir"/aars/*.aar; do
  out=$dir/aar/$(basename "$file" .aar)
  if [ "$file" -nt "$out/.unpacked" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -qq -o "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
    [ -f "$out/classes.jar" ] || (cd "$out" && jar cf classes.jar -C /dev/null . 2>/dev/null || true)
    # The old aapt reads <item type="id"> but not the short <id> form that newer AARs use.
    [ -d "$out/res" ] && find "$out/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
    touch "$out/.unpacked"
  fi
done
for lib in koin-android-viewmodel koin-android-scope material-dialogs-core materialprogressbar; do
  jar=$dir/aar/$lib/classes.jar
  if unzip -p "$jar" | grep -aq 'android/arch/lifecycle\|android/support/v7/widget'; then
    python3 "$(dirname "$0")/jetify.py" "$jar"
  fi
done
