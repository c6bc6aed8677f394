#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes into the classes dir, and links the app's resources
# with theirs (Debian's aapt against its framework-res.apk): R.java for the app, for mo.offers.lib and for each
# AAR's package, and the resource apk that Robolectric reads.
# usage: aapt.sh <project dir> <aars dir> <classes dir> <R source dir> <resource apk>
set -euo pipefail
base=$1 aars=$2 classes=$3 gen=$4 apk=$5
mkdir -p "$classes" "$gen"
for f in "$aars"/*.aar; do
    d=${f%.aar}
    [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
    [ -f "$classes/.aar-${d##*/}" ] && continue
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$classes" && jar xf "$j"); done
    touch "$classes/.aar-${d##*/}"
done
args=(-S "$base/src/main/res")
pkgs=mo.offers.lib
for f in "$aars"/*.aar; do
    d=${f%.aar}
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" -J "$gen" --extra-packages "$pkgs" -F "$apk"
