#!/bin/sh
# Copies the first-commit sources listed in build/sources.txt into target/src, unpacks the AARs'
# classes into target/classes and compiles all resources with aapt into R sources and target/resources.ap_.
set -e
T=target; A=$T/aar
rm -rf $T/src; mkdir -p $T/src
grep -v '^\s*\(#\|$\)' build/sources.txt | grep -v '^-' | while read p; do (cd src/main/java && cp -r --parents "$p" ../../../$T/src/); done
grep '^-' build/sources.txt | sed 's/^-//' | while read p; do rm -rf "$T/src/$p"; done
for a in $A/*.aar; do
  d=${a%.aar}.x; [ -d $d ] && continue; mkdir -p $d
  unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  unzip -p "$a" classes.jar > "$a.jar"; unzip -qo "$a.jar" -d $T/classes
done
grep -rl '<id name' --include=*.xml $A | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
S=""; P="$(grep -v '^\s*\(#\|$\)' build/r-packages.txt | paste -sd:)"
for d in $A/*.x; do [ -d $d/res ] || continue; S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$P" -F $T/resources.ap_
