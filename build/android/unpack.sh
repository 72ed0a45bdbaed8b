#!/bin/bash
# Unpacks each AAR that build/android/pom.xml copied into ANDROID_DIR/aars: its classes.jar, res/ and
# AndroidManifest.xml go to ANDROID_DIR/aar/NAME. Then rewrites the pre-AndroidX class names in the AARs that still use them (as Android's Jetifier does
# in a Gradle build), so that their classes.jar links against the AndroidX AARs.
# Usage: unpack.sh ANDROID_DIR CLASSPATH(jarjar)
set -e
dir=$1; cp=$2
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
rules=$dir/jetifier-rules.txt
cat > "$rules" <<'RULES'
rule android.arch.lifecycle.** androidx.lifecycle.@1
rule android.arch.core.** androidx.arch.core.@1
rule android.support.v4.app.Fragment** androidx.fragment.app.Fragment@1
rule android.support.v7.app.** androidx.appcompat.app.@1
RULES
for lib in koin-android-viewmodel koin-android-scope; do
  jar=$dir/aar/$lib/classes.jar
  if unzip -p "$jar" | grep -aq 'android/arch/lifecycle'; then
    java -cp "$cp" org.pantsbuild.jarjar.Main process "$rules" "$jar" "$jar.tmp"
    mv "$jar.tmp" "$jar"
  fi
done
