#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): aar.sh <target dir> <src/main dir> [not yet compiled]
# In:  <target>/aar/main.txt, test.txt  ':'-separated AAR paths (maven-dependency-plugin build-classpath)
# Out: each AAR's classes.jar + libs/*.jar unpacked into target/classes (test-only AARs: target/test-classes);
#      target/generated-sources/r/**/R.java for the app and each library with res/ or a non-empty R.txt;
#      target/app.ap_ = resources.arsc + res/ + binary manifest (+ assets), the apk Robolectric loads;
#      target/generated-sources/main = src/main/java less the files the pom lists as not yet compiled.
set -euo pipefail
t=$1 main=$2
rm -rf "$t/generated-sources/main" && mkdir -p "$t/generated-sources" && cp -r "$main/java" "$t/generated-sources/main"
for f in ${3:-}; do rm "$t/generated-sources/main/$f"; done
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for c in aapt2 unzip; do command -v $c >/dev/null || { echo "aar.sh: need $c (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "aar.sh: missing $fw (apt-get install android-framework-res)" >&2; exit 1; }

res=() assets=() pkgs=()
[ -d "$main/assets" ] && assets+=(-A "$main/assets")
unpack() { # <list file> <classes dir> [res]
  local aars=() aar d j
  mkdir -p "$2"
  [ -s "$1" ] && { IFS=: read -ra aars < "$1" || true; }  # file has no final newline
  for aar in "${aars[@]}"; do
    d="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    [ "${3:-}" = res ] || continue
    # aapt2: a later -R overrides an earlier one; app res go last, libraries before them in
    # reverse Maven listing order (not strictly dependency order; matters only for conflicting duplicates).
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      aapt2 compile --dir "$d/res" -o "$d/res.zip"
      res=(-R "$d/res.zip" "${res[@]}")
    fi
    # an R class for each library whose code may use one: it has res/ or a non-empty R.txt
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$t/aar/main.txt" "$t/classes" res
unpack "$t/aar/test.txt" "$t/test-classes"

extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt2 compile --dir "$main/res" -o "$t/aar/app-res.zip"
aapt2 link --auto-add-overlay --manifest "$main/AndroidManifest.xml" -I "$fw" \
  "${res[@]}" -R "$t/aar/app-res.zip" "${assets[@]}" "${extra[@]}" \
  --java "$t/generated-sources/r" -o "$t/app.ap_"
