#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the class path, links all resources with
# Debian's aapt (v1) and tells Robolectric where the result is.
# args: <basedir> <build dir> <framework-res.apk> <java.home> <android-all.jar>
set -euo pipefail
base=$1; out=$2; framework=$3; jar="$4/bin/jar"
aars=$out/aar; gen=$out/generated-sources/r
mkdir -p "$aars" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

unpack() { # <aar> <dir> <classes dir>
  if [ ! -d "$2" ]; then
    mkdir -p "$2"; (cd "$2" && "$jar" xf "$1")
    [ -d "$2/res" ] && perl "$base/src/build/aapt1-compat.pl" "$2/res"
  fi
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$j" ] && (cd "$3" && "$jar" xf "$j")
  done
  rm -rf "$3/META-INF/MANIFEST.MF"
}

IFS=: read -r -a main < "$aars/main.txt" || true
IFS=: read -r -a all < "$aars/test.txt" || true
res_args=(-S "$base/src/main/res"); pkgs=()
i=0
for a in "${main[@]}"; do
  i=$((i+1)); d=$(printf '%s/%03d-%s' "$aars" "$i" "$(basename "$a" .aar)")
  unpack "$a" "$d" "$out/classes"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in "${all[@]}"; do   # test-only AARs (e.g. androidx.test:monitor from Robolectric)
  case ":${main[*]}:" in *"$a"*) continue;; esac
  i=$((i+1)); unpack "$a" "$(printf '%s/%03d-%s' "$aars" "$i" "$(basename "$a" .aar)")" "$out/test-classes"
done

fx=$out/framework-extra
[ -f "$fx/framework-extra.apk" ] || bash "$base/src/build/framework-extra.sh" "$5" "$framework" "$fx" "$4"
pkgs+=(com.zoho.zohopulse)   # the app code also reads R from its own package
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=(); [ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -I "$fx/framework-extra.apk" -J "$gen" --extra-packages "$extra" \
  -F "$out/resources.ap_" 2>&1 | { grep -v -e 'ResourceType W' -e 'Package not found for resource #0101' || true; }
# aapt v1 writes a javadoc comment per field; without them the R sources shrink about 5x
find "$gen" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}sg; s{^\s*//.*\n}{}mg; s{^\s*\n}{}mg'

{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$out/resources.ap_"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$out/test-classes/com/android/tools/test_config.properties"
