#!/bin/bash
# Compiles src/main/res together with every unpacked AAR's res/ with Debian's aapt, against the
# framework resources of Debian's android-framework-res. Writes R.java for the app package, for each
# AAR package and for each own package whose R the code names (target/android/r), and the resource
# package that Robolectric loads (target/android/resources.ap_).
# Usage: resources.sh ROOT_DIR ANDROID_DIR FRAMEWORK_RES_APK
set -e
root=$1; dir=$2; framework=$3
own_packages="
pl.norririo.framework.core
pl.norririo.framework.core_treespot_framework
pl.norririo.framework.treespot_quest_framework
pl.norririo.library.appReviewUiLibrary
pl.norririo.library.bug_reporting_library
pl.norririo.library.reportProblemEngineLibrary
pl.norririo.library.weatherEngineLibrary
pl.norririo.treespot.commonAudio
pl.norririo.treespot.commonMap
pl.norririo.treespot.commonModel
pl.norririo.treespot.commonQr
pl.norririo.treespot.commonUi
pl.norririo.treespot.componentCategories
pl.norririo.treespot.componentFavourites
pl.norririo.treespot.componentMap
pl.norririo.treespot.featureQuest
pl.norririo.treespot.featureSettings
pl.norririo.treespot.featureUser
pl.norririo.treespot.featureWeather
pl.norririo.treespot.guideCommon
pl.norririo.treespot.guideUi
"
args=(-S "$root/src/main/res")
packages=$(echo $own_packages | tr ' ' ':')
for aar in "$dir"/aar/*/; do
  if [ -d "$aar/res" ]; then args+=(-S "$aar/res"); fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$dir/r" "$root/src/main/assets"
aapt package -f -m --auto-add-overlay -J "$dir/r" -M "$root/src/main/AndroidManifest.xml" \
  "${args[@]}" -A "$root/src/main/assets" -I "$framework" -F "$dir/resources.ap_" \
  --extra-packages "$packages"
