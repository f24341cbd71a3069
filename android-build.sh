#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs, makes R with Debian's aapt,
# compiles the AIDL files with Debian's aidl and writes Robolectric's test config.
set -euo pipefail
T=$(realpath -m "${1:-target}"); FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/generated-sources/aidl $T/test-classes/com/android/tools
res=(); pkgs=(com.prinolix.radar)
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$d/classes.jar")
    [ -d "$d/res" ] && grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
    # Android 10's framework-res lacks android:lStar (API 31, core 1.9.0's ColorStateListItem): a local
    # attr keeps the R field ColorStateListItem_android_lStar that core's code reads
    [ -d "$d/res" ] && grep -rl 'android:lStar' "$d/res" | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' || true
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
[ -d stubs/res ] && res+=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I $FW --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
for f in $(find src/main/aidl -name "*.aidl" 2>/dev/null); do aidl -Isrc/main/aidl -o$T/generated-sources/aidl "$f"; done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.movie.heaven
P
