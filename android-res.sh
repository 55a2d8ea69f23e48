#!/usr/bin/env bash
# Build step called by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars (classes into target/classes, androidx.test's into target/test-classes, res/ kept for aapt),
# then makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  out=$T/classes
  case $name in *.monitor-*|*.espresso-*) out=$T/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$out" = $T/classes ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# src/main keeps its own Manifest.java; aapt's copy would declare the class twice
rm -f $T/generated-sources/r/com/selrotec/zxgpcgb/Manifest.java
