#!/usr/bin/env bash
# Android part of the Maven build (called by pom.xml at generate-sources):
#  1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (Maven puts no AAR on a class path);
#  2. compiles the AARs' and the app's resources with Debian's aapt2 and links them against
#     framework-res.apk: R classes for the app, com.dalleno.mybase and every library package with
#     resources, and target/resources.ap_ for Robolectric;
#  3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

packages=()
libres=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
    fi
  fi
  if [ -f "$T/res/$name.zip" ]; then
    libres+=(-R "$T/res/$name.zip")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx/cardview/R.java is the project's own copy: generate no second one.
    [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  fi
done

# Numeric ids that the code writes: every id of androidx/cardview/R.java, and the string that
# model/RoomViewNineModel.kt reads as getString(2131755073).
stable=$T/stable-ids.txt
awk '/class [a-z]+ \{/ { type = $5 } /public static final int [A-Za-z_]+=0x/ {
       split($5, kv, "="); sub(/;/, "", kv[2]); if (type == "style") gsub(/_/, ".", kv[1]); print "com.galrelin.weekaquas:" type "/" kv[1] " = " kv[2] }' \
  src/main/java/androidx/cardview/R.java > "$stable"
echo "com.galrelin.weekaquas:string/disconnection = 0x7f100041" >> "$stable"

rm -f "$T/res/app.zip"
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}:com.dalleno.mybase:com.lxj.xpopup")
rm -rf "$T/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml -o "$T/resources.ap_" \
  --java "$T/generated-sources/r" --auto-add-overlay --extra-packages "$extra" \
  "${libres[@]}" -R "$T/res/app.zip" -A src/main/assets \
  --min-sdk-version 21 --target-sdk-version 34 --stable-ids "$stable"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galrelin.weekaquas
PROPS
